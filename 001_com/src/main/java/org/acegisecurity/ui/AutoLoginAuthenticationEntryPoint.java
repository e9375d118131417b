/*
 * Contract for building a redirect URL that logs a user into another system after single sign-on
 * logout, taking either a Spring Security or an Acegi authentication.
 */
package org.acegisecurity.ui;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.security.core.Authentication;

/**
 * 如果单点登录注销时需要自动登录到另外一家业务系统业务系统访问业务系统的入口点。
 *       使用场景：单点登录注销后，单点会自动跳转到业务系统，访问业务系统时会需要登录权限。
 *       当配置了本实现后，会取到用户登录的凭证并组装为URL 跳转到匹配的两佳业务系统登录地址。 
 *
 */
public interface AutoLoginAuthenticationEntryPoint {

	String getAutoLoginUrl(ServletRequest request,ServletResponse response,Authentication authentication);

	String getAutoLoginUrl(ServletRequest request,ServletResponse response,org.acegisecurity.Authentication authentication);

}
