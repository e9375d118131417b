/*
 * Builds a ROLEMODIFYREQ XML request from a list of Role records, sends it to a SOAP service
 * through Axis, and maps the reply to pushSuccess or pushFailed. parseRequest writes one ROLEINFO
 * per role with its id, name and parent id. dispathWebService sends the text through
 * invokeWebService as parameter RequestInfo and reads back ResponseInfo. parseResponse succeeds
 * only when BODY/RSP holds exactly 0.
 */
package org.acegisecurity.providers.asiainfo.pushdata.impl;

import com.dalritra.accredit.common.value.Role;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import org.acegisecurity.providers.asiainfo.pushdata.PushData;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.directwebremoting.util.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 推送角色信息实现类
 *
 */
public class PushRoleData implements PushData{
	
	public static final  Logger logger = Logger.getLogger(PushRoleData.class);
	
	private String servicesURL;
	/**
	 * Default operation name, used as both the namespace and the local name of the SOAP call.
	 */
	private String servicesName = "UpdateAppRoleServices";

	public PushRoleData(String servicesURL) {
		this.servicesURL = servicesURL;
	}
	
	public PushRoleData(String servicesURL ,String servicesName) {
		this.servicesURL = servicesURL;
		this.servicesName = servicesName;
	}

	public String parseRequest(List<?> list, String operatorId, String modifyMode) {
		StringBuffer reqInfo = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		reqInfo.append("<ROLEMODIFYREQ>");
			reqInfo.append("<HEAD>");
			reqInfo.append("<CODE>");
			reqInfo.append("</CODE>");
			reqInfo.append("<SID>");
			reqInfo.append("</SID>");
			Date date = new Date();
			// The header timestamp is 14 digits in the pattern yyyyMMddHHmmss, taken once per
			// request.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String dateString = sdf.format(date);
			reqInfo.append("<TIMESTAMP>");
			reqInfo.append(dateString);
			reqInfo.append("</TIMESTAMP>");
			reqInfo.append("<SERVICEID>");
			reqInfo.append("CQNGBOMC");
			reqInfo.append("</SERVICEID>");
			reqInfo.append("</HEAD>");
			reqInfo.append("<BODY>");
			reqInfo.append("<OPERATORID>");
			reqInfo.append(escapeXml(operatorId));
			reqInfo.append("</OPERATORID>");
			reqInfo.append("<ROLEINFOS>");
			// Every element must be a Role, or the cast throws ClassCastException; an empty list
			// gives an empty ROLEINFOS.
			for (int i = 0; i < list.size(); i++) {
				Role role = (Role) list.get(i);
				reqInfo.append("<ROLEINFO>");
				reqInfo.append("<MODIFYMODE>");
				reqInfo.append(escapeXml(modifyMode));
				reqInfo.append("</MODIFYMODE>");
				reqInfo.append("<ROLEID>");
				reqInfo.append(escapeXml(role.getId()));
				reqInfo.append("</ROLEID>");
				reqInfo.append("<ROLENAME>");
				reqInfo.append(escapeXml(role.getName()));
				reqInfo.append("</ROLENAME>");
				String p_id = role.getSuper_id();
				reqInfo.append("<PARENTID>");
				// A null parent id is written as the text "null"; the same applies to
				// operatorId and modifyMode.
				reqInfo.append(escapeXml(p_id));
				reqInfo.append("</PARENTID>");
				reqInfo.append("</ROLEINFO>");
			}
			reqInfo.append("</ROLEINFOS>");
			reqInfo.append("</BODY>");
		reqInfo.append("</ROLEMODIFYREQ>");
		logger.debug(reqInfo.toString());
		return reqInfo.toString();
	}

	public String parseResponse (String infoXML) {
		Node rspNode = null;
		// A null reply counts as failure, as when invokeWebService could not set up the call.
		if(infoXML == null){
			logger.error("the response return from asiaInfo is null!");
			return "pushFailed";
		}
		String xmlString=infoXML;
		SAXReader reader = new SAXReader();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			// If the parser rejects the feature, the error is printed and parsing goes on without
			// it.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		Document doc;
		try {
			doc = reader.read(new ByteArrayInputStream(xmlString.getBytes("UTF-8")));
			// A parse error leaves rspNode null, which the check below treats as failure.
			rspNode = doc.getRootElement().selectSingleNode("//BODY"+ "/RSP");
		} catch (UnsupportedEncodingException e) {
			logger.error("parse XML error,because the asiaInfo response is not XML!");
			e.printStackTrace();
		} catch(DocumentException e){
			logger.error("parse XML error,because the asiaInfo response is not XML!");
			e.printStackTrace();
		}
		// The RSP text must equal 0 exactly; whitespace around it or any other value fails.
		if(rspNode != null && rspNode.getText().equals("0")){
			logger.info("the push Roledata to asiaInfo success!");
			return "pushSuccess";
		}else{
			logger.error("the return value is 1, push data to asiaInfo Failed");
			return "pushFailed";
		}
	}

	@SuppressWarnings("rawtypes")
	public String invokeWebService(String url, String serviceName,String methodName,String dataInfo, String resultName) {
		Call call = null;
		Object obj = null;
		try { 
			Service service = new Service(); 
			// Returns null without any network call if the call cannot be created or the URL is
			// malformed.
			call = (Call) service.createCall(); 
		} catch (ServiceException e) { 
			e.printStackTrace();
			return null;
		} 
		
		String targetUrl = url;
		String nameSpace = serviceName, name = serviceName, paramName = methodName, returnName = resultName;
		
		try {
			call.setTargetEndpointAddress(new java.net.URL(targetUrl));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		// serviceName is both the namespace and the local name, e.g.
		// {UpdateAppRoleServices}UpdateAppRoleServices by default.
		call.setOperationName(new javax.xml.namespace.QName(nameSpace, name));

		call.addParameter(paramName, org.apache.axis.Constants.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);

		call.setEncodingStyle("UTF-8");

		try {
			// A RemoteException is only printed; obj stays null.
			obj = call.invoke(new Object[] { dataInfo });
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Map out = call.getOutputParams();
		String infoXML = null;
		try{ 
			// The reply is read from the output parameter resultName with an empty namespace.
			// JavaUtils.convert is tried if the cast fails, and the invoke return value if the
			// result is still null.
			infoXML = (String) out.get(new javax.xml.namespace.QName("", returnName)); 
		}catch(Exception e){  
			infoXML= (String) org.apache.axis.utils.JavaUtils.convert(
					out.get(new javax.xml.namespace.QName("",returnName)), String.class); 
		} 
		if(infoXML == null) {
			infoXML = (String) obj;
		}
		return infoXML;
	}

	/**
	 * String.valueOf turns null into the text null. The ampersand is replaced first, so a<b
	 * becomes a&lt;b and not a&amp;lt;b.
	 */
	private static String escapeXml(Object value) {
		String s = String.valueOf(value);
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public String dispathWebService(String interfaceParams) {
		return invokeWebService(servicesURL, servicesName, "RequestInfo",interfaceParams, "ResponseInfo");
	}

}
