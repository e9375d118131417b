/*
 * Serves the organisation-tree and user-lookup requests as a Spring MultiActionController: each
 * public handler is dispatched by method name and receives a UicParam bound from the request
 * parameters. Every handler asks UicManager for a JSON string and writes it straight to the
 * response, returning null so no view is rendered. All handlers except getUicJson wrap the JSON in
 * a JSONP call when a valid jsoncallback is given.
 */
package com.dalritra.pasm.app.uic.controller;

import com.dalritra.pasm.app.uic.manager.UicManager;
import com.dalritra.pasm.app.uic.model.UicParam;
import com.dalritra.pasm.util.SpringmvcUtils;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 功能描述：UIC控制层
 */
public class UicController extends MultiActionController {
	/**
	 * Injected through setUicManager; every handler dereferences it, so it must be set before
	 * requests arrive.
	 */
	private UicManager uicManager = null;
	Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * @return the uicManager
	 */
	public UicManager getUicManager() {
		return uicManager;
	}

	/**
	 * @param uicManager the uicManager to set
	 */
	public void setUicManager(UicManager uicManager) {
		this.uicManager = uicManager;
	}
	
	/**
	 * 描述：初始化树
	 */
	public ModelAndView initTree(HttpServletRequest req, HttpServletResponse resp, UicParam bean) throws Exception {
		String json = uicManager.initTree(bean);
		String jsonCallback = req.getParameter("jsoncallback");
		// The callback is used only if it consists of word characters, dots and dollar signs:
		// "cb.fn" turns {"a":1} into cb.fn({"a":1}), while a value like "x()" is ignored and plain
		// JSON is sent. The same check guards each JSONP handler below.
		if(StringUtils.hasText(jsonCallback) && jsonCallback.matches("[\\w.$]+")){
			json = jsonCallback+"("+json+")";
		}
		SpringmvcUtils.renderJson(json, resp);
		return null;
	}
	
	/**
	 * 描述：根据用户ID查询用户信息
	 */
	public ModelAndView search(HttpServletRequest req, HttpServletResponse resp, UicParam bean) throws Exception {
		String json = uicManager.getJsonBySearch(bean);
		String jsonCallback = req.getParameter("jsoncallback");
		if(StringUtils.hasText(jsonCallback) && jsonCallback.matches("[\\w.$]+")){
			json = jsonCallback+"("+json+")";
		}
		SpringmvcUtils.renderJson(json, resp);
		return null;
	}

	public ModelAndView getAllParentId(HttpServletRequest req, HttpServletResponse resp, UicParam bean) throws Exception {
		String json = uicManager.getJsonForPid(bean);
		String jsonCallback = req.getParameter("jsoncallback");
		if(StringUtils.hasText(jsonCallback) && jsonCallback.matches("[\\w.$]+")){
			json = jsonCallback+"("+json+")";
		}
		SpringmvcUtils.renderJson(json, resp);
		return null;
	}
	/**
	 * 描述：异步拉取树
	 */
	public ModelAndView asyncTree(HttpServletRequest req, HttpServletResponse resp, UicParam bean) throws Exception {
		String json = uicManager.getJsonByAsyncTree(bean);
		String jsonCallback = req.getParameter("jsoncallback");
		if(StringUtils.hasText(jsonCallback) && jsonCallback.matches("[\\w.$]+")){
			json = jsonCallback+"("+json+")";
		}
		SpringmvcUtils.renderJson(json, resp);
		return null;
	}
	
	/**
	 * 描述：查询部分组织信息
	 */
	public ModelAndView loadPartyName(HttpServletRequest req, HttpServletResponse resp, UicParam bean) throws Exception {
		String json = uicManager.loadPartyName(bean);
		String jsonCallback = req.getParameter("jsoncallback");
		if(StringUtils.hasText(jsonCallback) && jsonCallback.matches("[\\w.$]+")){
			json = jsonCallback+"("+json+")";
		}
		SpringmvcUtils.renderJson(json, resp);
		return null;
	}

	/**
	 * Sends the manager's JSON without the JSONP step, logging the keyword and the full JSON at
	 * info level.
	 */
	public ModelAndView getUicJson(HttpServletRequest req, HttpServletResponse resp, UicParam bean) throws Exception {
		String keyWord = bean.getKeyWord();
		logger.info("keyword:"+keyWord);
		String json = uicManager.getUicJsons(bean);
		logger.info("getUicJson:"+json);
		SpringmvcUtils.renderJson(json, resp);
		return null;
	}

	/**
	 * Writes text as application/json in UTF-8, setting the encoding before taking the writer; any
	 * write error is logged and not rethrown.
	 */
	private void renderJson(HttpServletResponse response, String text) {
		if(logger.isDebugEnabled()) logger.debug("renderJson:"+text);
		try {
			response.setContentType("application/json;");
			response.setCharacterEncoding("UTF-8");
			Writer writer = response.getWriter();
			writer.write(text);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			logger.error("write Json error"+text);
			e.printStackTrace();
		}
	}

}
