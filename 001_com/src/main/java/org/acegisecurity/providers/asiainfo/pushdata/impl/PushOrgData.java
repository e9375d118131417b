/*
 * Builds an ORGMODIFYREQ XML request from a list of Organise records, sends it as a single string
 * parameter to a SOAP service through Axis, and maps the reply to pushSuccess or pushFailed.
 * dispathWebService calls invokeWebService with the URL and service name given to the constructor.
 * parseResponse reads the text of BODY/RSP and succeeds only when it is 0.
 */
package org.acegisecurity.providers.asiainfo.pushdata.impl;

import com.dalritra.accredit.common.value.Organise;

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
 * <b>功能说明： 推送组织数据数据实现类</b>
 * <p>
 * 
 * <b>使用说明：目前缺失：部门编码，所属区域，区域级别，城市，局向ID</b>
 * <p>
 * 
 * 
 */
public class PushOrgData implements PushData {

	private static final Logger logger = Logger.getLogger(PushOrgData.class);

	private String servicesURL;
	/**
	 * Default operation name, used as both the SOAP namespace and the local name.
	 */
	private String servicesName = "UpdateAppOrgServices";

	public PushOrgData(String servicesURL) {
		this.servicesURL = servicesURL;
	}

	public PushOrgData(String servicesURL, String servicesName) {
		this.servicesURL = servicesURL;
		this.servicesName = servicesName;
	}

