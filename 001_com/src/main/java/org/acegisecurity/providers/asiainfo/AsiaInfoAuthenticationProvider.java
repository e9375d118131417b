/*
 * Authenticates an AsiaInfoAuthenticationToken by sending its token and app account ID in an XML
 * request to a SOAP web service, then reading an account name from the XML reply. The service URL
 * comes from common.properties. createRequestString builds the request, invokeCheckAiuapTokenSoap
 * loads the URL and calls CallCqbassServices through Axis, and parseResponseString turns the reply
 * into an account or the sentinel "-1". A real account is loaded through userDetailsService,
 * checked for account status, and wrapped by createSuccessAuthentication in an authenticated
 * token. An empty token or a "-1" result makes authenticateByAsiaInfo return null rather than
 * throw.
 */
package org.acegisecurity.providers.asiainfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.providers.AuthenticationProvider;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.checker.AccountStatusUserDetailsChecker;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.utils.JavaUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.dao.DataAccessException;
import org.springframework.util.Assert;
import org.xml.sax.SAXException;

public class AsiaInfoAuthenticationProvider implements AuthenticationProvider {

	private static final Logger logger=Logger.getLogger(AsiaInfoAuthenticationProvider.class);
	
	private UserDetailsService userDetailsService;
	
	/**
	 * Returns a non-null UserDetails or throws. A DataAccessException is rewrapped with its
	 * message and cause, and a null lookup result is rejected as an
	 * AuthenticationServiceException.
	 */
	protected UserDetails retrieveUser(String username)
    throws AuthenticationException {
    UserDetails loadedUser;

    try {
        
    	loadedUser = this.getUserDetailsService().loadUserByUsername(username);
        
    } catch (DataAccessException repositoryProblem) {
        throw new AuthenticationServiceException(repositoryProblem.getMessage(),repositoryProblem);
    }

    if (loadedUser == null) {
        throw new AuthenticationServiceException("UserDetailsService returned null, which is an interface contract violation");
    }
    
    return loadedUser;
}

	public UserDetailsService getUserDetailsService() {
		return userDetailsService;
	}

	public void setUserDetailsService(UserDetailsService userDetailsService) {
		this.userDetailsService = userDetailsService;
	}

	public Authentication authenticate(Authentication authentication)
			throws AuthenticationException {
		// Spring's Assert throws IllegalArgumentException for any other Authentication type,
		// matching what supports advertises.
		Assert.isInstanceOf(AsiaInfoAuthenticationToken.class, authentication);
		return authenticateByAsiaInfo((AsiaInfoAuthenticationToken) authentication);
	}
	

	public AsiaInfoAuthenticationToken authenticateByAsiaInfo(
			AsiaInfoAuthenticationToken authenticationToken)
			throws AuthenticationException {
		if (logger.isDebugEnabled()) {
			logger.debug("AsiaInfo authentication provider logic start.");
		}

		String token = authenticationToken.getToken();
		String appAcctId = authenticationToken.getAppAcctId();
		String flag = authenticationToken.getFlag();
		UserDetails loadedUser = null;
		AsiaInfoAuthenticationToken updateAuthentication = null;
		String subAccount = "";
		String date = "";
		// A null or empty token skips the web service entirely, and the method returns null
		// instead of a token or an exception.
		if (token == null || token.equals("")) {
			
		} else {
			String checkAiuapTokenSoapRequestString = this
					.createRequestString(token, appAcctId);
			String respString = "";
			// Errors inside the SOAP call itself are caught in invokeCheckAiuapTokenSoap, which
			// returns the text "have no response". That text fails XML parsing and becomes "-1",
			// so only other exceptions reach this catch.
			try {
				respString = invokeCheckAiuapTokenSoap(checkAiuapTokenSoapRequestString);
			} catch (Exception e) {
				logger.error("The AsiaInfo Filter authenticationing error,after invoke the webService.");
				logger.info("The filter chain will authenticated the sso process.");
				throw new AuthenticationServiceException("authentication error");
				
			}
			subAccount = this.parseResponseString(respString);
			logger.info("[AI SubAccount]The subAccount from AsiaInfo is: ["
					+ subAccount + "]");
			// "-1" is the value parseResponseString returns for every failure, so only an account
			// actually parsed from the reply reaches the user lookup.
			if (!subAccount.equals("-1")) {
				loadedUser = this.retrieveUser(subAccount);
				// Throws for a locked, disabled or expired account before any authenticated token
				// is built.
				new AccountStatusUserDetailsChecker().check(loadedUser);
				updateAuthentication = this.createSuccessAuthentication(
						authenticationToken, token, appAcctId, flag,
						subAccount, loadedUser);
			} else {
				if (updateAuthentication != null) {
					updateAuthentication.setPrincipal(null);
					updateAuthentication.setToken(null);
				}
			}
		}
		return updateAuthentication;
	}

