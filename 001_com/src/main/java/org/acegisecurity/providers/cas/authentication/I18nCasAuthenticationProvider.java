/*
 * After the parent Spring Security CAS provider builds the user details from a validated
 * assertion, this provider copies the locale and ipAddress attributes from the CAS principal onto
 * the user details. It does this only when they are a UserDetailsImpl. A missing locale falls back
 * to zh_CN and a missing IP falls back to an empty string.
 */
package org.acegisecurity.providers.cas.authentication;

import com.dalritra.accredit.value.UserDetailsImpl;

import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.validation.Assertion;
import org.springframework.security.cas.authentication.CasAuthenticationProvider;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 国际化和获取ip属性<BR>
 * 
 * 
 */
public class I18nCasAuthenticationProvider extends CasAuthenticationProvider {

	@Override
	protected UserDetails loadUserByAssertion(Assertion assertion) {
		UserDetails userDetails = super.loadUserByAssertion(assertion);
		// User details of any other type are returned as the parent built them.
		if (userDetails instanceof UserDetailsImpl) {
			UserDetailsImpl userDetailsImpl = (UserDetailsImpl) userDetails;
			AttributePrincipal pincipal = assertion.getPrincipal();
			if(pincipal!=null){
				String locale = "zh_CN";
				if(pincipal.getAttributes().get("locale")!=null){
					// The attribute value is turned into a string with toString, so values that
					// are not strings are accepted.
					locale = pincipal.getAttributes().get("locale").toString();
				}
				String ipAddress = "";
				if(pincipal.getAttributes().get("ipAddress")!=null){
					ipAddress = pincipal.getAttributes().get("ipAddress").toString();
				}
				userDetailsImpl.setLocale(locale);
				userDetailsImpl.setIpAddress(ipAddress);
			}else{
				userDetailsImpl.setLocale("zh_CN");
			}
			
		}

		// The same object is returned, changed in place.
		return userDetails;
	}
}
