/*
 * Handles mobile login, keeping its state in Redis. Password login decrypts the submitted account
 * and checks it against a user lookup. SMS login takes two calls: getVCodeByMobile sends a code
 * and returns the encrypted account, then loginBySMSCode decodes that account and checks the
 * stored code. Both paths end in loginOk, which issues a token, drops the account's previous token
 * and writes the token hash and device entry; automaticLogin and signOut resolve the account from
 * that hash.
 */
package com.dalritra.mobileApp.provider.login.service.impl;

import com.dalritra.accredit.common.token.Token;
import com.dalritra.accredit.common.token.TokenFactory;
import com.dalritra.mobileApp.common.base.exception.BusinessException;
import com.dalritra.mobileApp.common.cache.redis.RedisUtil;
import com.dalritra.mobileApp.common.util.DecodeUtils;
import com.dalritra.mobileApp.common.util.DesUtil;

import com.dalritra.mobileApp.common.util.wrapper.WrapMapper;
import com.dalritra.mobileApp.common.util.wrapper.Wrapper;
import com.dalritra.mobileApp.provider.login.api.UserServicePRC;
import com.dalritra.mobileApp.provider.login.service.UserLoginService;
import com.dalritra.mobileApp.provider.login.service.UserWorkOrderService;
import com.dalritra.mobileApp.provider.login.utils.LoginUtils;
import com.dalritra.mobileApp.provider.login.utils.PropertiesUtil;
import com.dalritra.mobileApp.provider.login.vo.LoginSuccessVo;
import com.dalritra.mobileApp.provider.login.vo.UserInfo;
import com.dalritra.mobileApp.provider.login.vo.UserLoginVo;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * 功能描述： 用户登录的服务类
 *
 */
@Service
public class UserLoginServiceImpl implements UserLoginService {

    private static final Logger log= LoggerFactory.getLogger(UserLoginServiceImpl.class);

    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * Seconds a verification code and its error counter live, default 300; also used to work out a
     * code's age from its remaining TTL.
     */
    @Value("${yzm.time_out:300}")
    private Long yzmOutTime;

    /**
     * Minimum seconds between two code requests for one account, default 60.
     */
    @Value("${yzm.reacquire:60}")
    private Long reacquire;

    /**
     * Seconds passed with each token hash write, default 604800, which is seven days.
     */
    @Value("${token.outTime:604800}")
    private Long tokenOutTime;

    @Autowired
    private PropertiesUtil propertiesUtil;

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private LoginUtils loginUtils;

    @Autowired
    private Environment environment;

    //远程调用用户的服务
    @Autowired
    private UserServicePRC userServicePRC;

    @Autowired
    private UserWorkOrderService userWorkOrderService;

    /**
     * 根据用户的token获取用户名
     *
     * @param headToken
     * @return
     * @throws BusinessException
     */
    @Override
    public String getUserAccountByToken(String headToken) throws BusinessException {
        if (StringUtils.isEmpty(headToken)){
            throw new BusinessException("用户的token为null");
        }
        // Reads the "account" field of the token hash written by loginOk; a missing or empty value
        // ends in the validation failure below.
        Object hget = redisUtil.hget("micro_login:app_token:" + headToken, "account");
        if (null != hget && !StringUtils.isEmpty(hget.toString())){
            return hget.toString();
        }
        throw new BusinessException("用户信息验证失败");
    }

