/*
 * Login helpers backed by Redis, a work-order Feign client and an HTTP password adapter. The two
 * lookup methods read a whole Redis hash, pick the entry whose key string equals the account, and
 * return an empty map when none matches. fillResult fetches the account's work-order password from
 * the adapter, embeds it and the account in an escaped XML request, calls work-order operation
 * L001, and wraps the raw reply, a list and the ticket in a success Wrapper. The private helpers
 * build a UserInfo from a user map, the configured province and a version query run through a
 * DataSourceDAO.
 */
package com.dalritra.mobileApp.provider.login.utils;

import com.dalritra.mobileApp.common.base.exception.BusinessException;
import com.dalritra.mobileApp.common.cache.redis.RedisUtil;
import com.dalritra.mobileApp.common.util.DesUtil;
import com.dalritra.mobileApp.common.util.wrapper.WrapMapper;
import com.dalritra.mobileApp.common.util.wrapper.Wrapper;
import com.dalritra.mobileApp.provider.db.dao.DataSourceDAO;
import com.dalritra.mobileApp.provider.login.api.feign.WorkOrderServiceFeign;
import com.dalritra.mobileApp.provider.login.vo.UserInfo;
import com.dalritra.mobileApp.provider.workorder.vo.worktemplate.WorkOrderTemplateWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 登录服务公共方法实现类
 */
@Service
public class LoginUtils {

	/**
	 * log.
	 */
	private static final Logger log = LoggerFactory.getLogger(LoginUtils.class);

	/**
	 * 工单服务接口.
	 */
	@Autowired
	private WorkOrderServiceFeign workOrderServiceFeign;

	/**
	 * propertiesUtil.
	 */
	@Autowired
	private PropertiesUtil propertiesUtil;

	/**
	 * redisUtil.
	 */
	@Autowired
	private RedisUtil redisUtil;

