/*
 * Reads the current login from Spring Security's thread-bound SecurityContext and exposes the user
 * and its fields as static lookups. getUser is the one entry point that the field getters build
 * on: each calls it and returns null when no authenticated UserDetails principal is present. The
 * locale, time zone and IP getters return a fixed default in that case instead. getSessionID reads
 * the authentication's details object. Nothing is cached, so each call reflects the calling
 * thread's context at that moment.
 */
package com.dalritra.accredit.util;

import com.dalritra.accredit.value.UserDetails;
import com.dalritra.pasm.util.ESAPIUtil;

import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;
import org.springframework.util.StringUtils;

/**
 *@title: 获取当前登录的信息
 */
public class GetUserUtil {
    private static Log logger = LogFactory.getLog(GetUserUtil.class);

    /**
     * 获取当前登录用户信息.
     * 
     * @return UserDetails
     */
    public static UserDetails getUser() {
        // Walks from the context to the authentication to the principal, and returns null unless
        // the principal is this application's UserDetails. A principal of any other type, such as
        // a plain name string, also gives null.
        SecurityContext ctx = SecurityContextHolder.getContext();

        if (ctx != null) {
            Authentication auth = ctx.getAuthentication();

            if (auth != null) {
                Object principal = auth.getPrincipal();

                if (principal instanceof UserDetails) {

                    return (UserDetails) principal;
                }
            }
        }

        return null;
    }

    /**
     * 获取当前登录用户用户名.
     * 
     * @return Username
     */
    public static String getUsername() {
        UserDetails user = getUser();

        if (user != null) {
            return user.getUsername();
        }

        return null;
    }

    public static String getRealname() {
        UserDetails user = getUser();

        if (user != null) {
            return user.getRealname();
        }

        return null;
    }

    public static String getUserStyle() {
        UserDetails user = getUser();

        if (user != null) {
            return user.getUserStyle();
        }

        return null;
    }

    public static String getPassword() {
        UserDetails user = getUser();

        if (user != null) {
            return user.getPassword();
        }

        return null;
    }

    /**
     * 从AuthenticationDetail中获取SessionID.
     * 
     * @return String
     */
    public static String getSessionID() {
        // The session id comes from WebAuthenticationDetails, which Spring fills for web logins.
        // Other detail types, or no authentication, give null. The instanceof test also serves as
        // the null check on the context.
        SecurityContext ctx = SecurityContextHolder.getContext();

        if (ctx instanceof SecurityContext) {
            SecurityContext sc = ctx;
            Authentication auth = sc.getAuthentication();

            if (auth != null) {
                Object details = auth.getDetails();

                if (details instanceof WebAuthenticationDetails) {
                    return ((WebAuthenticationDetails) details).getSessionId();

                } else
                    return null;
            }
        }

        return null;
    }

    /**
     * Falls back to Locale.CHINA when there is no user or the locale string is null. Otherwise a
     * value such as "en_US" is parsed into language en and country US.
     */
    public static Locale getLocale() {
        UserDetails userDetails = getUser();

        if (null == userDetails) {
            return Locale.CHINA;
        }
        String localeString = ESAPIUtil.escapeXml(userDetails.getLocale());

        if (null == localeString) {
            return Locale.CHINA;
        }

        return StringUtils.parseLocaleString(localeString);
    }

    /**
     * Without a user or a zone id the zone is fixed at GMT+8. An id the JDK does not recognise
     * makes TimeZone.getTimeZone return GMT rather than fail.
     */
    public static TimeZone getTimeZone() {
        UserDetails userDetails = getUser();

        if (null == userDetails) {
            return TimeZone.getTimeZone("GMT+8");
        }
        String timeZoneId = userDetails.getTimezoneId();

        if (null == timeZoneId) {
            return TimeZone.getTimeZone("GMT+8");
        }

        return TimeZone.getTimeZone(timeZoneId);
    }

    public static String getIpAddress() {
        UserDetails userDetails = getUser();

        if (null == userDetails) {
            return "127.0.0.1";
        }

        return userDetails.getIpAddress();
    }

    public static String getPlainPassword() {
        return "";
    }

}
