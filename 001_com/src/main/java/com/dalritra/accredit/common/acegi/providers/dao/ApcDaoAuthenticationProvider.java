/*
 * Authenticates a username/password token. The user comes from the user cache, or else from
 * retrieveUser; locked, disabled and expired accounts are refused, and then the inherited password
 * checks run. If those checks fail on a cached user, the user is reloaded and all status and
 * password checks run once more, so a stale cache entry cannot cause a wrong rejection. Credential
 * expiry is checked last, and a freshly loaded user is cached only after every check passes.
 */
package com.dalritra.accredit.common.acegi.providers.dao;

import org.acegisecurity.AccountExpiredException;
import org.acegisecurity.AcegiMessageSource;
import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.CredentialsExpiredException;
import org.acegisecurity.DisabledException;
import org.acegisecurity.LockedException;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.providers.dao.DaoAuthenticationProvider;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.util.Assert;

public class ApcDaoAuthenticationProvider extends DaoAuthenticationProvider{
	protected MessageSourceAccessor messages = AcegiMessageSource.getAccessor();

	public ApcDaoAuthenticationProvider() {
		super();
	}

	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // Any other token type fails here with IllegalArgumentException, before the casts to
        // UsernamePasswordAuthenticationToken further down.
        Assert.isInstanceOf(UsernamePasswordAuthenticationToken.class, authentication,
            messages.getMessage("AbstractUserDetailsAuthenticationProvider.onlySupports",
                "Only UsernamePasswordAuthenticationToken is supported"));

        // Determine username
        String username = (authentication.getPrincipal() == null) ? "NONE_PROVIDED" : authentication.getName();

        // Stays true only when the user came from the cache. It decides whether a failed password
        // check earns a reload and whether the user is put in the cache at the end.
        boolean cacheWasUsed = true;
        UserDetails user = this.getUserCache().getUserFromCache(username);

        if (user == null) {
            cacheWasUsed = false;

            try {
                user = retrieveUser(username, (UsernamePasswordAuthenticationToken) authentication);
            } catch (UsernameNotFoundException notFound) {
                // With hiding on, a missing user surfaces as BadCredentialsException, the same
                // type a wrong password gives.
                if (hideUserNotFoundExceptions) {
                    throw new BadCredentialsException(notFound.getMessage());
                } else {
                    throw notFound;
                }
            }


            Assert.notNull(user, "retrieveUser returned null - a violation of the interface contract");
        }
        // Status checks run before the password check, so a locked, disabled or expired account is
        // refused whatever password was supplied.
        if (!user.isAccountNonLocked()) {
           throw new LockedException(messages.getMessage(
                  "AbstractUserDetailsAuthenticationProvider.locked",
                  "User account is locked"));
        }

        if (!user.isEnabled()) {
           throw new DisabledException(messages.getMessage(
                  "AbstractUserDetailsAuthenticationProvider.disabled",
                  "User is disabled"));
        }

        if (!user.isAccountNonExpired()) {
            throw new AccountExpiredException(messages.getMessage(
                "AbstractUserDetailsAuthenticationProvider.expired",
                "User account has expired"));
        }

        try {
            additionalAuthenticationChecks(user, (UsernamePasswordAuthenticationToken) authentication);
        } catch (AuthenticationException exception) {
            if (cacheWasUsed) {
                // There was a problem, so try again after checking
                // we're using latest data (i.e. not from the cache)
                cacheWasUsed = false;
                // The reload bypasses the cache, and any failure in this second pass, including
                // the repeated password check, goes straight to the caller.
                user = retrieveUser(username, (UsernamePasswordAuthenticationToken) authentication);

                if (!user.isAccountNonLocked()) {
                    throw new LockedException(messages.getMessage(
                        "AbstractUserDetailsAuthenticationProvider.locked",
                        "User account is locked"));
                }

                if (!user.isEnabled()) {
                    throw new DisabledException(messages.getMessage(
                        "AbstractUserDetailsAuthenticationProvider.disabled",
                        "User is disabled"));
                }

                if (!user.isAccountNonExpired()) {
                    throw new AccountExpiredException(messages.getMessage(
                        "AbstractUserDetailsAuthenticationProvider.expired",
                        "User account has expired"));
                }

                additionalAuthenticationChecks(user, (UsernamePasswordAuthenticationToken) authentication);
            } else {
                throw exception;
            }
        }

        // Checked only after the password matched, so expired credentials are reported only to a
        // caller who gave the right password.
        if (!user.isCredentialsNonExpired()) {
            throw new CredentialsExpiredException(messages.getMessage(
                "AbstractUserDetailsAuthenticationProvider.credentialsExpired",
                "User credentials have expired"));
        }

        // Only a freshly loaded user that passed every check is cached; a cache hit is left as it
        // is.
        if (!cacheWasUsed) {
            this.getUserCache().putUserInCache(user);
        }

        Object principalToReturn = user;

        // Example: with forcePrincipalAsString on, user "alice" yields the principal "alice"
        // instead of the UserDetails, which is still passed as the third argument.
        if (isForcePrincipalAsString()) {
            principalToReturn = user.getUsername();
        }

        return createSuccessAuthentication(principalToReturn, authentication, user);
    }

}
