/*
 * Lists the token encryption types, each carrying a two-digit string prefix returned by getPrefix.
 */
package com.dalritra.accredit.common.token;

public enum TokenType
{
	TYPE_DES_EDE("00"), TYPE_TRI_DES("01"), TYPE_DES_FOR_C("02"), TYPE_BARBARISM("03"); // token加密方式
	
	private String prefix;

	TokenType(String prefix)
	{
		this.prefix = prefix;
	}

	public String getPrefix()
	{
		return prefix;
	}
}