	private AsiaInfoAuthenticationToken createSuccessAuthentication(
			AsiaInfoAuthenticationToken authenticationToken, String token,
			String appAcctId, String flag, String subAccount,
			UserDetails loadedUser) {
		// The loaded user serves as both principal and userDetails, while the account name from
		// the reply becomes the credentials. The caller's token, app account ID and flag are
		// carried over unchanged.
		AsiaInfoAuthenticationToken authenticationTokenTmp = new AsiaInfoAuthenticationToken(
				loadedUser, subAccount, loadedUser, loadedUser.getAuthorities(),
				token, appAcctId, flag);
		if (logger.isDebugEnabled()) {
			logger.debug("The principal is instanceof userDetails , the class is: "	+ loadedUser.getClass().getName());
			logger.debug("authenticationToken.getPrincipal is "
					+ authenticationTokenTmp.getPrincipal());
		}

		authenticationTokenTmp.setDetails(authenticationToken.getDetails());
		return authenticationTokenTmp;
	}

	public boolean supports(Class clazz) {
		return AsiaInfoAuthenticationToken.class.isAssignableFrom(clazz);
	}
	
	private String invokeCheckAiuapTokenSoap(
			String checkAiuapTokenSoapRequestString) {
		// common.properties is reread from the classpath on every call. If it is absent, the URL
		// defaults to "NoUrl", which new URL rejects inside CallCqbassServices. The catch below
		// then leaves res as "have no response".
		Properties properties = new Properties();
		InputStream is = this.getClass().getClassLoader().getResourceAsStream("common.properties");
		try {
			if (is != null) properties.load(is);
		} catch (IOException e) {
			logger.error("load the common.properties failed!");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					logger.error("close the common.properties failed!");
				}
			}
		}
		String webServiceUrl=properties.getProperty("pasm.asiainfo.ws.CheckAiuapTokenSoap.url", "NoUrl");
		if (logger.isDebugEnabled()) {
			logger.debug("Invoking checkAiuapTokenSoap...");
		}
		String res = "have no response";
		try {
			res=CallCqbassServices(webServiceUrl, "CheckAiuapTokenSoap", "RequestInfo", checkAiuapTokenSoapRequestString.toString(),	"ResponseInfo");
		} catch (Exception e) {
			logger.error("SSO provider invoke webService error! The Webservice URL is " + webServiceUrl);
			e.printStackTrace();
		}		
		if (logger.isDebugEnabled()) {
			logger.debug("The SSO response from AsiaInfo is " + res);
		}
		return res;
	}
	
	  /**
	   * Returns the APPACCTID text when the //BODY/RSP node reads "0", and "-1" otherwise.
	   * Example: RSP "0" with APPACCTID "u1" gives "u1", RSP "5" gives "-1", and a null reply or
	   * non-XML text such as "have no response" also gives "-1".
	   */
	  public  String parseResponseString(String responseString){
		  if(responseString==null){
			  logger.error("Cann't get response from AsiaInfo by WebService,maybe the net is not connected.");
			  return "-1";
		  }
		  SAXReader saxReader = new SAXReader();
		  // the response needs no DTD, so external entities are refused
		  try {
			  saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		  } catch(SAXException e){
			  logger.warn("Cann't disable DOCTYPE declarations for the response parser.");
		  }
		  String outMsg = responseString;
		  try { 
			  // The reply string is encoded as UTF-8 bytes, so the parser reads it from a byte
			  // stream rather than from the String.
			  Document doc = saxReader.read(new ByteArrayInputStream(
		        		outMsg.getBytes("UTF-8")));
		        Element root = doc.getRootElement();
		        Element rsp = (Element)root.selectSingleNode("//BODY/RSP");
		        String rspCode=rsp.getText();
		        if(rspCode.equals("0")){
		        	 	Element appaccId = (Element)root.selectSingleNode("//BODY/APPACCTID");
		        	 	String account=appaccId.getText();
		        	 	if(logger.isDebugEnabled()){
		        	 		logger.debug("the account ["+account+"] from the response.");
		        		}
		        	 	return account;
		        }else{
		        	logger.info("Authentication failed,because the rsp node from the AsiaInfo response is 0.");
		        	return "-1";
		        }
	        } catch(UnsupportedEncodingException e){
	        	logger.error("Maybe the encoding of response from AsiaInfo is not UTF-8.");
	        	e.printStackTrace();
	        } catch(DocumentException e){
	        	logger.error("Maybe the response is not XML File.");
	        	e.printStackTrace();
	        }
	        return "-1";
	  }


	/**
	 * Builds the request envelope. HEAD holds empty CODE and SID, a 14-digit yyyyMMddHHmmss
	 * timestamp of the current local time, and the fixed SERVICEID. BODY holds the escaped token
	 * and app account ID. A null appAcctId stays null through escapeXml, and StringBuffer.append
	 * then writes the text "null".
	 */
	private String createRequestString(String token, String appAcctId) {

		StringBuffer reqStringBuf = new StringBuffer(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		reqStringBuf.append("<USERREQ>");
		reqStringBuf.append("<HEAD>");
		reqStringBuf.append("<CODE>");
		reqStringBuf.append("");
		reqStringBuf.append("</CODE>");
		reqStringBuf.append("<SID>");
		reqStringBuf.append("");
		reqStringBuf.append("</SID>");

		Date accessTime = new Date();
		// SimpleDateFormat keeps mutable state, so a new instance is created per call instead of
		// sharing one.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String accessTimeStr = sdf.format(accessTime);
		reqStringBuf.append("<TIMESTAMP>");
		reqStringBuf.append(accessTimeStr);
		reqStringBuf.append("</TIMESTAMP>");

		reqStringBuf.append("<SERVICEID>");
		reqStringBuf.append("CQNGBOMC");
		reqStringBuf.append("</SERVICEID>");
		reqStringBuf.append("</HEAD>");
		reqStringBuf.append("<BODY>");
		reqStringBuf.append("<TOKEN>");
		reqStringBuf.append(escapeXml(token));
		reqStringBuf.append("</TOKEN>");
		reqStringBuf.append("<APPACCTID>");
		reqStringBuf.append(escapeXml(appAcctId));
		reqStringBuf.append("</APPACCTID>");
		reqStringBuf.append("</BODY>");
		reqStringBuf.append("</USERREQ>");
		if (logger.isDebugEnabled()) {
			logger.debug("The SSO request to AsiaInfo is "+reqStringBuf.toString());
		}
		return reqStringBuf.toString();
	}

	// escapes XML markup characters of a text node value
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// "&" must be replaced first, or "<" would become "&lt;" and then "&amp;lt;". Example:
		// "a<b&c" gives "a&lt;b&amp;c". A null value is returned as null.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Calls one Axis operation with a single string parameter, using the operation name as both
	 * namespace and local part. The result comes from the named output parameter, converted with
	 * JavaUtils if the direct cast fails. If that yields null, the call's return value is used
	 * instead.
	 */
	public static String CallCqbassServices(String wsdl, String operationName, String parameterName, String parameterValue, String outputName) throws Exception {
		Service service = new Service();
		Call call = (Call) service.createCall();
		
		call.setTargetEndpointAddress( new URL(wsdl) );
		call.setOperationName(new QName(operationName, operationName));
		call.addParameter(parameterName, Constants.XSD_STRING, ParameterMode.IN);
		call.setReturnType(Constants.XSD_STRING);
		Object retFromcall = call.invoke( new Object[]{parameterValue} );
		Map res = call.getOutputParams();
		String restr = null;
		
		try{
			restr = (String)res.get(new QName("", outputName));	
		}
		catch(Exception e){
			restr = (String)JavaUtils.convert(res.get(new QName("", outputName)), String.class);
		}
		finally{
			if(null == restr){
				restr = (String)retFromcall;
			}
		}
		
		return restr;
	}
}