    /**
     * 根据用户名和密码登录的操作
     *
     * @param userLoginVo
     * @return
     * @throws BusinessException
     */
    @Override
    public Wrapper<LoginSuccessVo> loginByAccountAndPassword(UserLoginVo userLoginVo) throws BusinessException {
        if (userLoginVo != null){
            if (StringUtils.isEmpty(userLoginVo.getAccount())){
                throw new BusinessException("输入的用户名为空!");
            }
            if (StringUtils.isEmpty(userLoginVo.getPassword())){
                throw new BusinessException("输入的密码为空!");
            }
            if (StringUtils.isEmpty(userLoginVo.getMobileSystem())){
                throw new BusinessException("操作系统为空!");
            }
            if (StringUtils.isEmpty(userLoginVo.getEquipmentId())){
                throw new BusinessException("设备号为空!");
            }
            //获取用户
            String account=userLoginVo.getAccount();
            // Only the account arrives encrypted; any DesUtil failure, such as malformed input, is
            // reported as a BusinessException without the cause.
            try {
                log.info("转码前账号:{}",account);
                account=DesUtil.desAlgorithm(account,"dencrypt");
                log.info("转码后账号:{}",account);
            } catch (Exception e) {
                throw new BusinessException("解析用户名异常");
            }
            Map<String, Object> pasmUserMap = loginUtils.getPasmUserByAccount(account);
            // An empty map from the lookup means the account is unknown.
            if (pasmUserMap.isEmpty()){
                throw new BusinessException("用户名不存在，请重新输入");
            }
            // The submitted password must equal the stored "pass" value as plain string equality.
            if (!userLoginVo.getPassword().equals(pasmUserMap.get("pass").toString())) {
                throw new BusinessException("密码错误，请重新输入");
            }
            //加密时只加密账号，所以需要将账号还原
            userLoginVo.setAccount(account);
            // loginOk now sees the plain account, so the token and device entries are keyed by it
            // rather than by the ciphertext.
            return loginOk(userLoginVo);
        }
        throw new BusinessException("用户信息不能为空");
    }

    /**
     * 根据手机号获取验证码
     *
     * @param phoneNumber 密文的手机号
     * @return
     * @throws BusinessException
     */
    @Override
    public Wrapper<String> getVCodeByMobile(String phoneNumber) throws BusinessException {
        if (StringUtils.isEmpty(phoneNumber)) {
            throw new BusinessException("请输入正确的手机号");
        }
        String account = "";
        try {
            // The phone number arrives encrypted and is decrypted before matching; decrypt errors
            // become a BusinessException.
            phoneNumber =DecodeUtils.DESCdescryptPhone(phoneNumber);
            log.info("转码后手机号:{}",phoneNumber);
        } catch (Exception e) {
            throw new BusinessException("解析手机号异常");
        }
        //根据手机号获取用户
        Map<Object, Object> hmget = redisUtil.hmget("micro_login:app_user");
        for (Map.Entry<Object, Object> entry : hmget.entrySet()) {
            HashMap<String,Object> hashMap=(HashMap<String,Object>) entry.getValue();
            if (phoneNumber.equals(hashMap.get("mobile"))) {
                account = (String) entry.getKey();
                log.info("用户:{}", account);
            }
        }
        if ("".equals(account)) {
            throw new BusinessException("手机号没有绑定用户,无法发送验证码");
        }
        Long ttl = redisUtil.ttl("micro_login:vCode:" + account);
        // ttl is the current code's remaining seconds, so survive is its age. With the defaults, a
        // ttl of 280 gives a survive of 20; since 60 > 20, the caller is told to retry in 40
        // seconds.
        long survive=yzmOutTime-ttl;
        //验证码仍存在时，未超过重新获取的间隔则不允许再次获取
        if (-2L!=ttl){
            if (reacquire>survive){
                throw new BusinessException("请在["+(reacquire-survive)+"]秒后重新获取验证码");
            }
        }
        Map<String, String> paraMap = new HashMap<>();
        // nextInt(8000) yields 0 to 7999, so the code is a four-digit number from 1000 to 8999.
        int yzm = 1000 + SECURE_RANDOM.nextInt(9000 - 1000);
        paraMap.put("receiveNum", phoneNumber);
        paraMap.put("SMSMessage", "[" + propertiesUtil.getSendSmsTitle() + "]" + yzm + "(动态验证码),请在5分钟内填写");
        MultiValueMap<String, String> smsForm = new LinkedMultiValueMap<>();
        smsForm.setAll(paraMap);
        try {
            // Posts receiveNum and SMSMessage as a form to the configured address; the response
            // body is ignored, and only a RestClientException counts as failure.
            new RestTemplate().postForObject(propertiesUtil.getSendSmsAddress(), smsForm, String.class);
        } catch (RestClientException e) {
            throw new BusinessException("验证码短信发送失败");
        }
        // The code is stored only after the SMS post has succeeded. The error counter is cleared,
        // so a fresh code gets a fresh five attempts.
        redisUtil.set("micro_login:vCode:" + account, yzm, yzmOutTime);
        redisUtil.del("micro_login:vCodeErrors:" + account);

        //回传加密后的账号密文
        try {
            // loginBySMSCode URL-decodes this value and then runs it through DesUtil, so the
            // client must send it back unchanged as the account.
            Wrapper<String> result = WrapMapper.ok(URLEncoder.encode(DesUtil.desAlgorithm(account, "encrypt"), "UTF-8"));
            return result;
        } catch (Exception e) {
            throw new BusinessException("用户信息解析失败");
        }
    }

