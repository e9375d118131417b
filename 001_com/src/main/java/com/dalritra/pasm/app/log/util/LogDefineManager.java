/*
 * Declares a source of log definitions: lists of systems, modules and operates, lookup maps, a
 * reload step and the backing dom4j Document.
 */
package com.dalritra.pasm.app.log.util;

import java.util.List;
import java.util.Map;

import org.dom4j.Document;

public interface LogDefineManager {

	List getSystems();

	List getModules();

	List getOperates();

	List getLogSystemsToo();

	List getLogModulesToo();

	List getLogOperatesToo();

	Map getOperateMap();

	Map<String, String> getMap();

	Map<String, String> getLevelMap();

	void reloadDefine();

	Document getLogDefine();
	
	
}
