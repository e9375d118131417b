/*
 * Checks a single sign-on token by building an XML request and sending it to a SOAP service whose
 * address comes from ipConfig.properties. The constructor loads that file into a Properties
 * object. Both Check methods read their endpoint key (AiuapAddress or PortalAddress) from it. Each
 * Check method builds the same USERREQ envelope, escapes the token and account id with escapeXml,
 * and hands the text to CallCqbassServices. That call's reply string is returned, or null when the
 * call throws. parseCfg is a separate helper that pulls one element's text out of an XML string.
 */
package org.acegisecurity.providers.asiainfo.sso;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

public class VerifyToken {
	
	private Properties properties;
	
	public VerifyToken() {
		// A relative resource name resolves against this class's package, so the file must sit in
		// the same package directory on the classpath. If it is missing, the Properties stays
		// empty and every address lookup returns null.
		InputStream inStream = this.getClass().getResourceAsStream("ipConfig.properties");
		try {
			// The Properties is created before the load, so getProperties never returns null, even
			// when loading throws.
			setProperties(new Properties());
			if (inStream != null) getProperties().load(inStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) try { inStream.close(); } catch (IOException e) { }
		}
	}
	
	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Manual check: prints the configured AiuapAddress and the reply for a sample token with an
	 * empty account id.
	 */
	public static void main(String[] args) {
		VerifyToken vt = new VerifyToken();
		String ip = vt.getProperties().getProperty("AiuapAddress");
		System.out.println(ip);
		String retstr = vt.CheckAiuapTokenSoap("4A4934703802870141", "");
		System.out.println(retstr);
	}
	
	/**
	 * Returns the text between the first occurrence of quoteString and the next "</" after it. It
	 * returns null when xmlString is null, quoteString is absent, or no "</" follows. For
	 * xmlString "<R><B>ok</B></R>" and quoteString "<B>", tagIndex is 3, valueStart is 6 and
	 * valueEnd is 8, giving "ok". The value stops at the first closing tag of any name.
	 */
	public String parseCfg(String xmlString, String quoteString) {
		
		String retVal = null;
		if(xmlString==null)
			return retVal;
		int tagIndex = xmlString.indexOf(quoteString);
		if(tagIndex<0)
			return retVal;
		int valueStart= tagIndex + quoteString.length();
		int valueEnd = xmlString.indexOf("</",valueStart);
		// An empty element such as "<B></B>" gives valueEnd equal to valueStart, so the result is null rather
		// than "".
		if(valueEnd>valueStart)
			retVal = xmlString.substring(valueStart, valueEnd);
		return retVal;
	}
	
	public String CheckAiuapTokenSoap(String aiuapToken, String appAcctId) {
		String retVal = null;
		// The timestamp always has fourteen digits, taken from the current time in the JVM default
		// time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		StringBuffer tokenString = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>");
		tokenString.append("<USERREQ><HEAD><CODE>111</CODE><SID>111</SID><TIMESTAMP>");
		tokenString.append(df.format(new Date()));
		tokenString.append("</TIMESTAMP><SERVICEID>CQNGBASS</SERVICEID></HEAD>");
		tokenString.append("<BODY><TOKEN>");
		// A null token or account id is appended as the text "null", because escapeXml passes null
		// through and StringBuffer.append writes "null" for it.
		tokenString.append(escapeXml(aiuapToken));
		tokenString.append("</TOKEN>");
		tokenString.append("<APPACCTID>");
		tokenString.append(escapeXml(appAcctId));
		tokenString.append("</APPACCTID>");
		tokenString.append("</BODY></USERREQ>");
		// If this key is missing, tokenUrl is null and the URL constructor inside
		// CallCqbassServices throws. The catch below then makes this method return null.
		String tokenUrl = this.getProperties().getProperty("AiuapAddress");	
		System.out.println(tokenString.toString());
		System.out.println("start invoke WebServices.......");
		// Any exception from the remote call is printed and swallowed, so callers see only a null
		// result.
		try {
			retVal = CallCqbassServices(tokenUrl, "CheckAiuapTokenSoap", "RequestInfo", tokenString.toString(), "ResponseInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	
	public String CheckPortalTokenSoap(String portalToken, String appAcctId) {
		String retVal = null;
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		StringBuffer tokenString = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>");
		tokenString.append("<USERREQ><HEAD><CODE>111</CODE><SID>111</SID><TIMESTAMP>");
		tokenString.append(df.format(new Date()));
		tokenString.append("</TIMESTAMP><SERVICEID>CQNGBASS</SERVICEID></HEAD>");
		tokenString.append("<BODY><TOKEN>");
		tokenString.append(escapeXml(portalToken));
		tokenString.append("</TOKEN>");
		tokenString.append("<APPACCTID>");
		tokenString.append(escapeXml(appAcctId));
		tokenString.append("</APPACCTID>");
		tokenString.append("</BODY></USERREQ>");
		// Builds the same envelope as CheckAiuapTokenSoap. Only the properties key for the
		// endpoint differs; the operation name passed on is the same.
		String tokenUrl = this.getProperties().getProperty("PortalAddress");
		try {
			retVal = CallCqbassServices(tokenUrl, "CheckAiuapTokenSoap", "RequestInfo", tokenString.toString(), "ResponseInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	// 转义XML特殊字符，防止请求报文被注入；null原样返回
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		// & is replaced first, so the ampersands added by the later entities are not escaped
		// again; for example, a<b&c becomes a&lt;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}
	
    /**
     * Sends param as the single string argument of the operation named method, at the exact
     * endpoint URL, using an Axis dynamic Call. It prefers the unqualified output parameter
     * outParamName and falls back to the call's return value. The operation QName uses method as
     * both its namespace and its local name. URL and invocation exceptions propagate to the
     * caller.
     */
    public static String CallCqbassServices(String endpoint, String method, String paramName, String param , String outParamName) throws Exception {

        org.apache.axis.client.Call call = (org.apache.axis.client.Call) new org.apache.axis.client.Service().createCall();
      
        call.setTargetEndpointAddress(new java.net.URL(endpoint));
        call.setOperationName(new javax.xml.namespace.QName(method, method));

        call.addParameter(paramName, org.apache.axis.Constants.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        call.setReturnType(org.apache.axis.Constants.XSD_STRING);
        Object retObj = call.invoke(new Object[] { param });
        Map outPutParams = call.getOutputParams();

        String ret = null;
        try {
            // The cast throws when the output value is not a String; the catch then lets Axis
            // convert that value to a String instead.
            ret = (String) outPutParams.get(new javax.xml.namespace.QName("",outParamName));
        } catch (Exception e) {
            // 使用convert
            ret = (String) org.apache.axis.utils.JavaUtils.convert(outPutParams .get(new javax.xml.namespace.QName("",outParamName)), String.class);
        }
        // When the service gives no output parameter by that name, the lookup is null and the
        // invocation's return value is used instead.
        if (ret ==null) {
            ret =(String)retObj;
        }        
        return ret;
    }	
}
