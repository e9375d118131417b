/*
 * Holds a symmetric key and its transformation string, so a subclass only passes an algorithm name
 * and a key spec. Both encrypt and decrypt go through doFinal, which builds a new Cipher each
 * time.
 */
package com.dalritra.accredit.common.token.util.cipher;

import java.security.GeneralSecurityException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

/**
 * 对称加密算法抽象类（ECB模式，PKCS5填充，解密时去掉填充）
 */
public abstract class SecCipher {

	private final SecretKey secretKey;

	private final String transformation;

	protected SecCipher(String algorithm, KeySpec keySpec)
			throws GeneralSecurityException {
		this.secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(keySpec);
		// ECB with PKCS5 padding pads output to whole 8-byte blocks for DES and DESede. For
		// example, 5 input bytes encrypt to 8, and 8 bytes encrypt to 16.
		this.transformation = algorithm + "/ECB/PKCS5Padding";
	}

	/**
	 * 加密
	 */
	public byte[] encrypt(byte[] data) throws GeneralSecurityException {
		return doFinal(Cipher.ENCRYPT_MODE, data);
	}

	/**
	 * 解密
	 */
	public byte[] decrypt(byte[] data) throws GeneralSecurityException {
		return doFinal(Cipher.DECRYPT_MODE, data);
	}

	private byte[] doFinal(int mode, byte[] data) throws GeneralSecurityException {
		// Cipher对象非线程安全，每次调用新建
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(mode, secretKey);
		return cipher.doFinal(data);
	}
}
