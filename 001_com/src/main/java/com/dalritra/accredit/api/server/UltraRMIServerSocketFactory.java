/*
 * Supplies RMI with server sockets that listen on one configured local address, while client
 * sockets come from the inherited superclass behaviour. Call setBindAddress before an object is
 * exported with this factory, because createServerSocket resolves the address on each call.
 */
package com.dalritra.accredit.api.server;

import com.dalritra.accredit.rmiclient.UltraRMIClientSocketFactory;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

/**
 * RMI服务端Socket工厂：只在指定地址上监听；客户端Socket同UltraRMIClientSocketFactory，
 * 随存根序列化给客户端。
 */
public class UltraRMIServerSocketFactory extends UltraRMIClientSocketFactory implements RMIServerSocketFactory, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 监听地址
	 */
	private String bindAddress;

	/**
	 * 创建ServerSocket
	 */
	public ServerSocket createServerSocket(int port) throws IOException {
		// A backlog of 0 leaves the queue length to ServerSocket's default. If bindAddress was
		// never set it is null, and getByName then yields the loopback address.
		return new ServerSocket(port, 0, InetAddress.getByName(bindAddress));
	}

	/**
	 * 设置监听地址
	 */
	public void setBindAddress(String bindAddress) {
		this.bindAddress = bindAddress;
	}
}
