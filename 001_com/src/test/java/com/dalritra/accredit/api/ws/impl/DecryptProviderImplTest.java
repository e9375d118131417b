/*
 * Encrypts a password with one key and checks three things: the result does not contain the plain
 * text, the same key restores it, and another key does not.
 */
package com.dalritra.accredit.api.ws.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The DES pair of the synchronised passwords (WSConfiguration.userPassDecryption).
 */
public class DecryptProviderImplTest {

	@Test
	public void anEncryptedPasswordDecryptsWithItsKeyOnly() {
		DecryptProviderImpl provider = new DecryptProviderImpl();
		String encrypted = provider.DESEncrypt("Pass#1", "pasm");

		assertFalse(encrypted.contains("Pass#1"));
		assertEquals("Pass#1", provider.DESDecrypted(encrypted, "pasm"));
		assertFalse("Pass#1".equals(provider.DESDecrypted(encrypted, "other")));
	}
}
