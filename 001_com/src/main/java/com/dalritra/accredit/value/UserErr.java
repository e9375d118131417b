/*
 * Extends User with error data for a failed request or a failed import row: a code, a list of
 * ObjectError entries, an import message, and the role names found missing or repeated. addError
 * adds to the error list, and hasErrors reports whether that list is non-empty.
 */
package com.dalritra.accredit.value;

import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.validation.ObjectError;

import java.util.ArrayList;
import java.util.List;

/**
 * UserErr-含有错误信息的用户对象 此类对于  在请求失败时进行显示 给前台提供相应的错误
 *  
 */
public class UserErr extends User{

	private String errCode;
	private List<ObjectError> errors = new ArrayList<ObjectError>();
	private String importErrorInfo;	//导入过程中产生的错误信息
	/**
	 * Both role lists start as null, unlike errors, so callers must check them before iterating.
	 */
	private List<String> notExistRoleList;	//本条记录中不存在的角色信息
	private List<String> repeatRoleList;	//本条记录中重复的角色信息
	
	
	public List<String> getRepeatRoleList() {
		return repeatRoleList;
	}

	public void setRepeatRoleList(List<String> repeatRoleList) {
		this.repeatRoleList = repeatRoleList;
	}

	public String getImportErrorInfo() {
		return importErrorInfo;
	}

	public void setImportErrorInfo(String importErrorInfo) {
		this.importErrorInfo = importErrorInfo;
	}

	public List<String> getNotExistRoleList() {
		return notExistRoleList;
	}

	public void setNotExistRoleList(List<String> notExistRoleList) {
		this.notExistRoleList = notExistRoleList;
	}

	public List<ObjectError> getErrors() {
		return errors;
	}

	public void setErrors(List<ObjectError> errors) {
		this.errors = errors;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
	
	/**
	 * Appends to whichever list is current. After setErrors(null), both this and hasErrors throw
	 * NullPointerException.
	 */
	public void addError(ObjectError error) {
		this.errors.add(error);
	}
	
	public boolean hasErrors() {
		return !this.errors.isEmpty();
	}

}
