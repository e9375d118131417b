/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's address model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

/**
 * 地址
 */
public class Address extends com.dalritra.accredit.common.value.Address {

	private static final long serialVersionUID = 1L;
}
