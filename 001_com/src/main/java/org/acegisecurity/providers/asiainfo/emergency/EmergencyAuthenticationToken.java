/*
 * Carries an emergency login through two stages. The three-argument constructor builds an
 * unauthenticated request holding only passwd, appAcctId and flag, while the seven-argument
 * constructor builds the authenticated result with principal, credentials, user details and
 * authorities. Principal and credentials stay null in the request form, so code reading a request
 * uses getAppAcctId and getPasswd instead.
 */
package org.acegisecurity.providers.asiainfo.emergency;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.providers.AbstractAuthenticationToken;
import org.acegisecurity.userdetails.UserDetails;

public class EmergencyAuthenticationToken extends AbstractAuthenticationToken {

    private static final long serialVersionUID = -972052075393118743L;

    private Object principal;

    private Object credentials;

    private UserDetails userDetails;

    private String passwd;
    
    private String appAcctId;
    
    private String flag;

    /**
     * Passes null authorities to the superclass and marks the token unauthenticated.
     */
    public EmergencyAuthenticationToken(String passwd,String appAcctId,String flag) {
        super(null);
        this.passwd = passwd;
        this.appAcctId = appAcctId;
        this.flag = flag;
        setAuthenticated(false);
    }

    /**
     * Marks the token authenticated; the provider passes the loaded user as both principal and
     * userDetails, and the encrypted request password as both credentials and passwd.
     */
    public EmergencyAuthenticationToken(Object principal, Object credentials,
        UserDetails userDetails, GrantedAuthority[] authorities,String passwd,
        String appAcctId,String flag) {
        super(authorities);
        this.principal = principal;
        this.credentials = credentials;
        this.userDetails = userDetails;
        this.passwd = passwd;
        this.appAcctId = appAcctId;
        this.flag = flag;
        setAuthenticated(true);
    }

    public Object getPrincipal() {
        return principal;
    }

    public void setPrincipal(Object _principal) {
        principal = _principal;
    }

    public Object getCredentials() {
        return credentials;
    }

    public void setCredentials(Object _credentials) {
        credentials = _credentials;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getAppAcctId() {
        return appAcctId;
    }

    public void setAppAcctId(String username) {
        this.appAcctId = username;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
    
}