	/**
	 * 获取PASM用户信息.
	 * 
	 * @param account
	 *            (username)
	 * @return pasmUserMap
	 * @throws BusinessException
	 *             根据account获取用户信息对象失败
	 */
	public Map<String, Object> getPasmUserByAccount(final String account)
			throws BusinessException {
		// Stays empty if no key matches; if several keys share the same string form, the last one
		// in iteration order wins.
		HashMap<String, Object> hashMap = new HashMap<>();
		try {
			Map<Object, Object> hmget = redisUtil
					.hmget("micro_login:app_user");
			// Walks every field of the hash instead of fetching one, so the work grows with the
			// number of stored entries.
			for (Map.Entry<Object, Object> entry : hmget.entrySet()) {
				if (entry.getKey().toString().equals(account)) {
					// Assumes the stored values are HashMaps; any other type throws
					// ClassCastException, which the catch turns into a BusinessException.
					hashMap = (HashMap<String, Object>) entry.getValue();
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new BusinessException("根据account获取用户信息对象异常");
		}
		return hashMap;
	}

	/**
	 * 获取已登录用户信息.
	 */
	public Map<String, Object> getListedUserByAccount(final String account)
			throws BusinessException {
		// Same lookup as getPasmUserByAccount over another hash, with the same empty-map result
		// and cast rule.
		HashMap<String, Object> hashMap = new HashMap<>();
		try {
			Map<Object, Object> hmget = redisUtil
					.hmget("micro_login:app_user_device");
			for (Map.Entry<Object, Object> entry : hmget.entrySet()) {
				if (entry.getKey().toString().equals(account)) {
					hashMap = (HashMap<String, Object>) entry.getValue();
				}
			}
		} catch (Exception e) {
			log.error("获取用户信息异常:{}", e.getMessage());
			throw new BusinessException("根据account获取已登陆用户信息异常");
		}
		return hashMap;
	}

	/**
	 * 调用工单登录接口并填充返回结果.
	 */
	public Wrapper<Map<Object, Object>> fillResult(
			final Map<String, Object> pasmUserMap, final String mobileSystem,
			final String account, final HttpServletRequest request,
			final String ticket) throws Exception {
		// The password is fetched first, so an adapter failure throws BusinessException before any
		// work-order call is made.
		String emosPassWord = getEmosPassWord(account);
		String outputXml = "";
		// Both values go through escapeXml, so a&b is sent as a&amp;b. If the adapter returned no
		// line, the password is null and the text null is inserted.
		String inputXml = "<opDetail> <baseInfo>  <userName>" + escapeXml(account)
				+ "</userName>" + "<password>" + escapeXml(emosPassWord)
				+ "</password>"
				+ "<machineCode>phone</machineCode> <simNum>12345</simNum> </baseInfo> <recordInfo/> </opDetail>";
		Wrapper<WorkOrderTemplateWrapper> workOrder = workOrderServiceFeign
				.loginGetWorkOrder(inputXml, "L001");
		// Only the success flag is checked; the reply is passed on without parsing.
		if (!workOrder.isSuccess()) {
			throw new BusinessException("调用工单接口异常");
		}
		log.info("outputXml返回值：" + workOrder.getResult());

		// Nothing in this method adds to this list, so it is returned empty.
		List<UserInfo> resultList = new ArrayList<>();

		HashMap<Object, Object> resultMap = new HashMap<>();
		resultMap.put("outputXml", workOrder.getResult());
		resultMap.put("resultList", resultList);
		resultMap.put("ticket", ticket);
		return WrapMapper.ok(resultMap);
	}

	/**
	 * 转义XML特殊字符.
	 */
	private static String escapeXml(final String value) {
		if (value == null) {
			return null;
		}
		// & must be replaced first; otherwise the entities added by later replacements would be
		// escaped again, so "<" would become "&amp;lt;" instead of "&lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	private String getEmosPassWord(final String account)
			throws IOException, BusinessException {
		String emosPwd = "";
		// The account is URL-encoded as UTF-8, so "a b" becomes a+b; a null account yields the
		// literal text null in the query.
		String getEmosPwdUrl = "http://" + propertiesUtil.getAdapterServerIp() + ":"
				+ propertiesUtil.getAdapterServerPort() + "/"
				+ propertiesUtil.getAdapterServerName()
				+ "/portal/password.action?loginname="
				+ (account == null ? null : URLEncoder.encode(account, "UTF-8"));
		URL emosPwdUrl = new URL(getEmosPwdUrl);
		try {
			// No charset is given, so the response is decoded with the platform default.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					emosPwdUrl.openStream()));

			try {
				// Only the first line of the response is used as the password; readLine returns
				// null for an empty body.
				emosPwd = in.readLine();
			} finally {
				if (in != null) {
					// Closing in finally releases the connection stream even if readLine throws.
					in.close();
				}
			}
		} catch (Exception e) {
			// Any failure to open or read the URL becomes this BusinessException, and the cause is
			// not attached.
			throw new BusinessException("调取工单密码出错");
		}
		return emosPwd;
	}

	/**
	 * 填充userinfo结果类.
	 */
	private UserInfo getUserinfo(final Map<String, Object> pasmUserMap,
			final String mobileSystem, final String account,
			final PropertiesUtil propertiesUtil, final DataSourceDAO dataSourceDAO)
					throws Exception {
		UserInfo userInfo = new UserInfo();
		// 填充用户信息
		userInfo.setId(String.valueOf(pasmUserMap.get("userID")));
		// The account is DES-encrypted through DesUtil in encrypt mode, then URL-encoded as UTF-8.
		userInfo.setAccount(URLEncoder.encode(
				DesUtil.desAlgorithm((String) pasmUserMap.get("userAccount"), "encrypt"), "UTF-8"));
		userInfo.setName((String) pasmUserMap.get("userName"));
		userInfo.setEmail((String) pasmUserMap.get("email"));
		userInfo.setTelephone((String) pasmUserMap.get("telephone"));
		userInfo.setMobile((String) pasmUserMap.get("mobile"));
		userInfo.setDept((String) pasmUserMap.get("deptName"));
		userInfo.setCity((String) pasmUserMap.get("city"));

		userInfo.setProvinces(propertiesUtil.getProvinces());
		// 查询最新版本信息
		Map appVersionMap = getVersion(mobileSystem, propertiesUtil, dataSourceDAO);
		@SuppressWarnings("unchecked")
		Map<String, String> versionResult = (Map<String, String>) appVersionMap.get("getAppVersion");
		userInfo.setVersion(versionResult.get("APP_VERSION").toString());
		userInfo.setForCeversion(versionResult.get("FORCE_VERSION").toString());
		userInfo.setDetail(versionResult.get("DETAIL").toString());
		// ios设置plist_url
		if ("ios".equals(mobileSystem)) {
			userInfo.setPlistUrl(propertiesUtil.getPlistUrl());
		}
		// CQ的android设置androidHash
		if ("android".equals(mobileSystem)
				&& ("CQ").equals(propertiesUtil.getProvinces())) {
			userInfo.setAndroidHash(propertiesUtil.getAndroidHash());
		}
		// 判断该登录人员是否为领导---CQ特有功能
		if (("CQ").equals(propertiesUtil.getProvinces())) {
			boolean leaderNameflag = isLeader(account, propertiesUtil);
			userInfo.setWhetherLeader(leaderNameflag);
		}
		// 是否第一次登录
		userInfo.setWhetherFirstLogin(false);
		return userInfo;
	}

	/**
	 * 获取最新版本信息.
	 */
	private Map getVersion(final String mobileSystem, final PropertiesUtil propertiesUtil,
			final DataSourceDAO dataSourceDAO) throws BusinessException {
		List<String> paramList = new ArrayList<>();
		paramList.add(propertiesUtil.getProvinces() + "ZSYW");
		HashMap<String, String> paramsMap = new HashMap<>();
		// The province code gets the suffix ZSYW, so CQ becomes CQZSYW, and is sent with the
		// mobile system to the named query getAppVersion.
		paramsMap.put("provinces", propertiesUtil.getProvinces() + "ZSYW");
		paramsMap.put("mobileSystem", mobileSystem);
		Map map = null;
		try {
			map = dataSourceDAO.executeSql("getAppVersion", paramsMap);
		} catch (BusinessException e1) {
			throw new BusinessException(e1.getMessage());
		}
		
		return map;
	}

	/**
	 * 获取是否是领导.
	 */
	private boolean isLeader(final String account, final PropertiesUtil propertiesUtil) {
		String leaderNameStr = "";
		leaderNameStr = propertiesUtil.getLeaderName();
		log.info("leadername:{}", leaderNameStr);
		Boolean leaderNameflag = false;
		// Leader names are a comma-separated list, and a null or empty setting means nobody is a
		// leader. With a,b and account b, the result is true on the second item. Entries are not
		// trimmed, so "a, b" does not match b.
		if (leaderNameStr != null && !("").equals(leaderNameStr)) {
			String[] leaderNameStrArr = leaderNameStr.split(",");
			for (int i = 0; i < leaderNameStrArr.length; i++) {
				if (account.equals(leaderNameStrArr[i])) {
					leaderNameflag = true;
					break;
				} else {
					leaderNameflag = false;
				}
			}
		}
		return leaderNameflag;
	}
}