	/**
	 * The root element is ORGMODIFYREQ. Every element must be an Organise, or the cast throws
	 * ClassCastException; an empty list gives an empty ORGINFOS.
	 */
	public String parseRequest(List<?> list, String operatorId, String modifyMode) {
		StringBuffer reqInfo = new StringBuffer(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		reqInfo.append("<ORGMODIFYREQ>");
		reqInfo.append("<HEAD>");
		reqInfo.append("<CODE>");
		reqInfo.append("</CODE>");
		reqInfo.append("<SID>");
		reqInfo.append("</SID>");
		Date date = new Date();
		// The timestamp here is 14 digits with no separators, in the pattern yyyyMMddHHmmss.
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
		reqInfo.append(operatorId);
		reqInfo.append("</OPERATORID>");
		reqInfo.append("<ORGINFOS>");
		// Each ORGINFO gets its own MODIFYMODE, all set to the same modifyMode argument.
		for (int i = 0; i < list.size(); i++) {
			reqInfo.append("<ORGINFO>");
			reqInfo.append("<MODIFYMODE>");
			reqInfo.append(modifyMode);
			reqInfo.append("</MODIFYMODE>");
			Organise organise = (Organise) list.get(i);
			reqInfo.append("<ORGID>");
			// Department id, name and parent id go through escapeXml, so a null value is written
			// as the text null.
			reqInfo.append(escapeXml(organise.getDept_id()));
			reqInfo.append("</ORGID>");
			reqInfo.append("<ORGNAME>");
			reqInfo.append(escapeXml(organise.getDept_name()));
			reqInfo.append("</ORGNAME>");
			reqInfo.append("<PARENTORGID>");
			reqInfo.append(escapeXml(organise.getSuper_id()));
			reqInfo.append("</PARENTORGID>");
			reqInfo.append("<ORGCODE>");
			// The code, level, type, order, area level, region and county elements are always sent
			// empty, and ORGSTATE is always 1.
			reqInfo.append("");
			reqInfo.append("</ORGCODE>");
			reqInfo.append("<ORGLEVEL>");
			reqInfo.append("");
			reqInfo.append("</ORGLEVEL>");
			reqInfo.append("<ORGTYPE>");
			reqInfo.append("");
			reqInfo.append("</ORGTYPE>");
			reqInfo.append("<ORGORDER>");
			reqInfo.append("");
			reqInfo.append("</ORGORDER>");
			reqInfo.append("<AREALEVEL>");
			reqInfo.append("");
			reqInfo.append("</AREALEVEL>");
			reqInfo.append("<ORGSTATE>");
			reqInfo.append("1");
			reqInfo.append("</ORGSTATE>");
			reqInfo.append("<REGIONID>");
			reqInfo.append("");
			reqInfo.append("</REGIONID>");
			reqInfo.append("<COUNTYID>");
			reqInfo.append("");
			reqInfo.append("</COUNTYID>");
			reqInfo.append("</ORGINFO>");
		}
		reqInfo.append("</ORGINFOS>");
		reqInfo.append("</BODY>");
		reqInfo.append("</ORGMODIFYREQ>");
		logger.debug(reqInfo.toString());
		return reqInfo.toString();

	}

	/**
	 * Takes any object through String.valueOf, so null becomes null as text. The ampersand is
	 * replaced first so the entities added after it are not escaped twice.
	 */
	private static String escapeXml(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	public String parseResponse(String infoXML) {
		Node rspNode = null;
		// A null reply fails at once, as when invokeWebService could not set up the call.
		if (infoXML == null) {
			logger.info("the response from asiaInfo is null!");
			return "pushFailed";
		}
		String xmlString = infoXML;
		SAXReader reader = new SAXReader();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			// If the parser refuses the feature, the error is printed and parsing proceeds without
			// it.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		Document doc = null;

		try {
			doc = reader.read(new ByteArrayInputStream(xmlString
					.getBytes("UTF-8")));
			// A parse error leaves rspNode null.
			rspNode = doc.getRootElement().selectSingleNode("//BODY" + "/RSP");
		} catch (UnsupportedEncodingException e) {
			logger
					.error("parse response error,because the asiaInfo response is not XML!");
			e.printStackTrace();
		} catch (DocumentException e) {
			logger
					.error("parse response error,because the asiaInfo response is not XML!");
			e.printStackTrace();
		}
		String returnValue = null;
		try {
			// When rspNode is null this throws NullPointerException, which is caught, so
			// returnValue stays null and the result is pushFailed.
			returnValue = rspNode.getText();
		} catch (Exception e) {
			logger.info("push data to asiaInfo Failed!");
		}
		// Written as "0".equals so that a null returnValue compares false instead of throwing;
		// only the exact text 0 succeeds.
		if ("0".equals(returnValue)) {
			logger.info("the push Orgdata to asiaInfo success!");
			return "pushSuccess";
		} else {
			logger.error("the returnValue is 1 , push data to asiaInfo Failed");
			return "pushFailed";
		}
	}

	@SuppressWarnings("rawtypes")
	public String invokeWebService(String url, String serviceName,
			String methodName, String dataInfo, String resultName) {
		Call call = null;
		Object obj = null;
		try {
			Service service = new Service();
			// Returns null before any network call if the Axis call cannot be created or the URL
			// is malformed.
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
		// The QName uses serviceName as both namespace and local name, e.g.
		// {UpdateAppOrgServices}UpdateAppOrgServices by default.
		call.setOperationName(new javax.xml.namespace.QName(nameSpace, name));

		call.addParameter(paramName, org.apache.axis.Constants.XSD_STRING,
				javax.xml.rpc.ParameterMode.IN);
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
		try {
			// The reply comes from the output parameter resultName with an empty namespace.
			// JavaUtils.convert is used if the cast fails, and the invoke return value if the
			// result is still null.
			infoXML = (String) out.get(new javax.xml.namespace.QName("",
					returnName));
		} catch (Exception e) {
			infoXML = (String) org.apache.axis.utils.JavaUtils.convert(out
					.get(new javax.xml.namespace.QName("", returnName)),
					String.class);
		}
		if (infoXML == null) {
			infoXML = (String) obj;
		}
		return infoXML;
	}

	public String dispathWebService(String interfaceParams) {
		// RequestInfo names the input parameter, and ResponseInfo the output parameter read back.
		return invokeWebService(servicesURL, servicesName, "RequestInfo",
				interfaceParams, "ResponseInfo");
	}

}
