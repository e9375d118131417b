/*
 * Binds SecCipher to DESede. DESedeKeySpec reads the first 24 key bytes and throws if there are
 * fewer.
 */
package com.dalritra.accredit.common.token.util.cipher;

import java.security.GeneralSecurityException;

import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES（DESede）加密算法，密钥24字节
 */
public class TriDES extends SecCipher {

	public TriDES(byte[] key) throws GeneralSecurityException {
		super("DESede", new DESedeKeySpec(key));
	}
}
