/*
 * Holds three public static int sizes, which callers may reassign.
 */
package com.dalritra.pasm.cache.util;

public class CacheUtil {
	public static int RESOURCE_SIZE = 4087;

	public static int PRIVILEGE_SIZE = 2431;

	public static int Rule_size = 166;
}
