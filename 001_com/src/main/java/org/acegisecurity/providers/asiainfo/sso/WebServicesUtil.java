/*
 * Static helpers that call a remote SOAP operation through an Axis dynamic Call, passing one
 * string argument and reading back one string. Both public methods declare one xsd:string input
 * and a string return, invoke the call, then take the named output parameter or else the return
 * value. They differ only in the target: CallServices appends "/" and the method name to the base
 * address, while CallCommonServices uses the address as given. Exceptions from URL parsing or the
 * invocation are thrown to the caller.
 */
package org.acegisecurity.providers.asiainfo.sso;

import java.util.Map;

public class WebServicesUtil {
	public static final String module = WebServicesUtil.class.getName();
	public WebServicesUtil() {}
	
	    /**
	     * 调用其他WebServices服务Client端的工具方法
	     * 
	     * @param endpoint：服务地址
	     * @param method：调用的方法名称
	     * @param paramName：method方法中参数名
	     * @param param：WebService服务传输的字符串
	     * @param outParamName：WebService服务返回参数名
	     * @return ret：outParamName中的值
	     * @throws Exception
	     */
	    public static String CallServices(String endpoint, String method, String paramName, String param , String outParamName) throws Exception {
	
	        org.apache.axis.client.Call call = (org.apache.axis.client.Call) new org.apache.axis.client.Service().createCall();
	        
	        // The target is the base address plus "/" plus the operation name, so a base ".../ws"
	        // with method "Update" targets ".../ws/Update". A base that already ends in "/"
	        // produces a double slash.
	        String locateWsdlAdds=endpoint + "/" + method;
	        call.setTargetEndpointAddress(new java.net.URL(locateWsdlAdds));
	        // The method name serves as both the namespace URI and the local part of the operation
	        // QName.
	        call.setOperationName(new javax.xml.namespace.QName(method, method));
	
	        call.addParameter(paramName, org.apache.axis.Constants.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
	        call.setReturnType(org.apache.axis.Constants.XSD_STRING);
	        call.setEncodingStyle("UTF-8");
	        Object retObj = call.invoke(new Object[] { param });
	        Map outPutParams = call.getOutputParams();
	        
	        String ret = null;
	        try {
	            // Output parameters are looked up by a QName with an empty namespace. If the value
	            // is not a String, the cast throws and the catch converts it with Axis JavaUtils.
	            ret = (String) outPutParams.get(new javax.xml.namespace.QName("",outParamName));
	        } catch (Exception e) {
	            // 使用convert
	            ret = (String) org.apache.axis.utils.JavaUtils.convert(outPutParams .get(new javax.xml.namespace.QName("",outParamName)), String.class);
	        }
	        // When the named output is absent, retObj is returned. If both are absent, the result
	        // is null.
	        if (ret ==null) {
	            ret =(String)retObj;
	        }
	        return ret;
	    }
	    
	    /**
	     * 调用其他WebServices服务Client端的工具方法，endpoint为完整服务地址
	     * 
	     * @param endpoint：服务地址
	     * @param method：调用的方法名称
	     * @param paramName：method方法中参数名
	     * @param param：WebService服务传输的字符串
	     * @param outParamName：WebService服务返回参数名
	     * @return ret：outParamName中的值
	     * @throws Exception
	     */
	    public static String CallCommonServices(String endpoint, String method, String paramName, String param , String outParamName) throws Exception {
	
	        org.apache.axis.client.Call call = (org.apache.axis.client.Call) new org.apache.axis.client.Service().createCall();
	      
	        // Unlike CallServices, the endpoint is used unchanged as the full service address.
	        call.setTargetEndpointAddress(new java.net.URL(endpoint));
	        call.setOperationName(new javax.xml.namespace.QName(method, method));
	
	        call.addParameter(paramName, org.apache.axis.Constants.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
	        call.setReturnType(org.apache.axis.Constants.XSD_STRING);
	        call.setEncodingStyle("UTF-8");
	        Object retObj = call.invoke(new Object[] { param });
	        Map outPutParams = call.getOutputParams();
	
	        String ret = null;
	        try {
	            ret = (String) outPutParams.get(new javax.xml.namespace.QName("",outParamName));
	        } catch (Exception e) {
	            // 使用convert
	            ret = (String) org.apache.axis.utils.JavaUtils.convert(outPutParams .get(new javax.xml.namespace.QName("",outParamName)), String.class);
	        }
	        if (ret ==null) {
	            ret =(String)retObj;
	        }        
	        return ret;
	    }

}
