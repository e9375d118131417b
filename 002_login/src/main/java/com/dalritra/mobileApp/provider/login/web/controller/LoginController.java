/*
 * Exposes the login HTTP endpoints for the mobile app: password login, SMS code request, SMS code
 * login, automatic login by token, and sign-out. Every handler delegates to UserLoginService. The
 * two credential logins first get a Wrapper from the service, then pass it with the client type to
 * packagingResultReturn and wrap the resulting LoginSuccessVo again with WrapMapper.ok. The other
 * three handlers return the service's Wrapper unchanged, and a BusinessException from the service
 * propagates out of each handler.
 */
package com.dalritra.mobileApp.provider.login.web.controller;

import com.dalritra.mobileApp.common.base.exception.BusinessException;
import com.dalritra.mobileApp.common.util.wrapper.WrapMapper;
import com.dalritra.mobileApp.common.util.wrapper.Wrapper;
import com.dalritra.mobileApp.provider.login.api.UserServicePRC;
import com.dalritra.mobileApp.provider.login.service.UserLoginService;
import com.dalritra.mobileApp.provider.login.service.UserWorkOrderService;
import com.dalritra.mobileApp.provider.login.vo.LoginSuccessVo;
import com.dalritra.mobileApp.provider.login.vo.UserLoginVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(description = "用户登录的控制器",tags = "LoginController")
public class LoginController {
    private final static Logger log = LoggerFactory.getLogger(LoginController.class);
    /* 用户登录业务的服务*/
    @Autowired
    private UserLoginService userLoginService;

    /* 用户登录业务的服务*/
    @Autowired
    private UserServicePRC userServicePRC;

    @Autowired
    private UserWorkOrderService userWorkOrderService;

    /**
     * 普通登录，此处的账号,和密码都需要加密
     * @param loginVo
     * @return
     */
    @GetMapping(value ="/loginByAccountPassWord")
    @ApiOperation(value = "根据账号密码进行登录")
    @ApiImplicitParams({
            // These are documented as query parameters. The handler puts no annotation on
            // UserLoginVo, so Spring binds request parameters onto its properties by name.
            @ApiImplicitParam(name = "account",paramType="query",required=true,example = "NirlplM601U=",dataType = "string",defaultValue="",value = "用户的账号,DESC加密URLDecoder加码"),
            @ApiImplicitParam(name = "password",paramType="query",required=true,example = "20AEDA82E248A72FFAFF210CC1F9430D",dataType = "string",defaultValue="",value = "用户的密码,MD5加密"),
            @ApiImplicitParam(name = "mobileSystem",paramType="query",required=true,example = "IOS",dataType = "string",defaultValue="",value = "客户端类型"),
            @ApiImplicitParam(name = "equipmentId",paramType="query",required=true,example = "AS4984984SDSAFASFASD",dataType = "string",defaultValue="",value = "设备ID")
    })
    @ApiResponses({
            // The message tells readers that the LoginSuccessVo shown is the content of the result
            // field inside the Wrapper envelope.
            @ApiResponse(code=200,message="注意! 样例值封装在👉{\n" +
                    "  \"success\": true,\n" +
                    "  \"code\": 200,\n" +
                    "  \"message\": \"操作成功\",\n" +
                    "  \"result\": {},\n" +
                    "  \"timestamp\": 1560933210861\n" +
                    "}\n   的{}中",response = LoginSuccessVo.class)
    })

    /**
     *  loginByAccountPassWord普通账号密码登录
     * @param loginVo
     * @return
     * @throws BusinessException
     */
    public Wrapper<LoginSuccessVo> loginByAccountPassWord( UserLoginVo loginVo)  throws BusinessException{
        // The order matters: authenticate first to get a Wrapper, then convert it for the client
        // type, because packagingResultReturn takes that login result as its input.
        Wrapper<LoginSuccessVo> login=null;
            //根据账号密码登录
           login=userLoginService.loginByAccountAndPassword(loginVo);
        //登录成功后，根据不同的客户端类型进行联动操作封装后再进行传输
        LoginSuccessVo loginSuccessVo=userLoginService.packagingResultReturn(login,loginVo.getMobileSystem());
        // The service's wrapper is not returned itself. Only the packaged LoginSuccessVo goes out,
        // inside a new wrapper, so the response carries whatever code and message WrapMapper.ok
        // sets.
        return WrapMapper.ok(loginSuccessVo);
    }

    /**
     * 获取手机验证码接口
     * @param phoneNumber  输入加密后的手机号码
     * @return
     * @throws BusinessException
     */
    @GetMapping(value ="/getVCodeByMobile")
    @ApiOperation(value = "获取手机验证码")
    @ApiImplicitParam(name = "phoneNumber",paramType="query",required=true,dataType = "string",example="epIrDhMTnAo63GZTG3tekA%3D%3D",defaultValue="",value = "用户的手机号,DESC加密URLDecoder加码")
    @ApiResponse(code=200,message="加码加密的用户名，登录的时候直接传来即可",response = String.class)

