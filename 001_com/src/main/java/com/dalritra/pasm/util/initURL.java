/*
 * Reads the body of a URL into one string, line by line, and writes the URL and the result to the
 * log. Every line is followed by the split text. Any failure is logged and the method returns what
 * returnStr holds at that point, which is an empty string. The one-argument form joins the lines
 * with no separator.
 */
package com.dalritra.pasm.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class initURL {

	private static Log logger = LogFactory.getLog(initURL.class);

	/**
	 * Both timeouts are in milliseconds: 300000 ms is five minutes for connecting and again for
	 * each read.
	 */
	private static int connectTimeout = 300000;

	private static int readTimeout = 300000;

	public static String initConfig(String url, String split) {

		StringBuffer buf;
		String returnStr = "";
		BufferedReader reader = null;

		try {
			if (logger.isInfoEnabled()) {
				logger.info("-----------------Url-----------------" + url);
			}
			URL viewuUrl = new URL(url);
			URLConnection conn = viewuUrl.openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setDoOutput(true);
			reader = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));

			String str;
			buf = new StringBuffer();
			while ((str = reader.readLine()) != null) {
				// readLine removes line endings, and the separator is added after every line
				// including the last, so lines a and b with ";" give "a;b;".
				buf.append(str + split);
			}

			returnStr = buf.toString();
			logger.info("----------------UrlResult------------------"
					+ returnStr);
		} catch (Exception e) {
			logger.error("get server PASM's RMI and JMS URL error !");
			e.printStackTrace();
		} finally {
			
			// The reader is closed in finally so the stream is released on both success and
			// failure.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					logger.error("get server PASM's RMI and JMS URL error !");
					e.printStackTrace();
				}
			}
		}

		return returnStr;

	}

	public static String initConfig(String url) {

		return initConfig(url, "");

	}

}
