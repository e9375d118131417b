/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's bureau model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

/**
 * 局所
 */
public class Bureau extends com.dalritra.accredit.common.value.Bureau {

	private static final long serialVersionUID = 1L;
}
