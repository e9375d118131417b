/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's city model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

/**
 * 城市
 */
public class City extends com.dalritra.accredit.common.value.City {

	private static final long serialVersionUID = 1L;
}
