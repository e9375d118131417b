/*
 * An import-error record that adds an error code, an accumulating list of ObjectError entries and
 * a text message to the fields inherited from Department. Callers add errors one at a time or many
 * at once, then test hasErrors to see whether any were recorded.
 */
package com.dalritra.accredit.common.value;

import com.dalritra.pasm.app.account.model.Department;
import com.dalritra.pasm.validation.ObjectError;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回分区信息导入错误得值对象，继承自分区信息对象
 */
public class OrganiseErr extends Department{
	
	/**分区信息导出错误Code */
	private Integer errCode;
	/**分区信息导出错误信息集合 */
	private List<ObjectError> errors=new ArrayList<ObjectError>();
	/**分区信息导入错误信息（Excel） */
	private String importErrorInfo;
	
	public String getImportErrorInfo() {
		return importErrorInfo;
	}
	public void setImportErrorInfo(String importErrorInfo) {
		this.importErrorInfo = importErrorInfo;
	}
	public List<ObjectError> getErrors() {
		return errors;
	}
	public void setErrors(List<ObjectError> errors) {
		this.errors = errors;
	}
	public Integer getErrCode() {
		return errCode;
	}
	public void setErrCode(Integer errCode) {
		this.errCode = errCode;
	}
	public void addError(ObjectError error){
		this.errors.add(error);
	}
	public void addErrors(List<ObjectError> errors){
		this.errors.addAll(errors);
	}
	/**
	 * True once addError or addErrors has put at least one entry in the list. A fresh object
	 * starts with an empty list and returns false.
	 */
	public boolean hasErrors(){
		return !this.errors.isEmpty();
	}
}
