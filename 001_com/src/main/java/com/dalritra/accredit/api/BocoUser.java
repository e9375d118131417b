/*
 * Declares a document/literal SOAP contract with four operations: fetching accounts by uid,
 * checking a username and password with or without MD5 encoding first, and setting a new password
 * for a uid.
 */
package com.dalritra.accredit.api;

import com.dalritra.accredit.common.value.RemoteUser;

import java.util.List;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService
( targetNamespace="http://api.accredit.dalritra.com/")
@SOAPBinding
(   style=SOAPBinding.Style.DOCUMENT ,
    use=SOAPBinding.Use.LITERAL
)
public interface BocoUser 
{
    public List<RemoteUser> getAccount( String uid );
    
    public boolean checkUsernamePass(String username, String password) ;
    
    public boolean checkUsernamePassEncoder(String username,String password, boolean needEncode) ;
    
    public boolean Modifypwd( String uid, String dynamic);
}
