/*
 * Answers HTTP GET and POST the same way: request parameters are copied into a UicParam, and the
 * JSON text is fetched from the remote security service through RmiClientApplication. That text is
 * then written back as a UTF-8 JSON response, with no JSONP wrapping.
 */
package com.dalritra.pasm.app.uic.controller;

import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.pasm.app.uic.model.UicParam;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.util.StringUtils;

/**
 * 功能描述：UIC servlet
 */
public class UICServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	Logger logger = Logger.getLogger(this.getClass());
    public UICServlet() {
        super();
    }

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		UicParam param = new UicParam();
		setValues(request, param);
		String keyWord = param.getKeyWord();
		logger.info("get:"+keyWord);
		renderJson(response, getJson(param));
	}

	/**
	 * Several parameter names differ from the properties they fill: departmentid, groupid,
	 * positionid, startid and endid go to deptId, groupId, positionId, start and end. Absent
	 * single values arrive as null, and dataTypes is read as a multi-valued parameter.
	 */
	private void setValues(HttpServletRequest request, UicParam param){
		param.setAccount(request.getParameter("account"));
		String amount = request.getParameter("amount");
		// Numbers are parsed only when the text is non-blank, so an absent value leaves the
		// UicParam default; non-numeric text such as "abc" throws NumberFormatException out of
		// doGet or doPost.
		if(StringUtils.hasText(amount)){
			param.setAmount(Integer.parseInt(amount));;
		}
		String dataFilterType = request.getParameter("dataFilterType");
		if(StringUtils.hasText(dataFilterType)){
			param.setDataFilterType(Integer.parseInt(dataFilterType));;
		}
		param.setSelectId(request.getParameter("selectId"));
		param.setDeptId(request.getParameter("departmentid"));
		param.setUserAccount(request.getParameter("userAccount"));
		param.setGroupId(request.getParameter("groupid"));
		param.setPositionId(request.getParameter("positionid"));
		param.setKeyWord(request.getParameter("keyWord"));
		param.setDataRange(request.getParameter("dataRange"));
		param.setDataTypes(request.getParameterValues("dataTypes"));
		param.setFilter(request.getParameter("filter"));
		String methodType = request.getParameter("methodType");
		param.setIds(request.getParameter("ids"));
		if(StringUtils.hasText(methodType)){
			param.setMethodType(Integer.parseInt(methodType));;
		}
		param.setStart(request.getParameter("startid"));
		param.setEnd(request.getParameter("endid"));
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		UicParam param = new UicParam();
		setValues(request, param);
		String keyWord = param.getKeyWord();
		logger.info("post:"+keyWord);
		renderJson(response, getJson(param));
	}

	private String getJson(UicParam param){
		String json = RmiClientApplication.getInstance().getSecurityService().getUicJsons(param);
		logger.info("getUicJson:"+json);
		return json;
	}

	private void renderJson(HttpServletResponse response, String text) {
		if(logger.isDebugEnabled()) logger.debug("renderJson:"+text);
		try {
			// Content type and encoding are set before getWriter, since the writer's charset is
			// fixed when it is obtained. Write failures are logged and swallowed, so the client
			// may receive an empty or partial body.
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
