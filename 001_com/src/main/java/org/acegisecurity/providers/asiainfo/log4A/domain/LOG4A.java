/*
 * Holds one operation log record entirely as strings and implements Serializable. Six fields are
 * final and can be set only through the constructor, so they never change afterwards. The
 * remaining fields start as null and are filled in through their setters after construction.
 * Callers therefore construct the record first and then set any optional details they have.
 */
package org.acegisecurity.providers.asiainfo.log4A.domain;

import java.io.Serializable;

public class LOG4A implements Serializable{
	/**
	 * Keeping this serialVersionUID unchanged keeps serialized forms compatible; changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 7974944828924618091L;
	
	/*资源来源*/
	private final String resource_kind;
	/*发生时间*/
	private final String idr_creation_time;
	/*用户标识*/
	private final String identity_name;
	/*资源ID*/
	private final String resource_code;
	/*访问目标地址*/
	private String sub_account_name;
	/*客户端地址*/
	private String client_address;
	/*服务端IP*/
	private final String server_address;
	/*操作时间*/
	private String operate_time;
	
	/*操作类型ID*/
	private String op_type_id;
	/*操作类型名称*/
	private  String op_type_name;
	
	/**
	 * This field is not set by the constructor, so like the other non-final fields it stays null
	 * until setOp_level_id is called.
	 */
	private String  op_level_id;
	
	/*返回结果状态*/ 
	private final String operate_result;
	
	/* 操作详细 */
	private String operate_content;
	 
	/**
	 * Takes the six final values in this order; because every parameter is a String, passing them
	 * in the wrong order swaps fields without any compile error.
	 */
	public LOG4A(String resource_kind, String idr_creation_time,
			String identity_name, String resource_code, String server_address,
			String operate_result) {
		super();
		this.resource_kind = resource_kind;
		this.idr_creation_time = idr_creation_time;
		this.identity_name = identity_name;
		this.resource_code = resource_code;
		this.server_address = server_address;
		this.operate_result = operate_result;
	}
	/**
	 * Returns null if setSub_account_name was never called.
	 */
	public String getSub_account_name() {
		return sub_account_name;
	}
	public void setSub_account_name(String sub_account_name) {
		this.sub_account_name = sub_account_name;
	}
	public String getClient_address() {
		return client_address;
	}
	public void setClient_address(String client_address) {
		this.client_address = client_address;
	}
	public String getOperate_time() {
		return operate_time;
	}
	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}
	public String getOp_type_id() {
		return op_type_id;
	}
	public void setOp_type_id(String op_type_id) {
		this.op_type_id = op_type_id;
	}
	public String getOp_type_name() {
		return op_type_name;
	}
	public void setOp_type_name(String op_type_name) {
		this.op_type_name = op_type_name;
	}
	public String getOp_level_id() {
		return op_level_id;
	}
	public void setOp_level_id(String op_level_id) {
		this.op_level_id = op_level_id;
	}
	public String getOperate_content() {
		return operate_content;
	}
	public void setOperate_content(String operate_content) {
		this.operate_content = operate_content;
	}
	/**
	 * @return the resource_kind
	 */
	public String getResource_kind() {
		return resource_kind;
	}
	/**
	 * @return the idr_creation_time
	 */
	public String getIdr_creation_time() {
		return idr_creation_time;
	}
	/**
	 * @return the identity_name
	 */
	public String getIdentity_name() {
		return identity_name;
	}
	/**
	 * @return the resource_code
	 */
	public String getResource_code() {
		return resource_code;
	}
	/**
	 * @return the server_address
	 */
	public String getServer_address() {
		return server_address;
	}
	/**
	 * @return the operate_result
	 */
	public String getOperate_result() {
		return operate_result;
	}
	
}
