/*
 * Serializable value describing one application: its id, name, type code, resource, URLs, image,
 * group, system, owner and a numeric serial used for ordering. Equality and hashCode depend only
 * on app_id, so collections keyed by identity merge entries with the same id. compareTo orders by
 * serial, so sorting yields display order. Because the two rules use different fields, a sorted
 * set would treat two different apps with the same serial as one.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * @description:应用资源类型的值对象

 * @reason:应用资源类型的值对象

 */
public class App implements Serializable, Comparable {

	private static final long serialVersionUID = -1101416873543879832L;

	/**
	 * Type codes for app_type are compared as strings; the shown setter accepts any value and does
	 * not check it against these constants.
	 */
	public static final String APP_TYPE_WEB = "0";

	public static final String APP_TYPE_CS = "1";

	public static final String APP_TYPE_GROUP = "2";
	
	public static final String APP_TYPE_CONSOLE="3";


	/**
	 * 应用的唯一ID
	 */
	private String app_id;

	/**
	 * 应用的名称
	 */
	private String app_name = "";

	/**
	 * 应用的类型
	 */
	private String app_type;
	
	/**
	 * 应用的资源ID
	 */
	private String resource_id;
	
	/**
	 * 应用的资源名称
	 */
	private String resource_name;

	/**
	 * 应用的URL
	 */
	private String app_url = "";

	/**
	 * 应用的图片ID
	 */
	private String app_image_id = "";
	
	/**
	 * 应用的图片URL
	 */
	private String app_image_url;

	/**
	 * 应用的组ID
	 */
	private String group_id = "";
	
	/**
	 * 应用的组名
	 */
	private String group_name;
	
	/**
	 * 应用的组英文名
	 */
	private String group_name_en;
	
	public String getGroup_name_en() {
		return group_name_en;
	}

	public void setGroup_name_en(String group_name_en) {
		this.group_name_en = group_name_en;
	}

	/**
	 * 应用的系统ID
	 */
	private String system_id = "";
	
	/**
	 * 应用的注销URL
	 */
	private String logout_url = "";

	/**
	 * 应用的简单描述
	 */
	private String app_note = "";
	
	/**
	 * 英文名称
	 */
	private String appNameEn = "";
	
	/**
	 * 负责人
	 */
	private String user_name = "";
	
	/**
	 * 排序列
	 */
	private int serial = 0;
	
	private String serialString = "";

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getApp_image_id() {
		return app_image_id;
	}

	public void setApp_image_id(String app_image) {
		this.app_image_id = app_image;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getApp_note() {
		return app_note;
	}

	public void setApp_note(String app_note) {
		this.app_note = app_note;
	}

	public String getApp_type() {
		return app_type;
	}

	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}

	public String getApp_url() {
		return app_url;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getResource_id() {
		return resource_id;
	}

	public void setResource_id(String resource_id) {
		this.resource_id = resource_id;
	}
	
	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	
	public String getResource_name() {
		return resource_name;
	}

	public void setResource_name(String resource_name) {
		this.resource_name = resource_name;
	}

	public String getApp_image_url() {
		return app_image_url;
	}

	public void setApp_image_url(String app_image_url) {
		this.app_image_url = app_image_url;
	}

	public String getSystem_id() {
		return system_id;
	}

	public void setSystem_id(String system_id) {
		this.system_id = system_id;
	}

	public String getLogout_url() {
		return logout_url;
	}

	public void setLogout_url(String logout_url) {
		this.logout_url = logout_url;
	}
	
	public int getSerial() {
		return serial;
	}

	public void setSerial(int serial) {
		this.serial = serial;
	}
	
	/**
	 * Derived from serial on each call rather than read from serialString, e.g. serial 5 gives
	 * "5".
	 */
	public String getSerialString() {
		return String.valueOf(serial);
	}

	public void setSerialString(String serialString) {
		this.serialString = String.valueOf(serial);
	}

	/**
	 * Id and name joined by a slash, e.g. id A1 and name Mail give "A1/Mail"; an unset id prints
	 * as null.
	 */
	public String toString() {
		return app_id + "/" + app_name;
	}

	public String getAppNameEn() {
		return appNameEn;
	}

	public void setAppNameEn(String appNameEn) {
		this.appNameEn = appNameEn;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
	@Override
	public boolean equals(Object obj){
		if (null == obj){
			return false;
		}
		if (!(obj instanceof App)){
			return false;
		}
		
		App app = (App)obj;
		// Identity is checked first, so an object always equals itself. Otherwise equality is
		// decided by this app's app_id alone, which must be non-null or the call throws
		// NullPointerException.
		return (this == app || this.getApp_id().equals(app.getApp_id()));
	}

	@Override
	public int hashCode() {
		// Hashes app_id only, matching equals; a null id hashes to 0.
		return app_id == null ? 0 : app_id.hashCode();
	}

	public int compareTo(Object o) {
		App app = (App)o;
		// Ascending by serial: serial 3 against 7 yields -4, so the first sorts earlier. The
		// argument is cast to App, so any other type throws ClassCastException.
		return this.getSerial() - app.getSerial();
	}
}
