/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's room model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

/**
 * 机房
 */
public class Room extends com.dalritra.accredit.common.value.Room {

	private static final long serialVersionUID = 1L;
}
