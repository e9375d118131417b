/*
 * Static helpers that send HTTP GET and POST requests through HttpURLConnection and return the
 * response body as a string. Every doGet and doPost opens its connection with
 * getHttpURLConnection, reads the body with getResponse and disconnects in a finally block. They
 * log failures instead of throwing and return null. Timeouts and the parameter encoding are static
 * fields, so the setters change them for every caller in the JVM.
 */
package com.dalritra.accredit.common.acegi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.Logger;

/**
 * @描述 发送请求工具类
 * 
 */

public class HttpRequestProxy {

	/**
	 * Both timeouts are in milliseconds and are applied to each connection when
	 * getHttpURLConnection opens it.
	 */
	private static int connectTimeOut = 10000;
	private static int readTimeOut = 10000;
	/**
	 * Charset URLEncoder uses for parameter values; the one-argument doGet also uses it to decode
	 * the response.
	 */
	public static String requestEncoding = "utf-8";

	private static Logger logger = Logger.getLogger(HttpRequestProxy.class);

	/**
	 * The third argument is the charset for decoding the response. Only values are URL-encoded and
	 * keys are appended as they are. A null params map throws a NullPointerException, which is not
	 * caught here because only IOException is.
	 */
	public static String doGet(String url, Map params, String response) {
		HttpURLConnection connection = null;
		String responseContent = null;
		try {
			// 设置请求参数
			StringBuffer params2 = new StringBuffer();
			for (Iterator iter = params.entrySet().iterator(); iter.hasNext();) {
				Entry element = (Entry) iter.next();
				params2.append(element.getKey().toString());
				params2.append("=");
				params2.append(URLEncoder.encode(element.getValue().toString(), requestEncoding));
				params2.append("&");
			}
			// Removes the trailing '&' left by the loop; an empty map leaves the buffer empty and
			// the URL unchanged.
			if (params2.length() > 0) {
				params2 = params2.deleteCharAt(params2.length() - 1);
			}
			connection = getHttpURLConnection(params2.length() > 0 ? url + (url.indexOf("?") >= 0 ? "&" : "?") + params2 : url, "GET");
			responseContent = getResponse(connection, response);
		} catch (IOException e) {
			// On IOException the error is logged and the method returns null.
			logger.error("\u7f51\u7edc\u6545\u969c", e);

		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return responseContent;
	}

	public static String doGet(String url, String encoding) {
		HttpURLConnection connection = null;
		String responseContent = null;
		try {
			// 设置请求参数
			StringBuffer params = new StringBuffer();
			String urlPath = url;
			String paramStr = null;

			String host = null;

			int idx = url.indexOf("?");
			if (idx > 0) {
				// 去除请求参数
				host = url.substring(0, idx);
				paramStr = url.substring(idx + 1, url.length());

				String[] params2 = paramStr.split("&");
				for (int i = 0; i < params2.length; i++) {
					String param = params2[i];
					idx = param.indexOf("=");
					if (idx > 0) {
						String key = param.substring(0, idx);
						String value = param.substring(idx + 1, param.length());
						params.append(key);
						params.append("=");
						params.append(URLEncoder.encode(value, requestEncoding));
						params.append("&");
					}
				}
				if (params.length() > 0) {
					params = params.deleteCharAt(params.length() - 1);
				}
			}
			// The request goes to url exactly as passed in, and the response is decoded with the
			// given encoding.
			connection = getHttpURLConnection(url, "GET");
			responseContent = getResponse(connection, encoding);

		} catch (IOException e) {
			logger.error("\u7f51\u7edc\u6545\u969c", e);

		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return responseContent;
	}

	/**
	 * Catches every Exception, so a malformed URL, which yields a null connection, also ends in a
	 * null result instead of throwing.
	 */
	public static String doGet(String url) {
		HttpURLConnection connection = null;
		String responseContent = null;
		try {
			connection = getHttpURLConnection(url, "GET");
			responseContent = getResponse(connection, requestEncoding);

		} catch (Exception e) {
			logger.error("\u7f51\u7edc\u6545\u969c", e);

		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return responseContent;
	}

	/**
	 * Sends params as a form-encoded body built by getParameters; the third argument is the
	 * response charset.
	 */
	public static String doPost(String url, Map params, String response) {

		HttpURLConnection connection = null;
		String responseContent = null;
		try {
			// 得到连接
			connection = getHttpURLConnection(url, "POST");
			// 设置请求参数
			String parameters = getParameters(params);
			// 发送请求参数
			sendRequestParameters(connection, parameters);
			// The body must be written before the response is read: once HttpURLConnection has
			// opened its input stream, it no longer accepts output.
			responseContent = getResponse(connection, response);
		} catch (Exception e) {
			logger.error("\u7f51\u7edc\u6545\u969c", e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return responseContent;
	}

	/**
	 * 获取参数
	 * 
	 * @param params
	 *            参数Map对象
	 */
	public static String getParameters(Map params) {
		// 设置请求参数
		StringBuffer params2 = new StringBuffer();
		// If encoding one value fails, the key is still written as "key=" with an empty value and
		// the loop moves on.
		for (Iterator iter = params.entrySet().iterator(); iter.hasNext();) {
			Entry element = (Entry) iter.next();
			params2.append(element.getKey().toString());
			params2.append("=");
			try {
				params2.append(URLEncoder.encode(element.getValue().toString(), requestEncoding));
			} catch (Exception e) {
				logger.error("", e);
			}
			params2.append("&");
		}
		if (params2.length() > 0) {
			params2 = params2.deleteCharAt(params2.length() - 1);
		}
		return params2.toString();
	}

	/**
	 * 获取响应
	 * 
	 * @param connection
	 *            连接对象
	 * @param charset
	 *            响应编码
	 */
	public static String getResponse(HttpURLConnection connection, String charset) {
		// Reads the body line by line and rejoins the lines with the platform line separator, so
		// every line, including the last, ends with that separator. An empty body gives "". Any
		// failure, such as a null connection or an error status that makes getInputStream throw,
		// gives null.
		String line = "";
		String ret = "";
		InputStream is = null;
		try {
			// 获取输入流
			is = connection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(is, charset));
			// 获取响应
			StringBuffer response = new StringBuffer();
			line = in.readLine();
			String newLine = System.getProperty("line.separator");
			while (line != null) {
				response.append(line);
				response.append(newLine);
				line = in.readLine();
			}
			// 获取返回值
			ret = response.toString();
			in.close();
			is.close();
		} catch (Exception e) {
			logger.error("", e);
			ret = null;
		} finally {
			// Also closes the stream when reading failed part way through.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					logger.error("", e);
				}
			}
		}
		return ret;
	}

	/**
	 * 获取连接
	 */
	public static HttpURLConnection getHttpURLConnection(String url, String method) {
		// Returns null when the URL is malformed, because getURL then returns null and
		// openConnection fails inside this try. It also returns null when opening the connection
		// fails.
		HttpURLConnection connection = null;
		try {
			// 建立并初始化连接
			URL url1 = getURL(url);
			connection = (HttpURLConnection) url1.openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(connectTimeOut);
			connection.setReadTimeout(readTimeOut);
			// Output is enabled on every connection so that doPost can write its body.
			connection.setDoOutput(true);
		} catch (Exception e) {
			logger.error("", e);
		}
		return connection;
	}

	/**
	 * new URL
	 */
	public static URL getURL(String url) {
		URL requestUrl = null;
		try {
			requestUrl = new URL(url);
		} catch (Exception e) {
			logger.error("new URL is error", e);
		}
		return requestUrl;
	}

	/**
	 * 发送请求参数
	 * 
	 * @param connection
	 *            连接对象
	 * @param parameters
	 *            参数字符串
	 */
	public static void sendRequestParameters(HttpURLConnection connection, String parameters) {
		// Encodes with the platform default charset; the parameters are already URL-encoded, so
		// they are plain ASCII.
		byte[] writebytes = parameters.getBytes();
		try {
			connection.getOutputStream().write(writebytes, 0, writebytes.length);
			connection.getOutputStream().flush();
			connection.getOutputStream().close();
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	/********* get set ************/
	public static int getConnectTimeOut() {
		return connectTimeOut;
	}

	public static int getReadTimeOut() {
		return readTimeOut;
	}

	public static String getRequestEncoding() {
		return requestEncoding;
	}

	/**
	 * Affects every later request from any thread, because the field is static.
	 */
	public static void setConnectTimeOut(int connectTimeOut) {
		HttpRequestProxy.connectTimeOut = connectTimeOut;
	}

	public static void setReadTimeOut(int readTimeOut) {
		HttpRequestProxy.readTimeOut = readTimeOut;
	}

	public static void setRequestEncoding(String requestEncoding) {
		HttpRequestProxy.requestEncoding = requestEncoding;
	}

	public static void main(String[] args) {
	}

}
