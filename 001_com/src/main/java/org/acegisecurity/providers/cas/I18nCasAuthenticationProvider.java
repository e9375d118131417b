/*
 * CAS authentication provider that also copies locale, time zone id and IP address from an
 * extended ticket response into the loaded user. authenticate screens the request and returns
 * already-validated CAS tokens after a key check. It serves stateless requests from the ticket
 * cache where it can, and otherwise calls authenticateNow. That method validates the ticket,
 * checks the proxy chain and loads the user before building a CasAuthenticationToken.
 */
package org.acegisecurity.providers.cas;

import com.dalritra.accredit.value.acegi.UserDetailsImpl;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.userdetails.UserDetails;

public class I18nCasAuthenticationProvider extends CasAuthenticationProvider {

    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        if (!supports(authentication.getClass())) {
            return null;
        }

        // A username/password token is handled only when its principal is one of the two CAS
        // marker names; any other gets null so other providers can try it.
        if ((authentication instanceof UsernamePasswordAuthenticationToken)
                && !("_cas_stateful_".equals(authentication.getPrincipal().toString())||"_cas_stateless_".equals(authentication.getPrincipal().toString()))) {
            return null;
        }

        if (authentication instanceof CasAuthenticationToken) {
            // Tokens built here carry the hash of the configured key, so a mismatch means the
            // token was not built with this key, and it is rejected.
            if (getKey().hashCode() == ((CasAuthenticationToken) authentication).getKeyHash()) {
                return authentication;
            } else {
                throw new BadCredentialsException(messages.getMessage(
                        "CasAuthenticationProvider.incorrectKey",
                        "The presented CasAuthenticationToken does not contain the expected key"));
            }
        }

        // The credentials hold the service ticket; null or empty fails before any validation call.
        if ((authentication.getCredentials() == null) || "".equals(authentication.getCredentials())) {
            throw new BadCredentialsException(messages.getMessage(
                    "CasAuthenticationProvider.noServiceTicket", "Failed to provide a CAS service ticket to validate"));
        }

        boolean statelessTicketRequested = false;

        if ((authentication instanceof UsernamePasswordAuthenticationToken)
                && ("_cas_stateless_".equals(authentication.getPrincipal()))) {
           statelessTicketRequested = true;
        }

        CasAuthenticationToken result = null;

        if (statelessTicketRequested) {

            // For stateless requests, a cached result for the same ticket avoids validating it
            // again.
            result = getStatelessTicketCache().getByTicketId(authentication.getCredentials().toString());
        }

        if (result == null) {
            result = this.authenticateNow(authentication);
            // Details are copied only after a fresh validation; a cache hit keeps the details it
            // was stored with.
            result.setDetails(authentication.getDetails());
        }

        if (statelessTicketRequested) {

            // Runs on cache hits too, storing the result again under its ticket.
            getStatelessTicketCache().putTicketInCache(result);
        }
       
        return result;
    }
    
    protected CasAuthenticationToken authenticateNow(final Authentication authentication) throws AuthenticationException {
        
       TicketResponse response = getTicketValidator().confirmTicketValid(authentication.getCredentials().toString());

       // Throws if the proxy list is not accepted, before any user details are loaded.
       getCasProxyDecider().confirmProxyListTrusted(response.getProxyList());

       UserDetails userDetails = getCasAuthoritiesPopulator().getUserDetails(response.getUser());
       // The extra fields are copied only when both objects are the extended types; otherwise the
       // user is used as loaded.
       if (response instanceof I18nTicketResponse && userDetails instanceof UserDetailsImpl) {
    	   I18nTicketResponse i18nResponse = (I18nTicketResponse) response;
    	   UserDetailsImpl userDetailsImpl = (UserDetailsImpl) userDetails;
    	   userDetailsImpl.setLocale(i18nResponse.getLocale());
    	   userDetailsImpl.setTimezoneId(i18nResponse.getTimezoneId());
    	   userDetailsImpl.setIpAddress(i18nResponse.getIpAddress());
       }
       // The user details serve as both principal and user details, and the ticket stays as the
       // credentials.
       return new CasAuthenticationToken(this.getKey(), userDetails, authentication.getCredentials(), userDetails.getAuthorities(), userDetails, response.getProxyList(), response.getProxyGrantingTicketIou());
   }
}
