package com.dalritra.pasm.jms.po;

import java.io.Serializable;
import java.util.List;

/**
 * JMS消息类
 * 由操作类型和数据列表组成
 * 
 *  
 */
public class PASMMessage implements Serializable{

	/**
	 * Receivers deserialize this object. A sender and receiver whose serialVersionUID differs will
	 * fail to read the message.
	 */
	private static final long serialVersionUID = -7059917693869806055L;
	private String opertaorType;
	/**
	 * Raw list. Every element must itself be Serializable, or the whole message cannot be
	 * serialized.
	 */
	private List list;

	/**
	 * Leaves both the type and the list null until the setters are called.
	 */
	public PASMMessage(){}
	
	/**
	 * @param opertaorType 操作类型 insert,update,delete,usergroup,import,ldapSynSuccess等
	 * @param list 角色,用户,IdentityResource组织机构,PolicyResourceConfig权限 等配置信息
	 */
	public PASMMessage(String opertaorType , List list ){
		this.opertaorType = opertaorType;
		this.list = list;
	}

	/**
	 * @return 角色,用户,IdentityResource组织机构,PolicyResourceConfig权限 等配置信息
	 */
	public List getList() {
		return list;
	}
	/**
	 * @param list 角色,用户,IdentityResource组织机构,PolicyResourceConfig权限 等配置信息
	 */
	public void setList(List list) {
		this.list = list;
	}
	/**
	 * @return 操作类型 insert,update,delete,usergroup,import,ldapSynSuccess等
	 */
	public String getOpertaorType() {
		return opertaorType;
	}

	/**
	 * @param opertaorType 操作类型 insert,update,delete,usergroup,import,ldapSynSuccess等
	 */
	public void setOpertaorType(String opertaorType) {
		this.opertaorType = opertaorType;
	}
	
	
}