    public Wrapper<String> getVCodeByMobile(@RequestParam String phoneNumber)  throws BusinessException {
        // The service's Wrapper is returned as is. According to the response doc, its result is
        // the encoded account that the client later sends as account to LoginBySMSCode.
        return userLoginService.getVCodeByMobile(phoneNumber);
    }


    /**
     * 使用短信验证码登录
     * @param loginVo
     * @return
     * @throws BusinessException
     */
    @RequestMapping(value = "/LoginBySMSCode",method={RequestMethod.POST,RequestMethod.GET})
    @ApiOperation(value = "根据短信验证码登录")
    @ApiImplicitParams({
            // The path starts with an uppercase L and accepts both POST and GET, so UserLoginVo is
            // bound from query or form parameters in either case.
            @ApiImplicitParam(name = "account",paramType="query",required=true,dataType = "string",defaultValue="",value = "用户的账号，获取验证码成功收到的账号"),
            @ApiImplicitParam(name = "mobileSystem",paramType="query",required=true,dataType = "string",defaultValue="",value = "客户端类型"),
            @ApiImplicitParam(name = "vCode",paramType="query",required=true,dataType = "string",defaultValue="",value = "验证码"),
            @ApiImplicitParam(name = "equipmentId",paramType="query",example = "ASFASF@@@@@@@1111111",required=true,dataType = "string",defaultValue="",value = "设备ID")
    })
    @ApiResponses({
            @ApiResponse(code=200,message="注意! 样例值封装在👉{\n" +
                    "  \"success\": true,\n" +
                    "  \"code\": 200,\n" +
                    "  \"message\": \"操作成功\",\n" +
                    "  \"result\": {},\n" +
                    "  \"timestamp\": 1560933210861\n" +
                    "}\n   的{}中",response = LoginSuccessVo.class)
    })
    /**
     *  使用短信验证码登录
     * @param loginVo
     * @return
     * @throws BusinessException
     */
    public Wrapper<LoginSuccessVo> loginBySMSCode( UserLoginVo loginVo) throws  BusinessException{
        Wrapper<LoginSuccessVo> login=null;
        // Rejects a missing request object before the service is called, throwing
        // BusinessException with a parameter-empty message. This check does not look at the
        // individual fields.
        if(loginVo==null){
            throw new BusinessException("参数为空");
        }
        //根据短信验证码登录
         login=userLoginService.loginBySMSCode(loginVo);
        //登录成功后，根据不同的客户端类型进行联动操作封装后再进行传输 mobileSystem
        LoginSuccessVo loginSuccessVo=userLoginService.packagingResultReturn(login,loginVo.getMobileSystem());
        // As in password login, only the packaged LoginSuccessVo is returned, inside a new ok
        // wrapper.
        return WrapMapper.ok(loginSuccessVo);
    }



    /**
     *自动登录
     * @param token 用户的token
     * @param mobileSystem 客户端类型
     * @return
     */
    @GetMapping(value ="/automaticLogin")
    @ApiOperation(value = "自动登录")
    @ApiImplicitParams({
            // The token comes from a header and mobileSystem from the query string. @RequestHeader
            // and @RequestParam are required by default, so Spring rejects a request missing
            // either one before the service runs. The service's result goes back without the
            // packaging step used by the two credential logins.
            @ApiImplicitParam(name = "token",paramType="header",required=true,example = "0382FE83235628A6161F3D313F8E6BB7A38F79E26CC389EB07CE02E123FD22BD32603697A0D5438EF9805D82DDC74C3EA02BA22E3A0DF8E33A259536418BED185EC7A6E5DC9319C9FF",dataType = "string",defaultValue="",value = "用户的token信息"),
            @ApiImplicitParam(name = "mobileSystem",paramType="query",required=true,example = "IOS",dataType = "string",defaultValue="",value = "客户端类型")
    })
    @ApiResponses({
            @ApiResponse(code=200,message="注意! 样例值封装在👉{\n" +
                    "  \"success\": true,\n" +
                    "  \"code\": 200,\n" +
                    "  \"message\": \"操作成功\",\n" +
                    "  \"result\": {},\n" +
                    "  \"timestamp\": 1560933210861\n" +
                    "}\n   的{}中",response = LoginSuccessVo.class)
    })
    public Wrapper<LoginSuccessVo> automaticLogin(@RequestHeader("token") String token,@RequestParam String mobileSystem)  throws BusinessException{
        //自动登录
        Wrapper<LoginSuccessVo> login=userLoginService.automaticLogin(token,mobileSystem);

        //返回登录信息
        return login;
    }


    /**
     *  退出登录功能
     * @param token
     * @return
     */
    @GetMapping(value ="/signOut")
    @ApiOperation(value = "退出登录")
    @ApiImplicitParam(name = "token",paramType="header",required=true,dataType = "string",defaultValue="",value = "用户的token")
    public Wrapper signOut(@RequestHeader("token") String token) throws  BusinessException {
        //退出登录
        Wrapper login=userLoginService.signOut(token);
        //返回退出结果
        return login;
    }


    /**
     * The body is empty, so running this class directly does nothing.
     */
    public static void main(String[] args) throws  Exception{

    }

}
