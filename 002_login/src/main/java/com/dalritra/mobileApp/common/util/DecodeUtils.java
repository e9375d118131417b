/*
 * Both methods URL-decode the text and then DES-decrypt it with DesUtil, so characters such as +
 * and / in the Base64 ciphertext must reach them percent-encoded.
 */
package com.dalritra.mobileApp.common.util;

import java.net.URLDecoder;

/**
 * @Description: 客户端传来的密文解码：先URL解码，再DES解密
 */
public class DecodeUtils {

	/**
	 * 解密手机号.
	 */
	public static String DESCdescryptPhone(String phone) throws Exception {
		return DesUtil.desAlgorithm(URLDecoder.decode(phone, "UTF-8"), "decrypt");
	}

	/**
	 * 解密账号.
	 */
	public static String DESCdescryptAccountNumber(String account) throws Exception {
		return DesUtil.desAlgorithm(URLDecoder.decode(account, "UTF-8"), "decrypt");
	}
}
