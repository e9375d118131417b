/*
 * Declares one lookup that returns system descriptions as SysDesc values.
 */
package com.dalritra.pasm.app.log.dao;

import com.dalritra.accredit.common.value.SysDesc;

import java.util.List;

/**
 * 系统列表查询
 */
public interface SystemDao {

	List<SysDesc> getAllSystem() throws Exception;
}
