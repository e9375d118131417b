/*
 * Extends Spring's placeholder configurer so that mergeProperties post-processes the property set
 * the parent builds. It trims every value, optionally decrypts the database password through the
 * injected DecryptionFactory, and fills missing address keys from the detected tomcat Server. It
 * then adds absent keys from common.properties and derives many keys from others through the two
 * putPropValue overloads. When iam.relief.config is "true" outside the "/ucas" context,
 * getPasmConfig asks a remote pasm endpoint for RMI, JMS and network settings, parsed into the
 * static netMap, and the finished set goes to PropertiesUtil and the static props field. Step
 * order matters because later fallbacks copy keys that earlier steps filled.
 */
package com.dalritra.pasm.common.spring;

import com.dalritra.pasm.core.conf.Server;
import com.dalritra.pasm.core.conf.ServerFactory;
import com.dalritra.pasm.core.conf.impl.NullServer;
import com.dalritra.pasm.core.dbpwddecrypt.DecryptionFactory;
import com.dalritra.pasm.util.PropertiesUtil;
import com.dalritra.pasm.util.SystemPathUtil;
import com.dalritra.pasm.util.initURL;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

public class PropertyPlaceholderConfigurer extends
		org.springframework.beans.factory.config.PropertyPlaceholderConfigurer {
	private static Log logger = LogFactory.getLog(PropertyPlaceholderConfigurer.class);

	/**
	 * Assigned the result of the most recent mergeProperties call; null until that call has run.
	 */
	public static Properties props;
	private static final String DEFAULT_COMMON_PROPERTIES_NAME = "common.properties";
	private static final String DEFAULT_SECURITY_PROPERTIES_NAME = "security.properties";

	private static final String DEFAULT_PROTOCOL_NAME = "iam.protocol";
	private static final String DEFAULT_PROTOCOL_NAME_VALIDATOR = "iam.protocol.casValidator";
	private static final String DEFAULT_PROTOCOL_VALUE = "http://";
	private static final String DEFAULT_SERVER_NAME = "iam.serverName";
	private static final String DEFAULT_IP_NAME = "iam.server.ip";
	private static final String DEFAULT_JMS_IP_NAME = "iam.jms.ip";
	private static final String DEFAULT_SERVER_PORT_NAME = "iam.http.port";
	private static final String DEFAULT_CAS_SERVER_PORT_NAME = "casWebPort";
	private static final String DEFAULT_CAS_SERVER_NAME = "casWebServer";
	private static final String CAS_SERVER_VALIDATOR_PORT_NAME = "casValidatorPort";
	private static final String DEFAULT_MAIL_USERNAME = "mail.username";
	private static final String MAIL_MAILFROM = "mail.mailFrom";
	private static final String CAS_SERVER_VALIDATOR_NAME = "casValidatorServer";
	private static final String DEFAULT_RMI_SERVER_IP_NAME = "iam.rmi.server.ip";
	private static final String PASM_CLUSTER = "enabled.cluster";

	private static final String DEFAULT_RMI_CLUSTER_URI = "iam.rmi.cluster.uri";
	private static final String DEFAULT_INTERCEPT_EXCEPTIVES="iam.intercept.all.exceptives";

	private static final String DEFAULT_LOCAT_SERVER_URL = "local.service.url";
	private static final String DEFAULT_INIT_DOMAIN_NAME = "init_domain";
	private static final String DEFAULT_HTTPS_PROTOCOL_NAME = "pasm.https.protocol";
	private static final String DEFAULT_HTTPS_PROTOCOL_VALUE = "https://";
	private static final String HTTPS_LOGIN_NAME = "pasm.https";
	private static final boolean DEFAULT_HTTPS_LOGIN_VALUE = false;
	private static final String HTTPS_PROT_NAME = "pasm.https.port";
	private static final int DEFAULT_HTTPS_PROT_VALUE = 8443;
	//IAM 多IP配置
	private static final String DEFAULT_MULTI_IP = "pasm.multi.ip";
	private static final String DEFAULT_NETWORK_MAP = "pasm.network.map";
	private static final String DEFAULT_LOCAL_MAP = "pasm.local.map";
	private static final String DEFAULT_RESOURCE_APPNAME = "iam.security.resource.appname";
	private static final String MENU_APPNAME = "iam.security.menu.appname";

	private static final String CAS_VALIDATE_IP = "casValidateIp";

	private static final String DEFAULT_RMI_PORT = "iam.rmiPort";

	private static final String DEFAULT_JMS_PORT = "iam.jms.port";
	private static final String DEFAULT_JMS_URI = "iam.jms.cluster.uri";
	
	private static final String LOCAL_APP_CONTEXT = "local.app.context";
	private static final String LOCAL_APP_INDEX = "local.app.index";

	private static final String MOBILE_SERVICE = "mobile.service";
	private static final String MAIL_SERVICE = "mail.service";
	/**
	 * Loaded by the static initializer when the class initializes, so it is ready before any
	 * mergeProperties call; its entries only fill keys the merged set lacks.
	 */
	private static Properties commonProp = null;
	
	/**
	 * IAM数据库密码加密配置
	 */
	private static final String DEFAULT_CONTEXTDB_NAME = "iam.jdbc.password";
	private static final String IAM_RELIEF_CONFIG="iam.relief.config";
	
	/**
	 * Injected through the setter; getPlaintext needs it only when iam.jdbc.isDbPwdDecrypt is
	 * "true" and a password value is present.
	 */
	private DecryptionFactory decryptionFactory;
	
	private static final String DEFAULT_ISDBPWDSECURITY_NAME="iam.jdbc.isDbPwdDecrypt";
	
	//ucas会话超时时间
	private static final String DEFAULT_TGT_EXPIREDTIME="iam.default.expiredTime";
	
	private static final String CAS_TGT_EXPIREDTIME="iam.ucas.expiredTime";
	
	private static final String CAS_SERVER_LOGOUT_IP = "iam.server.logout.ip";
	private static final String DEFAULT_SERVER_LOGOUT_IP = "iam.logout.ip";

	public DecryptionFactory getDecryptionFactory() {
		return decryptionFactory;
	}
    
	public void setDecryptionFactory(DecryptionFactory decryptionFactory) {
		this.decryptionFactory = decryptionFactory;
	}

	/**
	 * 获取明文
	 * @param ciphertext
	 * @return 明文
	 */
	private String getPlaintext(String ciphertext){
		// Throws IllegalStateException when no factory is set or when decryption throws.
		String plaintext = null;
		// The null-factory exception is thrown inside this try, so the catch below also takes it
		// and rethrows it wrapped as "decrypt Failure!"; callers get the same message for both
		// cases, with the real cause attached.
		try{
	    	if(decryptionFactory!=null){
				plaintext = decryptionFactory.decryption(ciphertext);
	    	}else{
	    		if (logger.isInfoEnabled()) 		
	    			logger.info("decryptionFactory is null!");
	    		throw new IllegalStateException("decryptionFactory is null!");
	    	}
		}catch(Exception e){
			logger.info("decrypt Failure!");
			e.printStackTrace();
			throw new IllegalStateException("decrypt Failure!", e);
		}
		return plaintext;
	}
	
	/**
	 * Spring calls this to build the set used for placeholder resolution; the object returned here
	 * is the same one stored in props.
	 */
	@Override
	@SuppressWarnings({ "unchecked" })
	public Properties mergeProperties() throws IOException{
		Properties res = super.mergeProperties();
		// Trim pass: each put replaces the value of a key that already exists, so no keys are
		// added while enumerating; e.g. "8080 " becomes "8080", and every later containsKey and
		// hasText test sees trimmed text.
		Enumeration  e = res.keys();
		while(e.hasMoreElements()){
			String key = (String)e.nextElement();
			String value = res.getProperty(key);
			if(value != null){
				value = value.trim();
				res.put(key, value);
			}
		}
		
		//增加判断是否使用数据库信息加密。配置的是否加密的设置为"true"值时再进行解密
		String isDbPwdDecrypt = (String)res.get(DEFAULT_ISDBPWDSECURITY_NAME);
		logger.debug("isDbPwdDecrypt:"+isDbPwdDecrypt);
		// Only the exact text "true" turns decryption on; because values were trimmed above, "
		// true " counts, but "True" does not.
		if("true".equals(isDbPwdDecrypt)){
			//对数据库连接信息进行解密
			String ciphertext = (String)res.get(DEFAULT_CONTEXTDB_NAME);
			if(ciphertext != null){
				res.put(DEFAULT_CONTEXTDB_NAME, getPlaintext(ciphertext));
			}
		}
				
		// A NullServer means no tomcat server was detected, and then ip, port and local URL stay
		// as configured. Each key is filled only when absent, so explicit configuration wins; e.g.
		// detected ip A and port 8080 give local.service.url "A:8080".
		Server server = ServerFactory.getInstance("tomcat");
		if(!(server instanceof NullServer)){
			if(!res.containsKey(DEFAULT_IP_NAME)){
				logger.debug("set the ip from " + server.getName() +" the ip is " + server.getIp());
				res.put(DEFAULT_IP_NAME,server.getIp());
			}
			if(!res.containsKey(DEFAULT_SERVER_PORT_NAME)){
				logger.debug("set the port from " + server.getName() +" the port is " + server.getPort());
				res.put(DEFAULT_SERVER_PORT_NAME,Integer.toString(server.getPort()));
			}
			if(!res.containsKey(DEFAULT_LOCAT_SERVER_URL)){
				logger.debug("set the localserverurl from " + server.getName() +" the localserverurl is " + server.getIp()+":"+server.getPort());
				res.put(DEFAULT_LOCAT_SERVER_URL,server.getIp()+":"+server.getPort());
			}
		}
		// 加载共用属性
		Set entrySet = commonProp.entrySet();
		Iterator it = entrySet.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (!res.containsKey(entry.getKey())) {
				res.put(entry.getKey(), entry.getValue().toString().trim());
			}
		}
		if(!res.containsKey(DEFAULT_PROTOCOL_NAME)){
			res.put(DEFAULT_PROTOCOL_NAME,DEFAULT_PROTOCOL_VALUE);
		}
		if(!res.containsKey(DEFAULT_PROTOCOL_NAME)){
			res.put(DEFAULT_PROTOCOL_NAME,DEFAULT_PROTOCOL_VALUE);
		}
		// These host fallbacks copy iam.server.ip, which may come from the detected server above;
		// that key must exist by now, because Properties rejects a null value with
		// NullPointerException.
		if(!res.containsKey(DEFAULT_SERVER_NAME)){
			res.put(DEFAULT_SERVER_NAME,res.getProperty(DEFAULT_IP_NAME));
		}
		if(!res.containsKey(DEFAULT_JMS_IP_NAME)){
			res.put(DEFAULT_JMS_IP_NAME,res.getProperty(DEFAULT_IP_NAME));
		}
		if(!res.containsKey(DEFAULT_CAS_SERVER_NAME)){
			res.put(DEFAULT_CAS_SERVER_NAME,res.getProperty(DEFAULT_IP_NAME));
		}
		if(!res.containsKey(MENU_APPNAME)){
			res.put(MENU_APPNAME, res.getProperty(DEFAULT_RESOURCE_APPNAME));
		}

		// The calls are chained in order: casWebPort takes iam.http.port, then casValidatorPort
		// takes casWebPort, and casValidatorServer takes casWebServer. E.g. iam.http.port=8080
		// with neither CAS port set gives 8080 for both. Reversing the first and third calls would
		// leave casValidatorPort without a value to copy.
		putPropValue(DEFAULT_CAS_SERVER_PORT_NAME,DEFAULT_SERVER_PORT_NAME,res);
		putPropValue(DEFAULT_PROTOCOL_NAME_VALIDATOR,DEFAULT_PROTOCOL_NAME,res);
		putPropValue(CAS_SERVER_VALIDATOR_PORT_NAME,DEFAULT_CAS_SERVER_PORT_NAME,res);
		putPropValue(CAS_SERVER_VALIDATOR_NAME, DEFAULT_CAS_SERVER_NAME, res);

		putPropValue(CAS_TGT_EXPIREDTIME,DEFAULT_TGT_EXPIREDTIME,res);

		//EMAIL_USERNAME
		putPropValue(MAIL_MAILFROM, DEFAULT_MAIL_USERNAME, res);

		//rmi launch ip
		putPropValue(DEFAULT_RMI_SERVER_IP_NAME, DEFAULT_IP_NAME, res);

		//pasm项目初始化domainid 本地或同步拿
  		putPropValue(res, DEFAULT_INIT_DOMAIN_NAME, Boolean.FALSE); 		
  		
  		// The object overload stores Boolean.FALSE itself rather than a string. Afterwards get
  		// returns the Boolean for these keys, but getProperty returns null.
  		putPropValue(res, DEFAULT_MULTI_IP, Boolean.FALSE);
  		
		//IAM所有异常拦截
  		putPropValue(res, DEFAULT_INTERCEPT_EXCEPTIVES, ""); 
		
  		//for ucas single logout
  		putPropValue(CAS_VALIDATE_IP, DEFAULT_CAS_SERVER_NAME, res);
  		
         //external relief
		if(res.getProperty(LOCAL_APP_CONTEXT).equals("/ucas")&&res.getProperty(IAM_RELIEF_CONFIG).equals("true"))
		{
			// In the "/ucas" context with relief on, iam.server.logout.ip falls back to
			// iam.logout.ip and no remote request is made. The test above calls equals on both
			// local.app.context and iam.relief.config, so both must be present.
			putPropValue(CAS_SERVER_LOGOUT_IP, DEFAULT_SERVER_LOGOUT_IP, res);
		}
		else if(res.getProperty(IAM_RELIEF_CONFIG).equals("true"))
		{
			// Runs before the JMS URI default below, so a URI or jms ip/port returned by the
			// server takes part in that step.
			getPasmConfig(res);
		}		
		
		if(!res.containsKey(DEFAULT_JMS_URI)){
			res.put(DEFAULT_JMS_URI, setJmsUri(res.getProperty(DEFAULT_JMS_IP_NAME),res.getProperty(DEFAULT_JMS_PORT)));
		}
		//put the value with props
		PropertiesUtil.putProperties(DEFAULT_SECURITY_PROPERTIES_NAME, res);
		// Publishing happens after every derivation and remote update, so the stored sets include
		// all defaults and fetched values.
		PropertiesUtil.putProperties(DEFAULT_COMMON_PROPERTIES_NAME, res);
		props = res;
		return res;
	}
	
	/**
	 * Copies otherKey's value into key when key is missing or blank (null, empty or whitespace
	 * only, per StringUtils.hasText); e.g. key "" and otherKey "8080" gives "8080". A missing
	 * otherKey yields null, which Properties.put rejects.
	 */
	protected void putPropValue(String key,String otherKey,Properties prop){
		boolean contains = prop.containsKey(key);
		String value = prop.getProperty(key);
		if(!contains||!StringUtils.hasText(value)){
			prop.put(key, prop.getProperty(otherKey));
		}
	}
	
	/**
	 * Applies the same missing-or-blank test but stores a fixed default object; callers here pass
	 * Boolean.FALSE or "".
	 */
	protected void putPropValue(Properties prop,String key,Object defaultValue){
		boolean contains = prop.containsKey(key);
		String value = prop.getProperty(key);
		if(!contains||!StringUtils.hasText(value)){
			prop.put(key, defaultValue);
		}
	}
	
    /**
     * Builds a request URL from the protocol, iam.server.ip, iam.http.port, the app context and
     * local.service.url, then applies the reply to res. The reply is read as &-separated key=value
     * pairs; e.g. "iam.rmiPort=7000&enabled.cluster=true" yields two netMap entries.
     */
    private void getPasmConfig(Properties res)
    {
    	if (logger.isInfoEnabled()) 
    		logger.info("Client begin to send PASM server request for RMI and JMS's URL !");
    	String pasmIp = res.getProperty(DEFAULT_IP_NAME);
    	if (logger.isInfoEnabled())
    		logger.info("------------------pasmIp------------------"+pasmIp);
    	
    	String pasmPort = res.getProperty(DEFAULT_SERVER_PORT_NAME);
    	if (logger.isInfoEnabled())
    		logger.info("------------------pasmPort----------------"+pasmPort);
    	
		String context = res.getProperty(LOCAL_APP_CONTEXT);
		String primary_ip_port =  res.getProperty(DEFAULT_LOCAT_SERVER_URL);
		String pasmUrl =  res.getProperty(DEFAULT_PROTOCOL_NAME) + pasmIp + ":" + pasmPort + "/pasm/getIpAndPort.do?app_context="+ context+"&ip_port="+primary_ip_port;
		// A blank or empty result leaves netMap as it was, so the reads below then see only
		// entries kept from earlier calls.
		String result =initURL.initConfig(pasmUrl);
		if(StringUtils.hasText(result)){
			String[] values =result.split("&");
		    for(int i=0;i<values.length;i++){
		    	String[] v = values[i].split("=");
		    	// A pair without '=' or with nothing after it splits into one part and is skipped;
		    	// a value containing '=' is cut at its second '=', as "a=b=c" stores "b".
		    	if(v.length>1){
		    		netMap.put(v[0], v[1]);
		    	}
		    }
		}
		// Each remote value overrides res only when present, so local configuration stays in force
		// for keys the server did not return.
		String rmiIp = netMap.get(DEFAULT_RMI_SERVER_IP_NAME);
		String rmiPort = netMap.get(DEFAULT_RMI_PORT);
		String pasmCluster = netMap.get(PASM_CLUSTER);
		String rmiClusterUri = netMap.get(DEFAULT_RMI_CLUSTER_URI);
		String jmsIp = netMap.get(DEFAULT_JMS_IP_NAME);
		String jmsPort = netMap.get(DEFAULT_JMS_PORT);
		String jmsUri = netMap.get(DEFAULT_JMS_URI);
		String mobileService = netMap.get(MOBILE_SERVICE);
		String mailService = netMap.get(MAIL_SERVICE);
		if(rmiIp!=null)
		{
			res.put(DEFAULT_RMI_SERVER_IP_NAME, rmiIp);
		}
		if(jmsUri!=null)
		{
			res.put(DEFAULT_JMS_URI, jmsUri);
		}
		if(null!=pasmCluster)
		{
			res.put(PASM_CLUSTER, pasmCluster);
		}
		
		// The cluster URI is copied only when the flag is exactly "true"; the server must then
		// also send iam.rmi.cluster.uri, because a null value cannot be put.
		if("true".equals(pasmCluster))
		{
			res.put(DEFAULT_RMI_CLUSTER_URI, rmiClusterUri);
		}
		if(jmsIp!=null)
		{
			res.put(DEFAULT_JMS_IP_NAME, jmsIp);
		}
		
		if(rmiPort!=null)
		{
			res.put(DEFAULT_RMI_PORT, rmiPort);
		}
		if(jmsPort!=null)
		{
			res.put(DEFAULT_JMS_PORT, jmsPort);
		}
		// A missing multi-ip flag counts as "false".
		String multi = netMap.get(DEFAULT_MULTI_IP)==null?"false":netMap.get(DEFAULT_MULTI_IP);
		boolean isUcas = res.getProperty(LOCAL_APP_CONTEXT).equals("/ucas");
		if(isUcas){
		   if("true".equals(multi))
		   {
			  // With multi-ip on, the logout ip comes from the server, or "" when it sent none;
			  // otherwise it is cleared to "".
			  res.put(DEFAULT_SERVER_LOGOUT_IP, netMap.get(DEFAULT_SERVER_LOGOUT_IP)==null?"":netMap.get(DEFAULT_SERVER_LOGOUT_IP));
		   }
		   else
		   {
			  res.put(DEFAULT_SERVER_LOGOUT_IP,"");
		   }
		   //mobile service
		   if(mobileService!=null)
		   {
				res.put(MOBILE_SERVICE, mobileService);
		   }
		   //email service
		   if(mailService!=null)
		   {
				res.put(MAIL_SERVICE, mailService);
		   }
		   
		   String localAppIndex = res.getProperty(LOCAL_APP_INDEX);
		   if(localAppIndex!=null)
		   {
			   // Keeps the text from the last '/', e.g. "h/app/toIamPortal.htm" gives
			   // "/toIamPortal.htm"; with no '/', the whole value is kept. A matching portal page
			   // is repointed to the same page under /pasm on the pasm ip and port.
			   int i =localAppIndex.lastIndexOf("/")==-1?0:localAppIndex.lastIndexOf("/");
			   String urlPart = localAppIndex.substring(i);
			   if(("/toIamPortal.htm".equals(urlPart)||"/toIconPortal.htm".equals(urlPart)||"/toBarPortal.htm".equals(urlPart))&&pasmIp!=null&&pasmPort!=null)
			   {
				   res.put(LOCAL_APP_INDEX, res.getProperty(DEFAULT_PROTOCOL_NAME) + pasmIp + ":" + pasmPort+"/pasm"+urlPart );
			   }
		   }
		   				   		   
		   if (logger.isInfoEnabled())
			   logger.info(
					   "\n\t\t\t-------------invoke  ucasGetPasmConfig(Properties res)--------------"+
					   "\n\t\t\tPASMInfo--------------pasmServerIp--------------"+pasmIp+
					   "\n\t\t\tPASMInfo--------------pasmPort--------------"+pasmPort+
					   "\n\t\t\tPASMInfo--------------rmiPort--------------"+rmiPort+
					   "\n\t\t\tPASMInfo--------------rmiIpPort--------------"+rmiClusterUri+
					   "\n\t\t\tPASMInfo--------------jmsPort--------------"+jmsPort+
					   "\n\t\t\tPASMInfo--------------jmsIpPort--------------"+jmsUri+
					   "\n\t\t\tPASMInfo--------------mobileService--------------"+mobileService+
					   "\n\t\t\tPASMInfo--------------mailService--------------"+mailService+
					   "\n\t\t\tPASMInfo--------------"+DEFAULT_NETWORK_MAP+"--------------"+res.getProperty(DEFAULT_NETWORK_MAP, "")+
					   "\n\t\t\tPASMInfo--------------"+DEFAULT_MULTI_IP+"--------------"+res.getProperty(DEFAULT_MULTI_IP, "false")+
					   "\n\t\t\tPASMInfo--------------"+DEFAULT_LOCAL_MAP+"--------------"+res.getProperty(DEFAULT_LOCAL_MAP, "")+
					   "\n\t\t\tPASMInfo--------------"+DEFAULT_SERVER_LOGOUT_IP+"--------------"+res.getProperty(DEFAULT_SERVER_LOGOUT_IP, "")
			   );
		   }else{
			   // Outside the ucas context, multi-ip mode copies the flag and any non-empty network
			   // and local maps; with multi-ip off those keys keep their configured values.
			   if("true".equals(multi))
			   {
					res.put(DEFAULT_MULTI_IP, netMap.get(DEFAULT_MULTI_IP));
					String pasmNetworkMap = netMap.get(DEFAULT_NETWORK_MAP);
					if(pasmNetworkMap != null && !"".equals(pasmNetworkMap)){
						res.put(DEFAULT_NETWORK_MAP, netMap.get(DEFAULT_NETWORK_MAP));
					}
					String pasmLocalMap = netMap.get(DEFAULT_LOCAL_MAP);
					if(pasmLocalMap != null && !"".equals(pasmLocalMap)){
						res.put(DEFAULT_LOCAL_MAP, netMap.get(DEFAULT_LOCAL_MAP));
					}
			   }
		   }
    }
    
    /**
     * Reads pasm settings from a sibling file, trims its values and copies them into res. The file
     * path comes from security.properties' full path with every "ucas" replaced by "pasm", or,
     * when the path contains no "ucas", every "ultracas" replaced by "ultrapasm". If that file
     * does not exist, the method falls back to the remote request in getPasmConfig.
     */
    private void ucasGetPasmConfig(Properties res)
    {
    	String fullName =  SystemPathUtil.getFileFullPath(DEFAULT_SECURITY_PROPERTIES_NAME);
    	String pasmFileName = "";
    	if(fullName.indexOf("ucas")>-1)
    	{
    		pasmFileName=fullName.replaceAll("ucas", "pasm");
    	}else{
    		pasmFileName=fullName.replaceAll("ultracas", "ultrapasm");
    	}  
    	
    	logger.info("ucas-----------"+pasmFileName);
    	File securityFile = new File(pasmFileName);
    	
    	if (securityFile.exists())
    	{
			InputStream in = null;
			Properties properties = new Properties();
			// Any error while loading or copying is logged and swallowed, so res keeps whatever
			// was copied before the failure.
			try
			{
				in = new FileInputStream(securityFile);
				properties.load(in);
				
				Enumeration  e = properties.keys();
				while(e.hasMoreElements())
				{
					String key = (String)e.nextElement();
					String value = properties.getProperty(key);
					if(value != null)
					{
						value = value.trim();
						properties.put(key, value);
					}
				}
				
				String pasmServerIp = properties.getProperty(DEFAULT_IP_NAME);
				String pasmPort = properties.getProperty(DEFAULT_SERVER_PORT_NAME);
				String rmiPort = properties.getProperty(DEFAULT_RMI_PORT);
				String jmsPort = properties.getProperty(DEFAULT_JMS_PORT);
				String jmsUri = properties.getProperty(DEFAULT_JMS_URI);
				String pasmCluster = properties.getProperty(PASM_CLUSTER);
				String rmiClusterUri = properties.getProperty(DEFAULT_RMI_CLUSTER_URI);
				
				if(jmsUri!=null)
				{
					res.put(DEFAULT_JMS_URI, jmsUri);
				}
				if(null!=pasmCluster)
				{
					res.put(PASM_CLUSTER, pasmCluster);
				}
				
				if("true".equals(pasmCluster))
				{
					res.put(DEFAULT_RMI_CLUSTER_URI, rmiClusterUri);
				}
			 
				String mobileService = properties.getProperty(MOBILE_SERVICE,"false");
				String mailService = properties.getProperty(MAIL_SERVICE,"false");
				// When the file gives an ip, the rmi and jms ips default to it unless the file
				// names them itself.
				if(pasmServerIp!=null)
				{
					res.put(DEFAULT_IP_NAME, pasmServerIp);
					res.put(DEFAULT_RMI_SERVER_IP_NAME, properties.getProperty(DEFAULT_RMI_SERVER_IP_NAME,pasmServerIp));
					res.put(DEFAULT_JMS_IP_NAME, properties.getProperty(DEFAULT_JMS_IP_NAME,pasmServerIp));
				}
				// These four keys are written whenever this point is reached, with ""/"false"
				// defaults, so they overwrite any values res already held.
				res.put(DEFAULT_NETWORK_MAP, properties.getProperty(DEFAULT_NETWORK_MAP, ""));
				res.put(DEFAULT_MULTI_IP, properties.getProperty(DEFAULT_MULTI_IP, "false"));
				res.put(DEFAULT_LOCAL_MAP, properties.getProperty(DEFAULT_LOCAL_MAP, ""));
				res.put(DEFAULT_SERVER_LOGOUT_IP, properties.getProperty(DEFAULT_SERVER_LOGOUT_IP, ""));
				
				if (logger.isInfoEnabled())
				logger.info(
						"\n\t\t\t-------------invoke  ucasGetPasmConfig(Properties res)--------------"+
						"\n\t\t\tPASMInfo--------------pasmServerIp--------------"+pasmServerIp+
						"\n\t\t\tPASMInfo--------------pasmPort--------------"+pasmPort+
						"\n\t\t\tPASMInfo--------------rmiPort--------------"+rmiPort+
						"\n\t\t\tPASMInfo--------------rmiIpPort--------------"+rmiClusterUri+
						"\n\t\t\tPASMInfo--------------jmsPort--------------"+jmsPort+
						"\n\t\t\tPASMInfo--------------jmsIpPort--------------"+jmsUri+
						"\n\t\t\tPASMInfo--------------mobileService--------------"+mobileService+
						"\n\t\t\tPASMInfo--------------mailService--------------"+mailService+
						"\n\t\t\tPASMInfo--------------"+DEFAULT_NETWORK_MAP+"--------------"+res.getProperty(DEFAULT_NETWORK_MAP, "")+
						"\n\t\t\tPASMInfo--------------"+DEFAULT_MULTI_IP+"--------------"+res.getProperty(DEFAULT_MULTI_IP, "false")+
						"\n\t\t\tPASMInfo--------------"+DEFAULT_LOCAL_MAP+"--------------"+res.getProperty(DEFAULT_LOCAL_MAP, "")+
						"\n\t\t\tPASMInfo--------------"+DEFAULT_SERVER_LOGOUT_IP+"--------------"+res.getProperty(DEFAULT_SERVER_LOGOUT_IP, "")
				);

				// Ports are copied after the log statement, so the logged values are the file's,
				// not what res held before.
				if(pasmPort!=null)
				{
					res.put(DEFAULT_SERVER_PORT_NAME, pasmPort);
				}
				if(rmiPort!=null)
				{
					res.put(DEFAULT_RMI_PORT, rmiPort);
				}
				if(jmsPort!=null)
				{
					res.put(DEFAULT_JMS_PORT, jmsPort);
				}
				//change the index path if it is pasm container
				String localAppIndex = res.getProperty(LOCAL_APP_INDEX);
				if(localAppIndex!=null)
				{
					int i =localAppIndex.lastIndexOf("/")==-1?0:localAppIndex.lastIndexOf("/");
					String urlPart = localAppIndex.substring(i);
					if(("/toIamPortal.htm".equals(urlPart)||"/toIconPortal.htm".equals(urlPart)||"/toBarPortal.htm".equals(urlPart))&&pasmServerIp!=null&&pasmPort!=null)
					{
						// The page test checks the file's ip and port, but the new URL takes its
						// host part from the file's local.service.url.
						res.put(LOCAL_APP_INDEX, res.getProperty(DEFAULT_PROTOCOL_NAME) + properties.getProperty(DEFAULT_LOCAT_SERVER_URL )+"/pasm"+urlPart );
					}
				}
				if(mobileService!=null)
				{
					res.put(MOBILE_SERVICE, mobileService);
				}
				if(mailService!=null)
				{
					res.put(MAIL_SERVICE, mailService);
				}
			}
			catch (Exception e)
			{
				logger.error(e);
				e.printStackTrace();
			}
			finally
			{
				// Closed in finally so the stream is released whether loading succeeded or failed.
				if (in != null)
				{
					try
					{
						in.close();
					}
					catch (IOException e)
					{
						logger.error(e);
						e.printStackTrace();
					}
				}
			}
    	}else{
    		getPasmConfig(res);
    	}
    }
    
	/**
	 * Plain concatenation with no checks; a null ip or port appears as the text "null".
	 */
	private static String setJmsUri(String ip,String port){
		return "tcp://"+ip+":"+port;
	}
	
	static {
		// Runs once at class initialization, in textual order before netMap below is initialized;
		// the null check allows only a single load.
		if (null == commonProp) {
			commonProp = PropertiesUtil	.loadProperties(DEFAULT_COMMON_PROPERTIES_NAME);
		}
	}
	/**
	 * Shared by all instances and calls and never cleared, so keys from an earlier response
	 * persist into later reads.
	 */
	private static Map<String, String> netMap = new HashMap<String, String>();
}
