/*
 * Gates servlet requests by path and request-parameter values against dimension-based permissions
 * held by a remote security service. init(FilterConfig) reads the app name, error page and XML
 * location, then initLocalSystem parses that XML into the static urlParamMap, which maps servlet
 * paths to URLParam entries. For a logged-in user on a configured path, doFilter picks the
 * best-matching Parameters group, gathers the dimension values from the request and checks them,
 * either through the remote hasPermission call or through the local rule walk in hasPermission. A
 * denied request is forwarded to the error page. A request carrying init=init re-reads the XML
 * instead. All configuration lives in static fields, so every instance of the filter shares it.
 */
package com.dalritra.accredit.common;

import com.dalritra.accredit.common.value.dimension.DimensionCondition;
import com.dalritra.accredit.common.value.dimension.DimensionPermission;
import com.dalritra.accredit.common.value.dimension.DvalueCondition;
import com.dalritra.accredit.common.value.dimension.Parameters;
import com.dalritra.accredit.common.value.dimension.Rule;
import com.dalritra.accredit.common.value.dimension.URLParam;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.accredit.util.GetUserUtil;
import com.dalritra.pasm.util.SystemPathUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.util.StringUtils;

/**
 * The filter is only meaningful after init(FilterConfig) has run, because urlParamMap and PATH are
 * filled there.
 */
public class URLParameterAuthenticationFilter implements Filter {
	
	/**
	 * Sent to the security service as the application id; set from the initAppName init parameter.
	 */
	private static String appName="";
	/**
	 * Default forward target, kept unless the errorPage init parameter is supplied.
	 */
	private static String errorPage="/jsp/accessDenied.jsp";
	private static Logger log = Logger
			.getLogger(URLParameterAuthenticationFilter.class);
	/**
	 * Resolved file path of the XML configuration; the reload branch in doFilter reuses it.
	 */
	private static String PATH="";   

	public void destroy() {
	}

	@SuppressWarnings("unchecked")
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		if (!(request instanceof HttpServletRequest)) {
			throw new ServletException("Can only process HttpServletRequest");
		}

