/*
 * Declares an entry point whose main method does nothing.
 */
package com.dalritra.mobileApp.provider.login.util;

public class TestMain {
	
	public static void main(String[] args) {
	}

	
}
