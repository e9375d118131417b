/*
 * Stand-in for the permission server's business layer (not part of this project): a
 * position of the account model; its super_id is the department the position belongs to.
 */
package com.dalritra.pasm.app.account.model;

public class Position extends Organise {

	private static final long serialVersionUID = 1L;
}
