/*
 * Binds SecCipher to DES. DESKeySpec reads the first 8 key bytes and throws if there are fewer.
 */
package com.dalritra.accredit.common.token.util.cipher;

import java.security.GeneralSecurityException;

import javax.crypto.spec.DESKeySpec;

/**
 * DES加密算法，密钥8字节
 */
public class DES extends SecCipher {

	public DES(byte[] key) throws GeneralSecurityException {
		super("DES", new DESKeySpec(key));
	}
}
