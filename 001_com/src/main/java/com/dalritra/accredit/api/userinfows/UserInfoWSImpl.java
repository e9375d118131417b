/*
 * Implements the UserInfoWS SOAP operations for registering, changing passwords, deleting and
 * listing users on top of an injected SecurityService. The register, password and delete
 * operations first check their string arguments and then call the service. They turn the integer
 * outcome into a message through the static maps in ReturnValue, so callers receive text such as
 * "success" rather than codes. A password change verifies the old password through an MD5 digest
 * unless the recovery token is sent in its place, and deletion is allowed only with that same
 * token. Listing users maps each returned User into a PASMUserInfo.
 */
package com.dalritra.accredit.api.userinfows;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.common.acegi.Md5PasswordEncoder;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.util.GetUserUtil;
import com.dalritra.accredit.util.WebTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jws.WebService;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

/**
 * 用户信息web service实现类
 *
 */
@WebService( targetNamespace = "http://ws.userinfo.dalritra.com/"
                     , endpointInterface = "com.dalritra.accredit.api.userinfows.UserInfoWS"
                     , serviceName = "UserInfoWS" )
public class UserInfoWSImpl implements UserInfoWS
{
    /**
     * 日志
     */
    private static final Logger logger = Logger
            .getLogger( UserInfoWSImpl.class );
    
    /**
     * 操作安全的基础服务
     */
    private SecurityService securityService;
    
    
    /**
     * securityService must be injected before any operation runs; no method here checks it for
     * null.
     */
    public void setSecurityService( SecurityService securityService )
    {
        this.securityService = securityService;
    }
    
    /**
     * {@inheritDoc}
     */
    public String Register(final String account,
                           final String password,
                           final String mail )
    {
        // Checks run in order: a missing or empty argument gives message 3 before the email format
        // is examined, and a bad format gives message 4.
        if ( !checkArgs( account
                       , password
                       , mail ) )
        {
            return ReturnValue.RegisterRetStr.get( 3 );
        }
        
        if ( !isEmail( mail ) )
        {
            return ReturnValue.RegisterRetStr.get( 4 );
        }
        
        // The bean carries the password exactly as it was received.
        final User user = generateUserBean( account
                                          , password
                                          , mail );
        final int retCode = this.securityService.addUserPassEncryption( user );
        // The service's code is used directly as the key, so a code with no entry in
        // RegisterRetStr makes HashMap.get return null.
        return ReturnValue.RegisterRetStr.get( retCode );
    }
    
