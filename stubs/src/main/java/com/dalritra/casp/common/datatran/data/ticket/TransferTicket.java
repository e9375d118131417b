/*
 * Stand-in for a value class of the maker's account management product (com.dalritra.casp, not part
 * of this project): a ticket as the CASP server judged it (retCode "1000": valid).
 */
package com.dalritra.casp.common.datatran.data.ticket;

import java.io.Serializable;

public class TransferTicket implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ticket;

	private String retCode;

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
}
