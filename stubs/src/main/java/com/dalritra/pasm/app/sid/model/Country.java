/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's country model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

/**
 * 国家
 */
public class Country extends com.dalritra.accredit.common.value.Country {

	private static final long serialVersionUID = 1L;
}
