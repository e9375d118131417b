/*
 * Creates plain TCP sockets for RMI client connections and applies a configurable read timeout, so
 * blocked reads throw SocketTimeoutException after that many milliseconds.
 */
package com.dalritra.accredit.rmiclient;

import java.io.IOException;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * Add socket so timeout option to RMI call.
 * 
 * 
 */
public class UltraRMIClientSocketFactory implements RMIClientSocketFactory

{
	/**
	 * socket超时时间
	 */
	private int timeout;

	/**
	 * 创建Socket
	 */
	public Socket createSocket(String host, int port) throws IOException

	{
		Socket result = new Socket(host, port);
		// A timeout of 0, the field's default until setTimeout runs, means reads wait
		// indefinitely; later setTimeout calls affect only sockets created afterward.
		result.setSoTimeout(timeout);
		return result;
	}

	/**
	 * 设置超时时间
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
