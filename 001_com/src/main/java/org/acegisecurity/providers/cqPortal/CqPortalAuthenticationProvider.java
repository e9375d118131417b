/*
 * Authenticates portal single-sign-on requests in four checks. First the caller's IP must appear
 * in a comma-separated list read from a file under the WEB-INF path. Then the submitted token must
 * equal the first row that cqPortalSsoManagerHandler loads for the user. That row must also be
 * less than three minutes old by its CREATETIME. Once the token matches, the stored row is deleted
 * whether it has expired or not, so a token works at most once. Finally the user is loaded through
 * the UserDetailsService, checked for account status and returned in an authenticated token.
 */
package org.acegisecurity.providers.cqPortal;

import com.dalritra.accredit.service.CqPortalSsoManagerHandler;
import com.dalritra.pasm.util.SystemPathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.providers.AuthenticationProvider;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.checker.AccountStatusUserDetailsChecker;
import org.apache.commons.collections.map.ListOrderedMap;
import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.util.Assert;

/**
 * 
 * 
 * 
 * portal对接的ACEGI认证提供者
 * 
 * 
 * 校验访问IP是否在白名单文件中, 校验token是否存在且未过期(3分钟), 校验后删除token并加载用户
 * 
 * 
 * 
 * 
 * 
 * @see org.acegisecurity.providers.cqPortal.CqPortalAuthenticationToken
 * 
 * 
 * 
 * 
 */
public class CqPortalAuthenticationProvider implements AuthenticationProvider {
	private static final Logger logger = Logger
			.getLogger(CqPortalAuthenticationProvider.class);
	/**
	 * Supplies the account that retrieveUser loads once the token checks pass.
	 */
	private UserDetailsService userDetailsService;

	/**
	 * Loads and deletes token rows keyed by user id, so it must be injected before any
	 * authenticate call.
	 */
	private CqPortalSsoManagerHandler cqPortalSsoManagerHandler;

	@SuppressWarnings("unchecked")
	@Override
	public Authentication authenticate(Authentication authentication)
			throws AuthenticationException {
		// Throws IllegalArgumentException for any other Authentication type, which matches what
		// supports accepts.
		Assert.isInstanceOf(CqPortalAuthenticationToken.class, authentication);
		return authenticateNow(authentication);
	}

	@SuppressWarnings("unchecked")
	private Authentication authenticateNow(Authentication authentication)
			throws AuthenticationException {
		CqPortalAuthenticationToken userToken = (CqPortalAuthenticationToken) authentication;
		String user_id = userToken.getPortalUser();
		try {
			String ip = userToken.getPortalIp();
			// The whitelist file is reread on every attempt, so edits to it apply to the next
			// login.
			String ipsStr = getValidIp(this.filename);
			Map<String, String> ipsMap = new HashMap<String, String>();
			boolean ipesFlag = false;
			// An empty or missing file yields "", which leaves ipesFlag false, so every IP is
			// rejected.
			if (!"".equals(ipsStr)) {
				// Entries are not trimmed after the split: "a, b" stores " b", and that entry does
				// not match the IP "b".
				String[] ips = ipsStr.split(",");
				for (String key : ips) {
					ipsMap.put(key, key);
				}
				if (ipsMap.containsKey(ip)) {
					ipesFlag = true;
				}
			}
			if (!ipesFlag)
				throw new AuthenticationServiceException("The IP is invalid ",
						new Throwable("ipInvalid"));
			// Only the first returned row is used; an empty or null list ends in the "token is
			// null" failure.
			List list = this.cqPortalSsoManagerHandler.loadTokenInfo(user_id);
			if ((null != list) && (list.size() > 0)) {
				ListOrderedMap tokenRow = (ListOrderedMap) list.get(0);
				// A mismatch throws before any delete, so the stored row stays valid for a later
				// correct attempt; a null submitted token never matches.
				if (!String.valueOf(tokenRow.get("PORTALTOKEN")).equals(userToken.getPortalToken()))
					throw new AuthenticationServiceException("The token is invalid ",
							new Throwable("tokenInvalid"));
				// If the row has no CREATETIME key, createTime stays 0 and the token counts as
				// long expired; a non-BigDecimal value fails the cast and is wrapped by the
				// generic catch.
				long createTime = 0L;
				Set keys = tokenRow.keySet();
				for (String s : (Set<String>) keys) {
					if (s.equals("CREATETIME")) {
						createTime = ((BigDecimal) tokenRow.get(s)).longValue();
					}
				}
				Calendar c = new GregorianCalendar();
				c.setTimeInMillis(createTime);
				// Field 12 is Calendar.MINUTE, so with createTime 1,000,000 ms the limit is
				// 1,180,000 ms and any check at or after that instant counts as expired.
				c.add(12, 3);
				if (c.getTimeInMillis() <= System.currentTimeMillis()) {
					// The expired row is removed before throwing, so a stale token cannot be
					// retried.
					int r = this.cqPortalSsoManagerHandler
							.deleteTokenInfo(user_id);
					if (r > 0) {
						logger.info("Token id invalid, delete success");
					}
					throw new AuthenticationServiceException(
							"The token is expire ", new Throwable(
									"tokenExpire"));
				} else {
					// Deleting on success makes the token single-use.
					int r = this.cqPortalSsoManagerHandler
							.deleteTokenInfo(user_id);
					if (r > 0)
						logger.info("Token is valid, delete success");
				}
			} else {
				throw new AuthenticationServiceException(" token is null ");
			}
		} catch (AuthenticationException e) {
			// Rethrown unchanged so the specific invalid or expired cause is not hidden behind the
			// generic wrapper below.
			throw e;
		} catch (Exception e) {
			logger.error(" token authentication error", e);
			throw new AuthenticationServiceException(" token authentication error ", e);
		}

		// The user is loaded outside the try, so its exceptions reach the caller without the
		// generic wrapping.
		UserDetails user = retrieveUser(userToken.getPortalUser());
		// Throws when the loaded account fails the status checks, even though the token has
		// already been consumed.
		new AccountStatusUserDetailsChecker().check(user);
		// The loaded user serves as principal, credentials and details, and the six-argument
		// constructor marks the result authenticated.
		CqPortalAuthenticationToken result = new CqPortalAuthenticationToken(
				user, user, userToken.getPortalToken(), userToken
						.getPortalUser(), user.getAuthorities(), user);
		// Carries the request details built by the filter onto the result.
		result.setDetails(userToken.getDetails());
		return result;
	}

