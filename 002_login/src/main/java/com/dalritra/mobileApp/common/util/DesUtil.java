/*
 * Encrypts or decrypts text with DES in ECB mode with PKCS5 padding, carrying the ciphertext as
 * Base64. The key is des.key from application-ssm.properties, read once at class load.
 */
package com.dalritra.mobileApp.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @Description: DES加解密(Base64)，密钥为 application-ssm.properties 中的 des.key
 */
public class DesUtil {

	/**
	 * The key is read during class initialisation, so an unreadable properties file makes the
	 * first use of DesUtil fail.
	 */
	private static final String KEY = loadKey();

	/**
	 * mode 为 "encrypt" 时加密，其它值时解密.
	 */
	public static String desAlgorithm(String text, String mode) throws Exception {
		// DESKeySpec takes the first 8 bytes of the key and throws if there are fewer.
		SecretKey key = SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8)));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// Any mode other than "encrypt", null included, decrypts. Padding rounds up to 8-byte
		// blocks: the 7-byte tester1 gives 8 bytes, which is 12 Base64 characters.
		if ("encrypt".equals(mode)) {
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	private static String loadKey() {
		Properties properties = new Properties();
		try (InputStream in = DesUtil.class.getResourceAsStream("/application-ssm.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return properties.getProperty("des.key");
	}
}
