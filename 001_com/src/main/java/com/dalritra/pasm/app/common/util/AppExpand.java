/*
 * Groups one App with its child App list, its parentId and an isFather flag; the list starts as an
 * empty ArrayList, but setList can replace it with any list, null included.
 */
package com.dalritra.pasm.app.common.util;

import com.dalritra.accredit.common.value.App;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用及其子应用：AppData解析app/bar定义文件时，每个父节点对应一个AppExpand
 */
public class AppExpand implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 应用本身
	 */
	private App app;
	/**
	 * 子应用列表
	 */
	private List<App> list = new ArrayList<App>();
	/**
	 * 父应用id，顶层应用为""
	 */
	private String parentId;
	/**
	 * 是否为顶层应用
	 */
	private boolean isFather;

	public App getApp() {
		return app;
	}

	public void setApp(App app) {
		this.app = app;
	}

	public List<App> getList() {
		return list;
	}

	public void setList(List<App> list) {
		this.list = list;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Named getIsFather, so bean tools see a boolean property called isFather rather than father.
	 */
	public boolean getIsFather() {
		return isFather;
	}

	public void setIsFather(boolean isFather) {
		this.isFather = isFather;
	}
}