	/**
	 * Turns repository errors and a null result into AuthenticationServiceException, so callers
	 * see a single exception family.
	 */
	protected UserDetails retrieveUser(String username)
			throws AuthenticationException {
		UserDetails loadedUser;
		try {
			loadedUser = getUserDetailsService().loadUserByUsername(username);
		} catch (DataAccessException repositoryProblem) {
			throw new AuthenticationServiceException(repositoryProblem
					.getMessage(), repositoryProblem);
		}

		if (loadedUser == null) {
			throw new AuthenticationServiceException(
					"UserDetailsService returned null, which is an interface contract violation");
		}
		return loadedUser;
	}

	@Override
	public boolean supports(Class clazz) {
		return CqPortalAuthenticationToken.class.isAssignableFrom(clazz);
	}

	public UserDetailsService getUserDetailsService() {
		return userDetailsService;
	}

	public void setUserDetailsService(UserDetailsService userDetailsService) {
		this.userDetailsService = userDetailsService;
	}

	/**
	 * Path of the IP whitelist, appended directly to the WEB-INF path with no separator added.
	 */
	private String filename;

	/**
	 * Creates an empty file when it is missing, which means every IP is rejected. Only the first
	 * line is read and trimmed, so entries on later lines are ignored. Read errors are logged and
	 * "" is returned.
	 */
	private String getValidIp(String fileName) {
		String webinfPath = SystemPathUtil.getWebinfPath();
		String ips = "";
		File cqFile = new File(webinfPath + fileName);
		if (!cqFile.exists()) {
			try {
				cqFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		try {
			BufferedReader cqReader = new BufferedReader(new FileReader(cqFile));
			String temp = null;
			if ((temp = cqReader.readLine()) != null) {
				temp = temp.trim();
				ips = ips + temp;
			}
			cqReader.close();
		} catch (FileNotFoundException e) {
			logger.error("File not found", new Throwable(e));
		} catch (IOException e) {
			logger.error("io exception", new Throwable(e));
		}
		return ips;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public CqPortalSsoManagerHandler getCqPortalSsoManagerHandler() {
		return cqPortalSsoManagerHandler;
	}

	public void setCqPortalSsoManagerHandler(
			CqPortalSsoManagerHandler cqPortalSsoManagerHandler) {
		this.cqPortalSsoManagerHandler = cqPortalSsoManagerHandler;
	}

}
