package com.dalritra.pasm.core.dbpwddecrypt;

/**
 * 数据库密码解密接口，由PropertyPlaceholderConfigurer在iam.jdbc.isDbPwdDecrypt为true时调用
 */
public interface DecryptionFactory {

	/**
	 * 由密文得到明文
	 * 
	 * @param ciphertext 密文
	 * @return 明文
	 * @throws Exception 解密失败
	 */
	public String decryption(String ciphertext) throws Exception;
}
