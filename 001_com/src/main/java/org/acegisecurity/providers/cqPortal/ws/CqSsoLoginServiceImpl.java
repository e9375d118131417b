/*
 * Issues a six-digit single-sign-on token for an account name sent by a web-service caller, but
 * only to callers whose remote address appears in an allow-list file under the WEB-INF path.
 * GetValidToken gets the servlet request and response from the injected WebServiceContext and
 * checks the caller's address with getValidIp. It then decodes the account through cipherUtil,
 * looks the user up through pasmUserManagerHandler and stores a TokenInfo through
 * cqPortalSsoManagerHandler. Every returned value, whether token or status code, passes through
 * cipherUtil.encode. The collaborators, filename and errPageUrl must be set through their setters
 * before the first call.
 */
package org.acegisecurity.providers.cqPortal.ws;

import com.dalritra.accredit.common.value.TokenInfo;
import com.dalritra.accredit.service.CqPortalSsoManagerHandler;
import com.dalritra.pasm.app.account.manager.PasmUserManagerHandler;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.util.SystemPathUtil;
import com.dalritra.secure.CipherUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/**
 * <p>Title:ITSM</p>
 * <p>Description:WEB SERVICE 接口实现</p>
 */
@WebService(endpointInterface = "org.acegisecurity.providers.cqPortal.ws.CqSsoLoginService", 
        targetNamespace = "http://ws.cqPortal.providers.acegisecurity.org/", 
        portName = "CqSsoLoginPort", 
        serviceName = "CqSsoLoginService")
public class CqSsoLoginServiceImpl implements CqSsoLoginService{
	
	private static final Log log=LogFactory.getLog(CqSsoLoginServiceImpl.class);
	
	private CipherUtil cipherUtil;
	private PasmUserManagerHandler pasmUserManagerHandler;
	private CqPortalSsoManagerHandler cqPortalSsoManagerHandler;
	/**
	 * Name of the allow-list file, appended to SystemPathUtil.getWebinfPath() with no separator
	 * added.
	 */
	private String filename;
	/**
	 * Where callers whose address is not on the allow list are redirected.
	 */
	private String errPageUrl;
	@Resource
	private WebServiceContext wscontext;
	
	
	
	public PasmUserManagerHandler getPasmUserManagerHandler() {
		return pasmUserManagerHandler;
	}

	public void setPasmUserManagerHandler(
			PasmUserManagerHandler pasmUserManagerHandler) {
		this.pasmUserManagerHandler = pasmUserManagerHandler;
	}

