package com.dalritra.pasm.core.conf;

/**
 * 应用服务器参数
 */
public interface Server {
	/**
	 * 获取主机端口
	 * 
	 * @return
	 */
	public int getPort();

	/**
	 * 获取主机IP
	 * 
	 * @return
	 */
	public String getIp();

	/**
	 * 获取服务器名称
	 * 
	 * @return
	 */
	public String getName();
}
