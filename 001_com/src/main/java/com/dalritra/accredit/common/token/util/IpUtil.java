/*
 * Validates dotted IPv4 strings and converts them to and from packed 32-bit numbers held in a long
 * or an int. It also recognises MAC addresses in dotted, dash, colon or unseparated hex form, and
 * finds the first IPv4-shaped substring in text. The numeric converters call isIP first and throw
 * IllegalArgumentException for invalid input.
 */
package com.dalritra.accredit.common.token.util;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ip的一些工具类方法.
 */
public class IpUtil {
	private final static String IP_REGEXP = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
	private static Pattern IP_PATTERN = Pattern.compile(IP_REGEXP);

	public static boolean isIP(String ip) {
		if (ip == null) return false;
		Matcher matcher = IP_PATTERN.matcher(ip);
		if (matcher.find() && matcher.start() == 0 && matcher.end() == ip.length()) {
			String[] bytes = ip.split("\\.");
			return checkByte(bytes[0]) && checkByte(bytes[1]) && checkByte(bytes[2]) && checkByte(bytes[3]);
		} else {
			return false;
		}
	}

	private static boolean checkByte(String b) {
		// Cannot fail to parse, because the pattern has already guaranteed one to three digits.
		int bInt = Integer.parseInt(b);
		return bInt >= 0 && bInt <= 255;
	}

	public static long getIpNum(String ip) throws IllegalArgumentException {
		if (ip == null) throw new IllegalArgumentException("ip不能为空");
		if (!isIP(ip)) throw new IllegalArgumentException(ip + "不是一个合法的IP地址");

		String[] bytes = ip.split("\\.");
		long ipNum = 0;
		ipNum |= Integer.parseInt(bytes[0]);
		ipNum = ipNum << 8 | Integer.parseInt(bytes[1]);
		ipNum = ipNum << 8 | Integer.parseInt(bytes[2]);
		ipNum = ipNum << 8 | Integer.parseInt(bytes[3]);

		return ipNum;
	}

	public static int getIntIpNum(String ip) throws IllegalArgumentException {
		if (ip == null) throw new IllegalArgumentException("ip不能为空");
		if (!isIP(ip)) throw new IllegalArgumentException(ip + "不是一个合法的IP地址");

		String[] bytes = ip.split("\\.");
		int ipNum = 0;
		ipNum |= Integer.parseInt(bytes[0]);
		ipNum = ipNum << 8 | Integer.parseInt(bytes[1]);
		ipNum = ipNum << 8 | Integer.parseInt(bytes[2]);
		ipNum = ipNum << 8 | Integer.parseInt(bytes[3]);

		return ipNum;
	}

	public static String getIpFromNum(long ipNum) {
		long b1 = ipNum & 0xFF;
		long b2 = ipNum >> 8 & 0xFF;
		long b3 = ipNum >> 16 & 0xFF;
		long b4 = ipNum >> 24 & 0xFF;
		return (new StringBuffer(16).append(b4).append(".").append(b3).append(".").append(b2).append(".").append(b1)
				.toString());
	}

	public static String getIpFromIntNum(int ipNum) {
		int b1 = ipNum & 0xFF;
		int b2 = ipNum >>> 8 & 0xFF;
		int b3 = ipNum >>> 16 & 0xFF;
		int b4 = ipNum >>> 24 & 0xFF;
		return (new StringBuffer(16).append(b4).append(".").append(b3).append(".").append(b2).append(".").append(b1)
				.toString());
	}

	/**
	 * isMac 的综合调用,对几种通用的模式进行判断,
	 * 	0999.yyzz.0xff
	 *  0b-cd-ef-12-34-56
	 *  0b:cd:ef:12:34:56
	 *  同时包括无分隔符的方式
	 *  0b23yyzz0yff
	 */
	public static boolean isMac(String mac) {
		// Accepts a 14-character string of three 4-hex groups joined by dots, a 17-character
		// string of six 2-hex groups joined by dashes or colons, or 12 hex characters.
		return isFirstMac(mac, ".") || isSecondMac(mac, "-") || isSecondMac(mac, ":") || isThirdMac(mac);
	}

	/**
	 * Checks only the six-group form, using the caller's separator.
	 */
	public static boolean isMac(String mac, String split) {
		return isSecondMac(mac, split);
	}

	/**
	 * 鉴别
	 * 0999.yyzz.0xff模式的Mac地址
	 */
	private static boolean isFirstMac(String mac, String regexp) {
		try {
			if (mac == null || mac.length() != 14) return false;
			// The length check together with the token count and token lengths forces exactly two
			// single separators, because StringTokenizer skips empty tokens.
			StringTokenizer tokens = new StringTokenizer(mac, regexp);
			if (tokens.countTokens() != 3) return false;
			while (tokens.hasMoreTokens()) {
				String t = tokens.nextToken();
				if (t.length() != 4) return false;
				Integer.parseInt(t, 16);
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 鉴别
	 * 0b-cd-ef-12-34-56模式的Mac地址
	 * 0b:cd:ef:12:34:56模式的Mac地址
	 * 只判断Mac地址的这两种格式..
	 */
	private static boolean isSecondMac(String mac, String regexp) {
		try {
			if (mac == null || mac.length() != 17) return false;
			StringTokenizer tokens = new StringTokenizer(mac, regexp);
			if (tokens.countTokens() != 6) return false;
			while (tokens.hasMoreTokens()) {
				String t = tokens.nextToken();
				if (t.length() != 2) return false;
				Integer.parseInt(t, 16);
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private static boolean isThirdMac(String mac) {
		try {
			if (mac == null || mac.length() != 12) return false;
			char[] chars = mac.toCharArray();
			// Each character must parse alone as a hex digit; any parse failure is caught and
			// returns false.
			for (char c = 0; c < chars.length; c++) {
				Integer.parseInt(String.valueOf(chars[c]), 16);}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	public static String findFirstIpInText(String text){
		if(text == null) return null;
		Matcher matcher = IP_PATTERN.matcher(text);
		
		if(matcher.find()){
			return text.substring(matcher.start(),matcher.end());
		}else{
			return null;
		}
		
	}
}