	/**
	 * WEBSERVICE 客户端调用的方法，CQPORTAL传递SSO的用户名，进行身份验证
	 * @param account	用户标识
	 * @return			Token令牌
	 * @throws Exception
	 */
	public String GetValidToken(String account) throws Exception{
		log.info("cq somc sso for pasm ws to get token");
		String ip=getRequest().getRemoteAddr();
		String ips=getValidIp(filename);
		Map<String, String> ipMap=new HashMap<String, String>();
		boolean exist=false;
		if(!"".equals(ips)){
			// Entries are split on commas only and are not trimmed, so a list written with a space
			// after each comma yields entries with a leading space that no address matches. An
			// empty or newly created file gives an empty string, and then every caller is refused.
			String[] ipArray=ips.split(",");
			for(String ii:ipArray){
				ipMap.put(ii, ii);
			}
			if(ipMap.containsKey(ip)){
				exist=true;
			}
		}else{
			//默认不允许请求
		}
		if(exist){
			log.info("The param is "+account);
			// Only the decoded value is used as the user name.
			String username=cipherUtil.decode(account);
			log.info("The user is "+username);
			boolean flag=false;
			if(StringUtils.hasText(username)){
				User user=pasmUserManagerHandler.loadUser(username);
				if(null!=user){
					// Status 1 returns encoded "002". Status 2 returns encoded "001", as do an
					// unknown user and a blank decoded name. Any other status lets a token be
					// created.
					int status=user.getUserStatus();
					if(status==1){//用户已经禁用
						log.warn("The status of user "+username+" is disable.");
						return cipherUtil.encode("002");
					}else if(status==2){//用户被删除
						log.warn("The status of user "+username+" is delete.");
						return cipherUtil.encode("001");
					}else{//用户正常
						flag=true;
					}					
				}else{
					log.warn("The user "+username+" is not exist.");
					return cipherUtil.encode("001");
				}
			}else{
				log.warn("The parameter of account is null or empty.");
				return cipherUtil.encode("001");
			}
			
			if(flag){
				log.info("The user "+username+" is valid ,start create token.");
				// nextInt(1000000) yields 0 to 999999, and %06d pads the value to six digits, so
				// 42 becomes "000042".
				String token=String.format("%06d", new SecureRandom().nextInt(1000000));
				TokenInfo ti=new TokenInfo();
				ti.setPortalUser(username);
				ti.setPortalToken(token);
				ti.setCreateTime(System.currentTimeMillis());
				try {
					// The token is returned only after it has been stored; if storing throws, the
					// error is logged and the method falls through to the encoded "003".
					cqPortalSsoManagerHandler.addTokenInfo(ti);
					return cipherUtil.encode(token);
				} catch (Exception e) {
					log.error("save token failed", new Throwable(e));
				}
			}
		}else{
			log.warn("The ip is illegal.");
			HttpServletResponse resp=getResponse();
			// After the redirect the method still returns the encoded "003" below, the same code
			// used when saving the token fails.
			resp.sendRedirect(errPageUrl);
		}
		return cipherUtil.encode("003");
	}
	/**
	 * 获得请求对象
	 * @return
	 */
	private HttpServletRequest getRequest(){
		// Returns null when the message context has no entry under this key, or when the lookup
		// throws (only the throw is logged).
		HttpServletRequest request=null;
		try {
			MessageContext mc=wscontext.getMessageContext();
			request=(HttpServletRequest)mc.get("HTTP.REQUEST");
		} catch (Exception e) {
			log.error("Request object create failed", new Throwable(e));
		}
		return request;
	}

	public WebServiceContext getWscontext() {
		return wscontext;
	}

	public void setWscontext(WebServiceContext wscontext) {
		this.wscontext = wscontext;
	}
	/**
	 * 获得响应对象
	 * @return
	 */
	private HttpServletResponse getResponse(){
		// Same lookup as getRequest but for the response, and null in the same cases.
		HttpServletResponse response=null;
		try {
			MessageContext mc=wscontext.getMessageContext();
			response=(HttpServletResponse)mc.get("HTTP.RESPONSE");
		} catch (Exception e) {
			log.error("Response object create failed", new Throwable(e));
		}
		return response;
	}
	
	private String getValidIp(String filename) {
		String str = "";
		String format = "";

		String webinfPath=SystemPathUtil.getWebinfPath();
		File file = new File(webinfPath+filename);
		// A missing file is created empty and an empty string is returned, so every call is
		// refused until addresses are written into it.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "";
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			// Only the first line is read and trimmed; later lines are ignored, so all allowed
			// addresses must sit on one comma-separated line.
			String in = reader.readLine();
			if (in != null) {
				format += in.trim();
			}
			reader.close();
		} catch (FileNotFoundException e) {
			log.error("File not found", new Throwable(e));
		} catch (IOException e) {
			log.error("io exception", new Throwable(e));
		}
		str = format;
		return str;
	}



	public CipherUtil getCipherUtil() {
		return cipherUtil;
	}



	public void setCipherUtil(CipherUtil cipherUtil) {
		this.cipherUtil = cipherUtil;
	}

	public String getFilename() {
		return filename;
	}



	public void setFilename(String filename) {
		this.filename = filename;
	}



	public String getErrPageUrl() {
		return errPageUrl;
	}



	public void setErrPageUrl(String errPageUrl) {
		this.errPageUrl = errPageUrl;
	}



	public CqPortalSsoManagerHandler getCqPortalSsoManagerHandler() {
		return cqPortalSsoManagerHandler;
	}



	public void setCqPortalSsoManagerHandler(
			CqPortalSsoManagerHandler cqPortalSsoManagerHandler) {
		this.cqPortalSsoManagerHandler = cqPortalSsoManagerHandler;
	}
	
	
}
