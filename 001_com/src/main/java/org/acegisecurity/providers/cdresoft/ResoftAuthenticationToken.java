package org.acegisecurity.providers.cdresoft;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.providers.AbstractAuthenticationToken;
import org.acegisecurity.userdetails.UserDetails;

/**
 * 成都的认证Token
 * 
 */
public class ResoftAuthenticationToken extends AbstractAuthenticationToken {

    private static final long serialVersionUID = -1348303544128033275L;
    
    private Object principal;
    private Object credentials;
    private String userName;
    private String userId;
    private UserDetails userDetails;
    
    /**
     * This constructor can be safely used by any code that wishes to create a
     * <code>ResoftAuthenticationToken</code>, as the {@link #isAuthenticated()}
     * will
     * return <code>false</code>.
     */
    public ResoftAuthenticationToken() {
        super(null);
    }
    
    public ResoftAuthenticationToken(Object principal, Object credentials, String userName, String userId){
        super(null);
        this.principal = principal;
        this.credentials = credentials;
        this.userName = userName;
        this.userId = userId;
        setAuthenticated(false);
    }

    /**
     * Creates an unauthenticated token.
     * 
     * @param userName
     * @param userId  used as user_cd
     */
    public ResoftAuthenticationToken(String userName, String userId) {
        super(null);
        this.userName = userName;
        this.userId = userId;
        setAuthenticated(false);
    }
    
    /**
     * Creates an authenticated token.
     * 
     * @param principal
     * @param credentials
     * @param userName
     * @param userId
     * @param authorities
     * @param userDetails
     */
    public ResoftAuthenticationToken(Object principal, Object credentials, String userName, String userId, GrantedAuthority[] authorities, UserDetails userDetails) {
        super(authorities);
        this.principal = principal;
        this.credentials = credentials;
        this.userName = userName;
        this.userId = userId;
        
        this.userDetails = userDetails;
        setAuthenticated(true);
    }

    public Object getPrincipal() {
        return this.principal;
    }

    public Object getCredentials() {
        return this.credentials;
    }
    
    public UserDetails getUserDetails() {
        return userDetails;
    }
    
    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }
    
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    
}