    /**
     * 根据用户名验证码登录
     *
     * @param userLoginVo
     * @return
     * @throws BusinessException
     */
    @Override
    public Wrapper<LoginSuccessVo> loginBySMSCode(UserLoginVo userLoginVo) throws BusinessException {
        if (userLoginVo != null){
            if (StringUtils.isEmpty(userLoginVo.getAccount())){
                throw new BusinessException("输入的用户名为空!");
            }
            if (StringUtils.isEmpty(userLoginVo.getVCode())){
                throw new BusinessException("输入的验证码为空");
            }
            if (StringUtils.isEmpty(userLoginVo.getMobileSystem())){
                throw new BusinessException("操作系统为空!");
            }
            if (StringUtils.isEmpty(userLoginVo.getEquipmentId())){
                throw new BusinessException("设备号为空!");
            }
            String account=userLoginVo.getAccount();

            //根据用户解析出用户名
            try {
                //进行URL解码
                account=URLDecoder.decode(account,"UTF-8");
                //再进行解密
                account=DesUtil.desAlgorithm(account,"decoding");
            } catch (Exception e) {
                throw new BusinessException("用户名解析失败");
            }
            log.info("用户:{}",account);
            // No stored code means it expired, was already used, was invalidated after five wrong
            // entries, or was never requested.
            Object yzm = redisUtil.get("micro_login:vCode:" + account);
            if (yzm == null || StringUtils.isEmpty(yzm.toString())){
                throw new BusinessException("请您重新获取验证码");
            }
            if (!userLoginVo.getVCode().equals(yzm.toString())) {
                //连续输错5次后验证码失效
                Object errors = redisUtil.get("micro_login:vCodeErrors:" + account);
                // The counter rises by one per wrong code. For example, with 4 stored, this miss
                // makes the count 5, the code is deleted, and the next try is told to request a
                // new one.
                int count = errors == null ? 1 : Integer.parseInt(errors.toString()) + 1;
                if (count >= 5) {
                    redisUtil.del("micro_login:vCode:" + account);
                }
                // Each miss rewrites the counter with a full yzmOutTime lifetime.
                redisUtil.set("micro_login:vCodeErrors:" + account, count, yzmOutTime);
                throw new BusinessException("验证码输入有误");
            }
            //验证码只能使用一次，登录成功后即失效
            redisUtil.del("micro_login:vCode:" + account);
            // Clearing the counter as well means the next code for this account starts from zero
            // errors.
            redisUtil.del("micro_login:vCodeErrors:" + account);
            //加密时只加密账号，所以需要将账号还原
            userLoginVo.setAccount(account);
            return loginOk(userLoginVo);
        }
        throw new BusinessException("用户信息不能为空");
    }

    /**
     * 自动登录时将用户信息进行补充返回
     *
     * @param token
     * @param mobileSystem
     * @return
     * @throws BusinessException
     */
    @Override
    public Wrapper<LoginSuccessVo> automaticLogin(@NotNull String token, @NotNull String mobileSystem) throws BusinessException {
        // Fails when the token hash holds no account; this check runs before mobileSystem is
        // examined, so a bad token is reported first.
        String account = getAccountByToken(token);
        LoginSuccessVo loginSuccessVo=new LoginSuccessVo();
        loginSuccessVo.setToken(token);
        loginSuccessVo.setAccount(account);
        if (!StringUtils.isEmpty(mobileSystem)){
            return WrapMapper.ok(packagingResultReturn(WrapMapper.ok(loginSuccessVo),mobileSystem));
        }
        throw new BusinessException("手机系统参数异常");
    }