    /**
     * {@inheritDoc}
     */
    public String ModifyPwd(final String userName,
                            final String oldPassword,
                            final String newPassword )
    {
        if ( !checkArgs( userName
                       , oldPassword
                       , newPassword ) )
        {
            return ReturnValue.ModifyPwdRetStr.get( 3 );
        }
        
        User user = null;
        // Separates an exception during lookup (message 1) from a user that simply is not found
        // (message 4).
        boolean lookupFailed = false;
        try
        {
            user = this.securityService.getUserByAccount( userName );
        }
        catch ( final Exception e )
        {
            if ( logger.isDebugEnabled() )
            {
                e.printStackTrace();
            }
            logger.info( e );
            lookupFailed = true;
        }
        finally
        {
            // This finally block runs after both the normal and the caught path, and returning
            // here whenever no user was obtained lets the code below rely on user being non-null.
            if ( null == user )
            {
                return ReturnValue.ModifyPwdRetStr.get( lookupFailed ? 1 : 4 );
            }
        }
        
        // Sending the recovery token as oldPassword skips the old-password check, so the password
        // can be reset without knowing it.
        if ( !oldPassword.equals( ReturnValue.RecoverPwd ) )
        {
            // 未提供密码恢复授权的token，需校验旧密码
            if ( !checkPassword( oldPassword
                               , user.getPass() ) )
            {
                // 旧密码错误，则不能再修改成新密码
                return ReturnValue.ModifyPwdRetStr.get( 5 );
            }
        }

        // 修改密码的服务返回2表示成功
        int retValue = 1;
        try
        {
            // The change service signals success with 2, which becomes code 0; any other code, or
            // an exception that leaves retValue at 1, reports "modify password failed.".
            retValue = securityService.clientChangePassWord( user.getUserAccount(), newPassword) == 2 ? 0 : 1 ;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        return ReturnValue.ModifyPwdRetStr.get( retValue );
    }
    
    /**
     * {@inheritDoc}
     */
    public String DeleteUser( final String userName,
                              final String token )
    {
        if ( !checkArgs( userName
                       , token ) )
        {
            return ReturnValue.DeleteUserRetStr.get( 3 );
        }
        
        // Deletion needs the recovery token itself; any other non-empty token gives message 4
        // without calling the service.
        if ( !token.equals( ReturnValue.RecoverPwd ) )
        {
            return ReturnValue.DeleteUserRetStr.get( 4 );
        }
        
        final int retValue = this.securityService.removeUser( userName );
        
        return ReturnValue.DeleteUserRetStr.get( retValue );
    }
    
    /**
     * 返回所有用户的信息
     * @param username 用户帐号
     * @return PASM用户信息
     */
	public PASMUserInfo[] GetPASMUsers(String username) {
		List list = null;
		
		try{
			// Unlike the other operations, a service failure here is not turned into a message but
			// is rethrown wrapped in a RuntimeException, which JAX-WS reports to the caller as a
			// SOAP fault.
			list = securityService.getAllUsers();
		}catch(Exception e){
			logger.info("RMI get all users failed.[" + e + "]");
			throw new RuntimeException(e);
		}		
		PASMUserInfo pasmUsers[] = this.transformUserToPASMUserInfo(list);
		return pasmUsers;
	}
	
	private PASMUserInfo[] transformUserToPASMUserInfo(List users){
		// A null list gives an empty array, so this path never returns null.
		if (users == null) {
			return new PASMUserInfo[0];
		}
		PASMUserInfo []puis = new PASMUserInfo[users.size()];
		
		for(int i = 0; i < users.size(); i ++){
			User user = (User)users.get(i);
			
			PASMUserInfo pui = new PASMUserInfo();
			
			pui.setUserName(user.getUserAccount());
			pui.setFirstName(user.getFirstName());
			// The family name comes from getSuName, and the display name repeats the account name.
			pui.setFamilyName(user.getSuName());
			pui.setEmail(user.getEmail());
			pui.setDisplayName(user.getUserAccount());
			
			puis[i] = pui;
		}
		
		return puis;
	}
    
    /**
     * 判断对参数进行校验。
     * @param args 检验的参数
     * @return 是否都有值。
     */
    private boolean checkArgs( final String... args )
    {
        String val = null;
        // Any null or empty argument fails the whole check, but a value of only spaces such as " "
        // passes because nothing is trimmed.
        for ( int i = 0; i < args.length; i++ )
        {
            val = args[i];
            if ( null == val || "".equals( val ) )
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 判断是否是有效的邮箱地址
     * @param email 邮箱地址
     * @return 是否是有效的邮箱地址
     */
    private boolean isEmail( final String email )
    {
        Pattern p = Pattern.compile( "[\\w]+@.+\\..+" );
        Matcher m = p.matcher( email );
        return m.matches();
    }
    
    /**
     * 构造用户对象
     * @param account
     * @param password
     * @param mail
     * @return
     */
    private User generateUserBean( final String account
                                 , final String password 
                                 , final String mail )
    {
        final User user = new User();
        user.setUserAccount( account );
        user.setUserName( account );
        // New accounts are always placed in department "1" with an empty department name.
        user.setDeptID( "1" );
        user.setDeptName( "" );
        
        final String currentUser = GetUserUtil.getUsername();
        logger.debug( "currentUser: "+currentUser );
        // When GetUserUtil yields no current user, the creator is recorded as "root".
        user.setCreateMan( null == currentUser ? "root" : currentUser );
        
        long nowLong = WebTool.nowLong();
        user.setLastModifyPassTime( nowLong );
        user.setRegisterDate( nowLong );
        user.setLastDate( 0L );
        // The user ID comes from a second nowLong call, so it may differ from the registration
        // time set above.
        user.setUserID( WebTool.nowLong() );
        user.setPass( password );
        user.setEmail( mail );
        
        return user;
    }
    
    /**
     * 构造用户对象
     * 
     * 调用Spring的工具类：
     * org.springframework.beans.BeanUtils.copyProperties(Object source, Object target)
     * 注意：这个工具类拷贝值的时候，只要类型一致，属性方法名相同时，就拷贝
     * 
     * @param account 帐号
     * @param newPass 新密码
     * @param old 已有的User对象
     * @return 更新后的User对象
     */
    private User generateUserBean( final String account
                                 , final String newPass
                                 , final User old)
    {
        final User user = new User();
        
        // copyProperties copies each readable property of old whose name and type match a writable
        // property of user, so the new bean starts as a copy of the existing user.
        BeanUtils.copyProperties( old, user );
        
        // 设置新的密码
        if ( null != user )
        {
            // The new password is stored as this package's MD5 encoding with no salt and is not
            // uppercased.
            user.setPass( new Md5PasswordEncoder().encodePassword( newPass
                                                                 , null ) );
        }

        return user;
    }
    
    /**
     * 判断密码是否正确
     * 
     * @param currentInputPass 当前输入密码
     * @param currentPass 当前正确的密码，经过MD5的密码
     * @return
     */
    private boolean checkPassword( final String currentInputPass
                                 , final String currentPass )
    {
        // The input is hashed with the same encoder and null salt and compared case-sensitively,
        // so the stored hash must be in exactly the form this encoder produces.
        return new Md5PasswordEncoder().encodePassword( currentInputPass
                                                      , null )
                                       .equals( currentPass );
    }
    
    
    /**
     * 以Class方式保存本服务在操作过程中所返回的提示信息。
     */
    private static class ReturnValue
    {
        /**
         * 此用户的用来表示已经密码恢复授权的token字串串
         */
        static String RecoverPwd = "<RECOVER_PWD_TOKEN>";
        
        /**
         * 操作添加的返回信息:
         * <ul>
         * 	<li>0: success</li>
         * 	<li>1: create account failed. 创建用户失败</li>
         * 	<li>2: have duplicate account. 此帐号已经存在</li>
         * 	<li>3: [userName,password,mail] must have value. 必须提供用户名、密码，电子邮件参数</li>
         * 	<li>4: The format of mail is wrong. 电子邮件地址的格式有误</li>
         * </ul>
         */
        static Map<Integer, String> RegisterRetStr = new HashMap<Integer, String>();
        static{
            // Register returns keys 3 and 4 from its own checks, and any other key comes from
            // addUserPassEncryption.
            RegisterRetStr.put( 0, "success" );
            RegisterRetStr.put( 1, "create account failed." );
            RegisterRetStr.put( 2, "have duplicate account." );
            RegisterRetStr.put( 3, "[userName,password,mail] must have value." );
            RegisterRetStr.put( 4, "The format of mail is wrong." );
        }
        
        /**
         * 操作修改密码的返回信息:
         * <ul>
         * 	<li>0: success</li>
         * 	<li>1: modify password failed. 修改密码失败</li>
         *  <li>3: [userName,oldPassword,newPassword] must have value. 必须提供用户名、旧密码、新密码参数</li>
         * 	<li>4: the user does not exist.</li>
         * 	<li>5: the oldPassword is incorrect.</li>
         * </ul>
         */
        static Map<Integer, String> ModifyPwdRetStr = new HashMap<Integer, String>();
        static{
        	// There is no key 2 because ModifyPwd turns the change service's 2 into 0 before the
        	// lookup, and key 1 covers both a failed lookup and a failed change.
        	ModifyPwdRetStr.put( 0, "success" );
        	ModifyPwdRetStr.put( 1, "modify password failed." );
            ModifyPwdRetStr.put( 3, "[userName,oldPassword,newPassword] must have value." );
            ModifyPwdRetStr.put( 4, "the user does not exist." );
            ModifyPwdRetStr.put( 5, "the oldPassword is incorrect." );
        }
        
        /**
         * 操作删除的返回信息:
         * <ul>
         * 	<li>0: success</li>
         * 	<li>1: delete user failed.</li>
         * 	<li>3: [userName,token] must have value.</li>
         * 	<li>4: token is incorrect.</li>
         * </ul>
         */
        static Map<Integer, String> DeleteUserRetStr = new HashMap<Integer, String>();
        static{
        	// DeleteUser supplies keys 3 and 4 itself, and any other key is whatever removeUser
        	// returns.
        	DeleteUserRetStr.put( 0, "success" );
        	DeleteUserRetStr.put( 1, "delete user failed." );
        	DeleteUserRetStr.put( 3, "[userName,token] must have value." );
        	DeleteUserRetStr.put( 4, "token is incorrect." );
        }
    }
}
