package org.acegisecurity.providers.asiainfo.pushdata;

import java.util.List;

/**
 * <b>功能说明：数据推送接口</b>
 * <p>
 * 
 * <b>使用说明：对外系统数据推送统一接口约束</b>
 * <p>
 * 

 * 
 */
public abstract interface PushData {

	/**
	 * @param list
	 *            数据源
	 * @param operatorId
	 *            操作员ID
	 * @param modifyMode
	 *            修改方式
	 * @return 请求报文
	 */
	public abstract String parseRequest(List<?> list, String operatorId,
			String modifyMode);

	/**
	 * @param info
	 *            推送回来的信息
	 * @return 若推送成功，则返回pushSuccess，否则pushFailed
	 */
	public abstract String parseResponse(String info);

	/**
	 * @param interfaceParams
	 *            参数信息
	 * @return 接口返回的信息
	 */
	public abstract String dispathWebService(String interfaceParams);

}