    /**
     * 退出登录
     *
     * @return
     */
    @Override
    public Wrapper signOut(String token) throws BusinessException {
        try {
            // Any failure, including an unknown token, is reported with the same generic retry
            // message. On success, both the token hash and the account's device entry are removed.
            String account=getAccountByToken(token);
            redisUtil.del("micro_login:app_token:" + token);
            redisUtil.hdel("micro_login:app_user_device",account);
        } catch (BusinessException e) {
            throw new BusinessException("退出登录失败,服务器有点繁忙,请您重试");
        }
        return WrapMapper.ok();
    }

    //根据token获取用户名
    private String getAccountByToken(String token) throws BusinessException {
        Map<Object, Object> hmget = redisUtil.hmget("micro_login:app_token:" + token);
        Object account=hmget.get("account");
        if (null != account && !StringUtils.isEmpty(account.toString())){
            return account.toString();
        }
        throw new BusinessException("token不正确");
    }


    @Override
    public LoginSuccessVo  packagingResultReturn(Wrapper<LoginSuccessVo> login, String mobileSystem) throws BusinessException {
        // An unsuccessful wrapper's message is rethrown, so the caller sees the original reason.
        if (!login.isSuccess()) {
            throw new BusinessException(login.getMessage());
        }
        LoginSuccessVo loginSuccess = login.getResult();
        //获取用户信息
        UserInfo userInfoByAccount = null;
        try {
            // Any exception from the remote user service becomes a single BusinessException. On
            // success, the user info is set on the wrapper's own result object, which is then
            // returned.
            userInfoByAccount = userServicePRC.getUserInfoByAccount(loginSuccess.getAccount(),mobileSystem);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException("获取用户信息失败");
        }
        loginSuccess.setUserInfo(userInfoByAccount);
        return loginSuccess;
    }


    //根据能获取到用户信息进行登录
    private Wrapper<LoginSuccessVo> loginOk(UserLoginVo userLoginVo) throws BusinessException {
        LoginSuccessVo loginSuccessVo=new LoginSuccessVo();
        String account = userLoginVo.getAccount();
        loginSuccessVo.setAccount(account);
        String address = environment.getProperty("eureka.instance.hostname");
        // The token is built from the account, an empty second argument and the
        // eureka.instance.hostname property; its toString form is what clients send back.
        Token ticket = TokenFactory.createToken(account, "", address);
        String token = ticket.toString();
        log.info("已生成票据，过期时间：{}", tokenOutTime);
        loginSuccessVo.setToken(token);
        Map<String ,Object> listedUserMap = loginUtils.getListedUserByAccount(account);
        // A device entry is built from the request only when none exists. An existing entry is
        // kept as is, so logging in from another device does not change it here.
        if (listedUserMap.size()==0){
            listedUserMap.put("equipmentId",userLoginVo.getEquipmentId());
            listedUserMap.put("platform",userLoginVo.getMobileSystem());
        }

        Map<String, Object> map = new HashMap<>();
        map.put(userLoginVo.getAccount(), listedUserMap);
        //删除原来的token
        String originalToken = userLoginVo.getToken();
        if (StringUtils.isEmpty(originalToken)) {
            //没有原来的token 只能根据所有的用户 循环判断
            Set<String> keys = redisUtil.keys("micro_login:app_token:");
            for (String key : keys) {
                Object account1 = redisUtil.hget(key, "account");
                if (account.equals(account1)) {
                    redisUtil.del(key);
                    break;
                }
            }
        } else {
            //原来的token存在 直接删除
            redisUtil.del("micro_login:app_token:" + originalToken);
        }
        // The token hash holds the account and the login time in epoch milliseconds, each written
        // with tokenOutTime; getUserAccountByToken, getAccountByToken and signOut read it.
        redisUtil.hset("micro_login:app_token:" + token, "account", account, tokenOutTime);
        long nowTime = System.currentTimeMillis();
        redisUtil.hset("micro_login:app_token:" + token, "time", nowTime, tokenOutTime);
        //将用户设备信息保存到redis中
        redisUtil.hmset("micro_login:app_user_device", map);
        return WrapMapper.ok(loginSuccessVo);
    }
}
