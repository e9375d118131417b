/*
 * Exposes the BocoUser SOAP operations by delegating to an injected PasmUserManagerHandler.
 * Account lookups load User records, copy them through UserUtil and map each one to a RemoteUser
 * that carries no password. Password checks and changes MD5-hash the given text with no salt and
 * uppercase the hex. The result is then compared with the stored password or passed to the
 * handler. The handler must be set through setUserManagerHandler before any call, and each
 * operation catches its own exceptions and answers null or false instead of throwing.
 */
package com.dalritra.accredit.api.impl;

import com.dalritra.accredit.api.BocoUser;
import com.dalritra.accredit.common.value.RemoteUser;
import com.dalritra.accredit.common.value.User;
import com.dalritra.pasm.app.account.manager.PasmUserManagerHandler;
import com.dalritra.pasm.app.account.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import org.acegisecurity.providers.encoding.Md5PasswordEncoder;
import org.apache.log4j.Logger;
import org.springframework.util.StringUtils;

@WebService
(   endpointInterface = "com.dalritra.accredit.api.BocoUser",
    targetNamespace = "http://api.accredit.dalritra.com/",
    serviceName = "BocoUserService",
    portName = "BocoUserPort"
)
public class BocoUserImpl implements BocoUser
{
    private static final Logger logger = Logger.getLogger( BocoUserImpl.class);

    // Shared by all operations; if it is unset, every call that reaches it fails inside its try
    // block and returns null or false.
    private PasmUserManagerHandler userManagerHandler; 
    
    /**
     * md5加密
     */
    private Md5PasswordEncoder md5 = new Md5PasswordEncoder();

    public  List<RemoteUser> getAccount( String uid )
    {
        // Trimming first means a uid made only of spaces counts as empty and lists every user.
        uid = uid == null ? null : uid.trim() ;

        List<RemoteUser> remoteUsers = new ArrayList<RemoteUser>();

        if (logger.isInfoEnabled())
        {
            logger.info( " getAccount's paramter is " + uid);
        }

        // Only a non-null uid that is empty after trimming lists all users; a null uid falls to
        // the single-user branch and reaches loadUser as null.
        if ( uid != null && uid.equals( "" ) && uid.length() == 0)
        {
            try
            {
                List<User> users = userManagerHandler.getAllUsers();

                for ( User user : users)
                {
                    RemoteUser remoteUser = generateRemoteUser( user );
                    remoteUsers.add( remoteUser );
                }

                logger.info( " the total of users is " + remoteUsers.size() );
            }
            catch ( Exception e)
            {
                e.printStackTrace();
                logger.error( "get user error" , e);
                // A failure part way through discards any users already mapped and returns null,
                // so callers must handle null as well as a list.
                return null;
            }
        }
        else
        {

            try
            {
                User user = UserUtil.copyUser( userManagerHandler.loadUser( uid ) );

                if ( null == user)
                {
                    logger.warn( " get User is null ");
                    // For a uid the list holds at most one RemoteUser, and a missing user gives
                    // null rather than an empty list.
                    return null;
                }

                RemoteUser remoteUser = generateRemoteUser( user );
                logger.info( " get User " + remoteUser.getUid() );
                remoteUsers.add( remoteUser );
                
            }
            catch ( Exception e)
            {
                e.printStackTrace();
                logger.error( "get user error" , e);
                return null;
            }

        }

        return remoteUsers;
    }

    /**
     * 产生通用 remoteuser
     * @param user
     * @return
     */
    private RemoteUser generateRemoteUser( User user )
    {
        RemoteUser remoteUser = new RemoteUser();
        remoteUser.setFax( user.getFax() );
        remoteUser.setMail( user.getEmail() );
        remoteUser.setMobile( user.getMobile() );
        remoteUser.setTelephone( user.getTelephone() );
        // Name and uid are both filled from the account, so they are always equal in the result.
        remoteUser.setName( user.getUserAccount() );
        remoteUser.setUid( user.getUserAccount() );
        remoteUser.setPwd( null );
        remoteUser.setSex( user.getSex() );
        remoteUser.setPost( user.getPostCode() );
        return remoteUser;
    }

    public PasmUserManagerHandler getUserManagerHandler()
    {
        return userManagerHandler;
    }

    public void setUserManagerHandler( PasmUserManagerHandler userManagerHandler )
    {
        this.userManagerHandler = userManagerHandler;
    }

    public boolean Modifypwd( String uid , String dynamic)
    {
        try
        {
			// Builds the same hash-and-uppercase form that checkUsernamePassEncoder compares with
			// the stored password; only a positive code from clientChangePass gives true.
			String md5pass = md5.encodePassword( dynamic , null).toUpperCase() ;

			int exitcode = userManagerHandler.clientChangePass(uid , md5pass);
			logger.info(" update password is " + exitcode);

			if (exitcode > 0 )
			{
				return true;
			}
			else
			{
				return false;
			}

        }
        catch ( Exception e)
        {
            e.printStackTrace();
            logger.error( "get user error" , e);
        }

        return false;
    }

    public boolean checkUsernamePass(String username, String password)
    {
        // The password is treated as plain text, so it is always hashed before the comparison.
        return checkUsernamePassEncoder( username,password, true) ;
    }
   
    
    // With needEncode true, a password such as "abc" becomes its 32-character uppercase MD5 hex
    // before comparing; with false, the caller must pass the stored form itself, because the match
    // is an exact, case-sensitive string comparison.
    public boolean checkUsernamePassEncoder(
            String username,String password, boolean needEncode)
    {
        // hasText rejects null, empty and whitespace-only values, so none of these reach the user
        // lookup.
        if (StringUtils.hasText(username)
                && StringUtils.hasText(password))
        {

            String encodePassword = password;
            if (needEncode)
            {
                encodePassword = md5.encodePassword(password, null)
                        .toUpperCase();
            }

            try
            {
                User user = UserUtil.copyUser(userManagerHandler.loadUser(username));

                if (null == user)
                {
                    logger.warn(" There isn't the username in the database .please check username !");
                    return false;
                }
                
                // equals is called on the computed value, so a user whose stored password is null
                // simply fails the check.
                if ( !encodePassword.equals( user.getPass() ))
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            catch (Exception e)
            {
                logger.error( "" , e);
                e.printStackTrace();
                return false;
            }
        }
        else
        {
            logger.error( " username or password must not null .");
            return false;
        }

    }

}
