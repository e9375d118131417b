/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's management model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

/**
 * 管理区域
 */
public class Management extends com.dalritra.accredit.common.value.Management {

	private static final long serialVersionUID = 1L;
}
