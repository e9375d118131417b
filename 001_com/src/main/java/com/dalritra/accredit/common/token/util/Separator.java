/*
 * Exposes the platform's line separator as a shared constant.
 */
package com.dalritra.accredit.common.token.util;

/**
 * 一些"常量"的定义
 * 
 */
public interface Separator {
	/**
	 * Interface fields are implicitly static final, so this is read once.
	 */
	String LS = System.getProperty("line.separator");
}
