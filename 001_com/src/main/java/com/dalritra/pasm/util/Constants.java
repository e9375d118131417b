/*
 * Holds the application name as a string constant shared across the program.
 */
package com.dalritra.pasm.util;

public abstract class Constants {
	
	public static final String APPNAME = "PASM";
	
}