		if (!(response instanceof HttpServletResponse)) {
			throw new ServletException("Can only process HttpServletResponse");
		}
		HttpServletResponse resp = (HttpServletResponse) response;		
		HttpServletRequest httpRequest = (HttpServletRequest) request;		
		// Reload hook: re-parses the XML at PATH, answers "ok" and never reaches the chain or any
		// permission check.
		if ("init".equalsIgnoreCase(httpRequest.getParameter("init"))) { 
			init();
			PrintWriter p=resp.getWriter();
			p.print("ok");
			p.close();
			return;
		}
		// The username may be null; requiresAuthentication then lets the request through
		// unchecked.
		String username = GetUserUtil.getUsername();
		if (requiresAuthentication(httpRequest, resp, username)) {
			// On denial the request is forwarded instead of passed on, so the chain is skipped.
			if (!attemptAuthentication(httpRequest, resp,username)) {
				sendRedirect(httpRequest, resp);
				return;
			} else {
				successfulAuthentication(httpRequest, resp);
			}
		}
		chain.doFilter(request, response);
	}

	/**
	 * URL的请求参数是一个URL授权的维的值，如果是两重条件就是1个值，如果有3重条件就是三个值..
	 */
	public boolean attemptAuthentication(HttpServletRequest request,
			HttpServletResponse response,String username) {
		URLParam urlParam = null;
		String servletPath = request.getServletPath();
		urlParam = urlParamMap.get(servletPath);
		// Null here means no configured group matched any intercept value in the request.
		Parameters paramIntercepts=getAuthenticationParams(urlParam,request);	
		if (paramIntercepts!=null) {			
			if(log.isInfoEnabled())
			log.info("  paramIntercepts="+paramIntercepts.getIntercepts().keySet());
				
			// paramsD collects required dimension values and paramsN optional ones; both are keyed
			// by dimensionId, not by request parameter name.
			Map<String,String> paramsD=new HashMap<String,String>();	
			Map<String,String> paramsN=new HashMap<String,String>();	
			boolean allowNull=false;
			Iterator<String> paramIter= paramIntercepts.getParameter().keySet().iterator();
			while(paramIter.hasNext()){
				String id=paramIter.next();				
				String value=request.getParameter(id);
				Parameters.Parameter param=paramIntercepts.getParameter().get(id);
				// If one optional parameter is declared, the local rule walk is used instead of
				// the remote single call.
				if(param.isNull()){// dimension param may be empty
					allowNull=true;
					if(!"".equals(value)&&null!=value)paramsN.put(param.getDimensionId(), value);					
				}else{
					if(!"".equals(value)&&null!=value){						
						paramsD.put(param.getDimensionId(), value);
					}else{
						// A required parameter that is missing or empty denies access at once.
						return false;
					}				
				}	
			}			
			if(log.isInfoEnabled())
			log.info("allowNull=" + allowNull	+ " authenticationPermission("+ username+ ","+ appName + ","            											
					+ urlParam.getObjectClassId() + "," + urlParam.getOperationId()
					+ "," + paramsD + ")" +"  isNull="+paramsN);
			
			try {							  
				if (allowNull) {					
					return hasPermission(username, appName, urlParam.getObjectClassId(), urlParam.getOperationId(), paramsD,paramsN);					
				}else{
					// Only required values are sent here; paramsN is always empty on this branch.
					return RmiClientApplication.getInstance().getSecurityService().hasPermission(username, appName, urlParam.getObjectClassId(), urlParam.getOperationId(), paramsD);
				}				
			} catch (Exception ex) {
				log.error(ex);				
				ex.printStackTrace();
			}		
		}else{
			log.error(" return true  ");
			// Passing is the chosen outcome when no group's intercepts matched.
			return true;//no intercept configuration matched the request
		}
						
		
		return false;
	}

	/**
	 * Scores each group by how many of its intercept keys appear in the request with a listed
	 * value. The highest count wins, and the strict comparison keeps the earlier group on ties.
	 * For example, with A={type:[a,b]} and B={type:[a], mode:[x]}, a request with type=a and
	 * mode=x scores A=1 and B=2, so B is returned. If every score is 0, the result is null.
	 */
	private Parameters getAuthenticationParams(URLParam urlParam,HttpServletRequest request){
		List<Parameters> paramIntercepts=urlParam.getParameters();
		int index=0;
		Parameters returnMap=null;
		for (int i = 0; i < paramIntercepts.size(); i++) {
			Parameters map = paramIntercepts.get(i);
			Iterator<String> iter = map.getIntercepts().keySet().iterator();
			int count=0;
			while (iter.hasNext()) {
				String k = iter.next();
				String v=request.getParameter(k);				
				if(null!=v){					
					String[] values=map.getIntercepts().get(k);
					for (int j = 0; j < values.length; j++) {
						
						if(values[j].equals(v)){
							count++;
							break;
						}										
					}										
				}
				
							
			}			
			if(count>index){
				index=count;
				returnMap=map;
			}
			
		}
		if(log.isInfoEnabled()) log.info("The maximum number of interception "+index);
		return returnMap;
	}
	

	/**
	 * Evaluates the user's rules locally. A null permission set, an admin flag or an empty rule
	 * list grants access. Rules that do not list operationId are skipped. Any single rule that
	 * passes all its dimension conditions grants access.
	 */
	public boolean hasPermission(String username, String appId,
			String objectClassId, String operationId, Map<String,String> paramsD,
			Map<String,String> paramsN) throws IllegalArgumentException, Exception {       
		DimensionPermission rulePermissions = RmiClientApplication.getInstance()
				.getSecurityService().getRulePermissions(username, appId,
						objectClassId);		
		if(rulePermissions==null)return true;//no condition
		if (rulePermissions.isAdmin()){
			return true;//ADMIN			
		}
		log.info(" URLParameterAuthenticationFilter hasPermission() rulesSize="+rulePermissions.getRuleList().size());
		for (int i = 0; i < rulePermissions.getRuleList().size(); i++) {
			Rule rule=rulePermissions.getRuleList().get(i);
			if(rule.getOperationList()==null||!rule.getOperationList().contains(operationId)) continue;
			boolean flagD=true;
			boolean flagN=true;
			// For each condition, a required value is checked first. If none is present, an
			// optional value is checked. If neither is present, the condition does not restrict
			// the rule.
			for (int j = 0; j < rule.getDimensionConditionList().size(); j++) {
				DimensionCondition dc = rule.getDimensionConditionList().get(j);					
				String valueD=paramsD.get(dc.getDimensionId());
				String valueN=paramsN.get(dc.getDimensionId());
				if(null!=valueD){					
					boolean flag=false;
					for(int k=0;k<dc.getdValueConditionList().size();k++){						
						// For example, a condition on dimension org allowing values 10 and 20
						// fails the rule when org=30, because flagD becomes false.
						if(dc.getdValueConditionList().get(k).getdValueId().equals(valueD)){						
							flag=true;
							break;
						}
					}																					
					if(!flag) flagD=false;	
				}else if(null!=valueN){
					boolean flag=false;
					for(int k=0;k<dc.getdValueConditionList().size();k++){						
						if(dc.getdValueConditionList().get(k).getdValueId().equals(valueN)){						
							flag=true;
							break;
						}
					}																					
					if(!flag) flagN=false;
				}				
			}
			// Failures are recorded in flags rather than by breaking early, so the rule is judged
			// only after all its conditions.
			if(flagD&&flagN) return true;
		}
		if(rulePermissions.getRuleList().size()==0) return true;
		return false;
	}
	
	
	
	/**
	 * A check is needed only for a known user on a servlet path that is a key of urlParamMap,
	 * which is matched exactly.
	 */
	protected boolean requiresAuthentication(HttpServletRequest request,
			HttpServletResponse response, String username) throws IOException,
			ServletException {
		String servletPath = request.getServletPath();
		if (username == null) {
			return false;
		}
		if (urlParamMap.get(servletPath) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The request is forwarded server-side to errorPage; the browser URL does not change.
	 */
	private void sendRedirect(HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		String targetUrl =errorPage;
		if (log.isInfoEnabled()) {
			log.info("sendRedirect() targetUrl:" + targetUrl);
		}
		request.getRequestDispatcher(errorPage).forward(request, response);
	}

	private void successfulAuthentication(HttpServletRequest request,
			HttpServletResponse response) {
		if (log.isInfoEnabled()) {
			log.info("successfulAuthentication(request,response)");
		}
	}

	/**
	 * initParamXML is resolved to a full file path through SystemPathUtil before parsing. The
	 * shared static fields are overwritten on each call.
	 */
	public void init(FilterConfig config) throws ServletException {		
		String xml=config.getInitParameter("initParamXML");//initparame xml
		String xmlName =config.getInitParameter("initAppName");
		appName=xmlName;
		String errorPageConfig=config.getInitParameter("errorPage");
		if(errorPageConfig!=null) errorPage=errorPageConfig;
		PATH= SystemPathUtil.getFileFullPath(xml);		
	    log.info("init() xml path:"+PATH+" appName="+appName+" errorPaes="+errorPage);
	    init();
	}
	
	/**
	 * Parse errors are logged and rethrown as ServletException, which fails filter start-up or the
	 * reload request.
	 */
	public void init() throws ServletException {		
		try {						
			initLocalSystem(PATH);			
		} catch (MalformedURLException e) {
			log.error("init dimension error",e);
			throw new ServletException(e);
		} catch (DocumentException e) {
			log.error("init dimension error ",e);
			log.error(e);
			throw new ServletException(e);
		}		
	}
	
	/**
	 * Element names are compared ignoring case; attribute names are looked up as written.
	 */
	private static String PROJECT="PROJECT";
	private static String OBJECTCLASSID="objectClassId";
	private static String OPERATIONID="operationId";
	private static String URL="URL";
	private static String INTERCEPTS="INTERCEPTS";
	private static String PARAMETER="PARAMETER";	
	private static String PARAMETERS=PARAMETER+"S";
	private static String  ID="id";
	private static String VALUE="value";
	
	/**
	 * Volatile so that request threads see the fully built map once initLocalSystem swaps it in.
	 */
	private static volatile Map<String,URLParam> urlParamMap=null;

	/**
	 * Expects a PROJECT root whose children are all URL elements. Each child needs objectClassId,
	 * value and operationId attributes and may hold PARAMETERS children. Everything is built into
	 * a fresh map, so a DocumentException thrown part-way leaves the previous urlParamMap in use.
	 */
	public void initLocalSystem(String path ) throws MalformedURLException,DocumentException {
		
		File xmlFile=new File(path);		
	    SAXReader xmlReader=new SAXReader();
    	Element rootElement=xmlReader.read(xmlFile).getRootElement();
    	if (!PROJECT.equalsIgnoreCase(rootElement.getName())) {
				throw new DocumentException("Illegal element "+rootElement.getName());
		}
    	Map<String,URLParam> loadedMap=new HashMap<String,URLParam>();
    
    	for (Iterator<?> iterator = rootElement.elementIterator(); iterator.hasNext();) {
    		Element ele=(Element)iterator.next();
    		
    				
    		if(!StringUtils.hasText(ele.getName())||!URL.equalsIgnoreCase(ele.getName())){
    			throw new DocumentException("Illegal element "+ele.getName()+" "+ele.getStringValue());
    		}
    		URLParam urlParam=new URLParam();
    		String objectClassId=ele.attributeValue(OBJECTCLASSID);
    		if(objectClassId==null){
    			throw new DocumentException("Illegal element "+ele.getName()+" is  "+OBJECTCLASSID+" attribute null");
    		}
    		urlParam.setObjectClassId(objectClassId);
    		String value=ele.attributeValue(VALUE);
    		if(value==null){
    			throw new DocumentException("Illegal element "+ele.getName()+"  is  "+VALUE+" attribute null");   			  			
    		}
    		// Each ';'-separated path is trimmed and given a leading slash. For example,
    		// "user/admin; /user/x" yields "/user/admin" and "/user/x". All of them share one
    		// URLParam object, and a path repeated in a later element replaces the earlier entry.
    		String[] values=value.split(";");  //URL/user/admin/adminuser;URL/user/admin2  etc	
    		for (int i = 0; i < values.length; i++) {
				String url=values[i].trim();
				if(url.startsWith("/",0)){
					loadedMap.put(url, urlParam);
				}else{
					loadedMap.put("/"+url, urlParam);	
				}
									
			}					
    		String operationId=ele.attributeValue(OPERATIONID);
    		if(operationId==null){
    			throw new DocumentException("Illegal element "+ele.getName()+"  is  "+OPERATIONID+" attribute null");
    		}
    		urlParam.setOperationId(operationId);    		 	
    		//parameters 
    		for (Iterator<?> iterParams= ele.elementIterator(); iterParams.hasNext();) {
    			Element eleParams=(Element)iterParams.next();

    			if(!StringUtils.hasText(ele.getName())||!PARAMETERS.equalsIgnoreCase(eleParams.getName())){
        			throw new DocumentException("Illegal element "+rootElement.getName());
        		}

    			Parameters parameters=new Parameters();
    			// Each PARAMETERS element becomes one candidate group that getAuthenticationParams
    			// scores against the request.
    			urlParam.getParameters().add(parameters);	

    			for (Iterator<?> iterParam= eleParams.elementIterator(); iterParam.hasNext();) {//paramter or intercepts
    				Element eleParam=(Element)iterParam.next();
    				// Each INTERCEPTS child needs id and value; the value is split on ';' into the
    				// accepted request values for that id.
    				if(!StringUtils.hasText(eleParam.getName())||INTERCEPTS.equalsIgnoreCase(eleParam.getName())){
    					for (Iterator<?> iterIntercepts=eleParam.elementIterator(); iterIntercepts.hasNext();) {//Intercepts

    						Element eleIntercepts=(Element)iterIntercepts.next();		    				
    						String idIntercepts=eleIntercepts.attributeValue(ID);
    						if(idIntercepts==null){
    							throw new DocumentException("Illegal element "+eleIntercepts.getName()+" is attribute id not null");
    						}
    						String valueIntercepts=eleIntercepts.attributeValue(VALUE);
    						if(valueIntercepts==null){
    							throw new DocumentException("Illegal element "+eleIntercepts.getName()+"  is attribute value not null");
    						}		    						
    						parameters.getIntercepts().put(idIntercepts, valueIntercepts.split(";"));										
    					}
    				}
    				// A PARAMETER element maps a request parameter id to a dimensionId. Child
    				// names that are neither INTERCEPTS nor PARAMETER are ignored.
    				if(!StringUtils.hasText(eleParam.getName())||PARAMETER.equalsIgnoreCase(eleParam.getName())){

    					String idParam=eleParam.attributeValue(ID);
    					if(idParam==null){
    						throw new DocumentException("Illegal element "+eleParam.getName()+" is attribute id not null");
    					}
    					String valueParam=eleParam.attributeValue("dimensionId");
    					if(valueParam==null){
    						throw new DocumentException("Illegal element "+eleParam.getName()+"  is attribute value not null");
    					}
    					String isParam=eleParam.attributeValue("isNull");
    					if(isParam==null||"".equals(isParam)){
    						// Boolean.parseBoolean treats anything but a case-insensitive "true"
    						// as false, so the parameter is then required.
    						isParam="false";//default value false
    					}	    					
    					parameters.getParameter().put(idParam, parameters.new Parameter(valueParam,Boolean.parseBoolean(isParam)));
    				}

    			}
    		}			
    	}	
			
    	// Publishing is a single reference assignment, so readers see either the old map or the
    	// complete new one.
    	urlParamMap=loadedMap;
    	log.info(urlParamMap.keySet());			 			
	}	
	
}
