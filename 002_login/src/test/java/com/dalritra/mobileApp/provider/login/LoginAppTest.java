package com.dalritra.mobileApp.provider.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import com.dalritra.mobileApp.common.base.exception.BusinessException;
import com.dalritra.mobileApp.common.util.DecodeUtils;
import com.dalritra.mobileApp.common.util.DesUtil;
import com.dalritra.mobileApp.provider.login.service.UserWorkOrderService;
import com.dalritra.mobileApp.provider.login.utils.LoginUtils;
import com.dalritra.mobileApp.provider.login.web.rpc.UserServiceRPCImpl;
import com.dalritra.mobileApp.provider.workorder.vo.worktemplate.WorkOrderTemplateWrapper;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.http.RequestEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.login.AdapterServer;
import stubs.login.SmsGateway;
import stubs.login.WorkOrderServer;

/**
 * The login jobs of LoginApp against redis-server on 127.0.0.1:6379 and the stand-ins of stubs.login.
 */
@SpringBootTest(classes = LoginApp.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LoginAppTest {

    private static final String ACCOUNT = "tester1";
    /**
     * The same text goes into the Redis user record and into the password parameter; a login
     * succeeds with it and fails with BAD.
     */
    private static final String PASS = "E10ADC3949BA59ABBE56E057F20F883E";
    private static final String MOBILE = "13800000001";

    private static WorkOrderServer workOrder;
    private static SmsGateway sms;
    private static AdapterServer adapter;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private UserWorkOrderService userWorkOrderService;
    @Autowired
    private LoginUtils loginUtils;
    @Autowired
    private UserServiceRPCImpl userServiceRPC;

    @BeforeAll
    static void startStandIns() throws Exception {
        workOrder = new WorkOrderServer(0);
        sms = new SmsGateway(0);
        adapter = new AdapterServer(0);
        // Gives ACCOUNT a password on the adapter; workOrderLogin expects it inside the template
        // XML, and nobody gets none there.
        adapter.put(ACCOUNT, "emos-pw");
    }

    @AfterAll
    static void stopStandIns() {
        workOrder.stop();
        sms.stop();
        adapter.stop();
    }

    @DynamicPropertySource
    static void pointAtStandIns(DynamicPropertyRegistry registry) {
        registry.add("mobile-provider-work-order.ribbon.listOfServers", () -> "127.0.0.1:" + workOrder.getPort());
        registry.add("login.sendSmsAddress", () -> "http://127.0.0.1:" + sms.getPort() + "/sms");
        registry.add("login.adapterServerPort", () -> adapter.getPort());
    }

    @BeforeEach
    void putUser() {
        // Removes any code left by an earlier test, so getVCodeByMobile is not refused with the
        // wait message.
        redis.delete("micro_login:vCode:" + ACCOUNT);
        // Writes the user as JSON text into the hash that RedisUtil reads, using string keys and
        // items.
        redis.opsForHash().put("micro_login:app_user", ACCOUNT, "{\"pass\":\"" + PASS + "\",\"mobile\":\"" + MOBILE
                + "\",\"userID\":\"7\",\"userAccount\":\"" + ACCOUNT + "\",\"userName\":\"Tester\"}");
    }

    @Test
    void loginByAccountPassWord() throws Exception {
        // The encrypted account with the right pass returns the user name; a wrong pass and an
        // unknown account each return their own message.
        assertEquals("Tester", info(login(ACCOUNT, PASS)).get("name"));
        assertEquals("密码错误，请重新输入", login(ACCOUNT, "BAD").get("message"));
        assertEquals("用户名不存在，请重新输入", login("nobody", PASS).get("message"));
        // equipmentId is left out, and the reply names the empty device id.
        assertEquals("设备号为空!", call(GET, "/loginByAccountPassWord", null, "account", "x", "password", PASS,
                "mobileSystem", "ios").get("message"));
    }

    @Test
    void getVCodeByMobile() throws Exception {
        Map<?, ?> body = vCode();
        // The code is read straight from Redis; it must be four digits and must appear in the SMS
        // sent to MOBILE.
        String code = redis.opsForValue().get("micro_login:vCode:" + ACCOUNT);
        assertTrue(code.matches("\\d{4}"), code);
        assertTrue(sms.lastMessage(MOBILE).contains(code));
        // result carries the account encrypted and URL-encoded, the same form that LoginBySMSCode
        // takes back.
        assertEquals(ACCOUNT, DecodeUtils.DESCdescryptAccountNumber((String) body.get("result")));
        // A second request while the code is still stored is refused with a wait message.
        assertTrue(((String) vCode().get("message")).startsWith("请在["));
    }

    @Test
    void loginBySMSCode() throws Exception {
        String account = (String) vCode().get("result");
        String code = redis.opsForValue().get("micro_login:vCode:" + ACCOUNT);
        // A wrong code is refused over GET, and the right code then logs in over POST, so the
        // endpoint accepts both methods.
        assertEquals("验证码输入有误", call(GET, "/LoginBySMSCode", null, "account", account, "vCode", "0",
                "mobileSystem", "ios", "equipmentId", "E1").get("message"));
        assertEquals("Tester", info(call(POST, "/LoginBySMSCode", null, "account", account, "vCode", code,
                "mobileSystem", "ios", "equipmentId", "E1")).get("name"));
        // The same code fails a second time, so a successful login uses it up.
        assertEquals("请您重新获取验证码", call(POST, "/LoginBySMSCode", null, "account", account, "vCode", code,
                "mobileSystem", "ios", "equipmentId", "E1").get("message"));
    }

    @Test
    void automaticLogin() throws Exception {
        // Each login issues a new token; the first is kept to show that it stops working once
        // replaced.
        String replaced = token();
        Thread.sleep(2); // a token holds its expiry time in milliseconds
        String token = token();
        assertEquals("Tester", info(call(GET, "/automaticLogin", token, "mobileSystem", "ios")).get("name"));
        assertEquals("token不正确", call(GET, "/automaticLogin", replaced, "mobileSystem", "ios").get("message"));
        assertEquals("token不正确", call(GET, "/automaticLogin", "unknown", "mobileSystem", "ios").get("message"));
    }

    @Test
    void signOut() throws Exception {
        String token = token();
        // After signOut, the same token no longer logs in automatically.
        assertEquals(true, call(GET, "/signOut", token).get("success"));
        assertEquals("token不正确", call(GET, "/automaticLogin", token, "mobileSystem", "ios").get("message"));
    }

    @Test
    void getUserInfoByAccount() throws Exception {
        // This endpoint takes the plain account, but its reply still carries the account
        // encrypted.
        Map<?, ?> info = call(GET, "/getUserInfoByAccount", null, "account", ACCOUNT, "mobileSystem", "ios");
        assertEquals("Tester", info.get("name"));
        assertEquals(ACCOUNT, DecodeUtils.DESCdescryptAccountNumber((String) info.get("account")));
    }

    @Test
    void getUserInfoByPhoneNum() throws Exception {
        // Called on the bean with the plain phone number rather than over HTTP.
        assertEquals("Tester", userServiceRPC.getUserInfoByPhoneNum(MOBILE, "ios").getName());
    }

    @Test
    void workOrderLogin() throws Exception {
        // loginVerification's template must contain the account.
        assertTrue(userWorkOrderService.loginVerification(ACCOUNT, "L001").getOutputXml().contains(ACCOUNT));
        // fillResult puts a WorkOrderTemplateWrapper under outputXml whose XML carries the
        // account's adapter password; for nobody, whom the adapter does not know, it throws.
        Object template = loginUtils.fillResult(new HashMap<>(), "ios", ACCOUNT, null, "T").getResult().get("outputXml");
        assertTrue(((WorkOrderTemplateWrapper) template).getOutputXml().contains("<passWord>emos-pw</passWord>"));
        assertEquals("调取工单密码出错", assertThrows(BusinessException.class,
                () -> loginUtils.fillResult(new HashMap<>(), "ios", "nobody", null, "T")).getMessage());
        int port = workOrder.getPort();
        workOrder.stop();
        try {
            assertEquals("糟了，工单获取失败了", assertThrows(BusinessException.class,
                    () -> userWorkOrderService.loginVerification(ACCOUNT, "L001")).getMessage());
        } finally {
            workOrder = new WorkOrderServer(port);
        }
    }

    @Test
    void swaggerDocument() {
        // Checks only that each path appears quoted in the Swagger JSON, not its methods or
        // parameters.
        String doc = rest.getForObject("/v2/api-docs", String.class);
        for (String path : new String[] {"/loginByAccountPassWord", "/getVCodeByMobile", "/LoginBySMSCode",
                "/automaticLogin", "/signOut", "/getUserInfoByAccount"}) {
            assertTrue(doc.contains("\"" + path + "\""), path);
        }
    }

    private Map<?, ?> login(String account, String password) throws Exception {
        // The encrypted account is not URL-encoded here; call encodes it once for the query.
        return call(GET, "/loginByAccountPassWord", null, "account", DesUtil.desAlgorithm(account, "encrypt"),
                "password", password, "mobileSystem", "ios", "equipmentId", "E1");
    }

    private String token() throws Exception {
        return (String) ((Map<?, ?>) login(ACCOUNT, PASS).get("result")).get("token");
    }

    private Map<?, ?> vCode() throws Exception {
        // The encrypted phone is encoded here and again in call, so after the server decodes the
        // query the parameter is still URL-encoded once.
        return call(GET, "/getVCodeByMobile", null, "phoneNumber",
                URLEncoder.encode(DesUtil.desAlgorithm(MOBILE, "encrypt"), "UTF-8"));
    }

    private static Map<?, ?> info(Map<?, ?> body) {
        // Login replies nest the user under result.userInfo.
        return (Map<?, ?>) ((Map<?, ?>) body.get("result")).get("userInfo");
    }

    /** A request with the parameters URL-encoded in its query, as a client sends them. */
    private Map<?, ?> call(HttpMethod method, String path, String token, String... params) throws Exception {
        StringBuilder uri = new StringBuilder(path);
        // params alternate name and value: ("a","x","b","y z") gives path?a=x&b=y+z, and an odd
        // count throws on the last name.
        for (int i = 0; i < params.length; i += 2) {
            uri.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // A null token is sent as an empty header.
        RequestEntity<Void> request = RequestEntity.method(method, URI.create(uri.toString()))
                .header("token", token == null ? "" : token).build();
        return rest.exchange(request, Map.class).getBody();
    }
}
