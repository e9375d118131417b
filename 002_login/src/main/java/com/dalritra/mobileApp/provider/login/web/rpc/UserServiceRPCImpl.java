/*
 * Builds a UserInfo profile for a mobile-app login from an account, a DES-decoded account, a phone
 * number or a token. The phone and encrypted-account entry points both end in
 * getUserInfoByAccount. That method fills the profile from the map returned by LoginUtils and adds
 * platform- and province-specific fields from PropertiesUtil. The phone lookup first maps the
 * number to an account by scanning user records cached in Redis.
 */
package com.dalritra.mobileApp.provider.login.web.rpc;

import com.dalritra.mobileApp.common.base.exception.BusinessException;
import com.dalritra.mobileApp.common.cache.redis.RedisUtil;
import com.dalritra.mobileApp.common.util.DecodeUtils;
import com.dalritra.mobileApp.common.util.DesUtil;
import com.dalritra.mobileApp.common.util.wrapper.Wrapper;
import com.dalritra.mobileApp.provider.login.api.UserServicePRC;
import com.dalritra.mobileApp.provider.login.service.UserLoginService;
import com.dalritra.mobileApp.provider.login.utils.LoginUtils;
import com.dalritra.mobileApp.provider.login.utils.PropertiesUtil;
import com.dalritra.mobileApp.provider.login.vo.UserInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserServiceRPCImpl implements UserServicePRC {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserServiceRPCImpl.class);

    @Autowired
    private LoginUtils loginUtils;

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private PropertiesUtil propertiesUtil;
    @Autowired
    private UserLoginService userLoginService;





    /**
     * Returns a fixed string and touches no injected service, so it can show the controller is
     * reachable.
     */
    public Object test() throws Exception {
        return "test2";
    }

    /**
     * Any exception, whether from decoding or from the nested lookup, is replaced by a new
     * BusinessException, so callers see only the account-parsing message.
     */
    public UserInfo getUserInfoByEncryptedAccount(String encryptedAccount, String mobileSystem) throws BusinessException {
        try {
            String account = DecodeUtils.DESCdescryptAccountNumber(encryptedAccount);
            LOGGER.info("转码后账号:"+account);
            return getUserInfoByAccount(account,mobileSystem);
        } catch (Exception e) {
            throw new BusinessException("解析账号异常");
        }
    }

    @Override
    public UserInfo getUserInfoByAccount(String account, @RequestParam String mobileSystem) throws BusinessException {
        UserInfo userInfo = new UserInfo();
        //根据账号（account）去pasm查询用户信息
        Map<String, Object> pasmUserMap = loginUtils.getPasmUserByAccount(account);
        // String.valueOf turns a missing userID into the text "null" rather than failing.
        userInfo.setId(String.valueOf(pasmUserMap.get("userID"))); //用户id
        try {
            // The account is run through desAlgorithm in "encrypt" mode and then URL-encoded as
            // UTF-8, so the profile never carries the plain account.
            userInfo.setAccount(URLEncoder.encode(DesUtil.desAlgorithm((String) pasmUserMap.get("userAccount"), "encrypt"), "UTF-8")); //用户账号
        } catch (Exception e) {
            throw new BusinessException("用户名解密失败");
        }

        userInfo.setName((String) pasmUserMap.get("userName")); //用户名字
        userInfo.setEmail((String) pasmUserMap.get("email")); //邮箱
        userInfo.setTelephone((String) pasmUserMap.get("telephone")); //固定电话
        userInfo.setMobile((String) pasmUserMap.get("mobile")); //手机号
        userInfo.setDept((String) pasmUserMap.get("deptName")); //用户部门
        userInfo.setCity((String) pasmUserMap.get("city")); //用户所属市
        userInfo.setProvinces(propertiesUtil.getProvinces());//所属省份
        // The value it returns is not read here.
        getVersion(mobileSystem, propertiesUtil);
        // Only an exact lowercase "ios" adds the plist URL; "iOS" would skip it.
        if ("ios".equals(mobileSystem)) {
            userInfo.setPlistUrl(propertiesUtil.getPlistUrl());
        }

        // The Android hash is added only when both conditions hold, for example android together
        // with province CQ.
        if ("android".equals(mobileSystem) && "CQ".equals(propertiesUtil.getProvinces())) {
            userInfo.setAndroidHash(propertiesUtil.getAndroidHash());
        }
        // The leader flag is computed only for province CQ, so elsewhere it keeps the UserInfo
        // default.
        if("CQ".equals(propertiesUtil.getProvinces())){
            boolean leaderNameflag = isLeader(account,propertiesUtil);
            userInfo.setWhetherLeader(leaderNameflag);
        }
        userInfo.setWhetherFirstLogin(false);  //默认false
        return userInfo;
    }

    /**
     * The phone number must not be null, because equals is called on it for each cached entry.
     */
    public UserInfo getUserInfoByPhoneNum(String phoneNum, String mobileSystem) throws BusinessException {
        //从Redis中取出应用用户信息
        Map<Object, Object> hmget = redisUtil.hmget("micro_login:app_user");
        UserInfo userInfo = new UserInfo();
        // Each hash value is cast to a Map and its "mobile" entry is compared. If several users
        // share a number, the last one visited overwrites the account. The UserInfo doubles as a
        // mutable holder the lambda can write to.
        hmget.forEach((key, value) -> {
            if (phoneNum.equals(((Map<?, ?>) value).get("mobile"))) {
                userInfo.setAccount(key.toString());
            }
        });
        // No match leaves the account empty, so the lookup fails here instead of querying with
        // nothing.
        if(StringUtils.isEmpty(userInfo.getAccount())){
            throw new BusinessException("没有找到手机号为:"+phoneNum+"的用户");
        }
        return getUserInfoByAccount(userInfo.getAccount(), mobileSystem);
    }


    /**
     * Delegates the token-to-account resolution entirely to UserLoginService.
     */
    public String getUserAccountByToken(String token) throws Exception {
        return userLoginService.getUserAccountByToken(token);
    }

    /**
     * 组装版本查询参数，目前始终返回 null
     */
    private  Map getVersion(String mobileSystem,PropertiesUtil propertiesUtil) throws BusinessException {
        ArrayList<String> paramList = new ArrayList<>();
        // The parameters use the configured province with the "ZSYW" suffix, for example CQ
        // becomes CQZSYW.
        paramList.add(propertiesUtil.getProvinces()+"ZSYW");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("provinces", propertiesUtil.getProvinces() + "ZSYW");
        paramsMap.put("mobileSystem", mobileSystem);
        Wrapper<Map<String, Object>> getAppVersion = null;
        return null;
    }

    /**
     * 检测账号是否在配置的领导名单中
     */
    private boolean isLeader(String account,PropertiesUtil propertiesUtil) {
        String leaderNameStr = "";
        leaderNameStr = propertiesUtil.getLeaderName();

        Boolean leaderNameflag = false;
        // An empty leader list means no account is a leader.
        if (!"".equals(leaderNameStr)) {
            //以 ,作为分隔符拆字符串
            String[] leaderNameStrArr = leaderNameStr.split(",");
            // Names are compared exactly, without trimming, so in "a, b" the entry " b" does not
            // match account "b".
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
