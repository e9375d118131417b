/*
 * Authentication token carrying a user name taken from a request header. The filter uses it
 * unauthenticated as the request, and the provider builds an authenticated one as the result. It
 * keeps its own username, principal, credentials and userDetails fields beside the superclass's
 * authorities and details. Each of these fields has a setter, so any of them can change after
 * construction.
 */
package org.acegisecurity.providers.smartdot;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.providers.AbstractAuthenticationToken;
import org.acegisecurity.userdetails.UserDetails;

/**
 * Provides a method of authentication. Designed to accept a
 * SmartDot username, and grant authority. <br>
 * 
 *
 */
public class SmartdotAuthenticationToken extends AbstractAuthenticationToken {

    private static final long serialVersionUID = 1929044241416323274L;
    private UserDetails userDetails;
    
    private String username;
    private Object principal;
    private Object credentials;

    public SmartdotAuthenticationToken(String username) {
        // The request form has no authorities and no principal, so getPrincipal and getCredentials
        // return null; only getUsername carries the name.
        super(null);
        this.username = username;
        setAuthenticated(false);
    }

    /**
     * Marks itself authenticated but leaves principal, credentials and userDetails null.
     */
    public SmartdotAuthenticationToken(String username, GrantedAuthority[] authorities) {
        super(authorities);
        this.username = username;
        setAuthenticated(true);
    }

    public SmartdotAuthenticationToken(String username, Object principal, Object credentials,
            GrantedAuthority[] authorities, UserDetails details) {
        super(authorities);
        this.username = username;
        this.principal = principal;
        this.credentials = credentials;
        this.userDetails = details;
        setAuthenticated(true);

    }
    
    public Object getCredentials(){
        return this.credentials;
    }
    public Object getPrincipal(){
        return this.principal;
    }

    /**
     * Get the username.
     * 
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * Set the username
     * 
     * @param username
     *            the username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @param credentials
     *            The credentials to set.
     */
    public void setCredentials(Object credentials) {
        this.credentials = credentials;
    }

    /**
     * @param principal
     *            The principal to set.
     */
    public void setPrincipal(Object principal) {
        this.principal = principal;
    }
    public UserDetails getUserDetails() {
        return userDetails;
    }
    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

}
