/*
 * Carries paging for one query: the caller sets the 1-based page number and the page size as
 * input, and the query fills result with that page's records.
 */
package com.dalritra.pasm.core.page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页对象：查询条件中的页号、每页记录数，以及查询返回的当前页记录
 * 
 * @param <T> 记录类型
 */
public class Page<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 页号，从1开始
	 */
	private int pageNo;

	/**
	 * 每页记录数
	 */
	private int pageSize;

	/**
	 * 当前页的记录
	 */
	private List<T> result = new ArrayList<T>();

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * The list starts as an empty ArrayList, so a page that was never filled returns an empty
	 * list. It returns null only if setResult was given null.
	 */
	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}
}
