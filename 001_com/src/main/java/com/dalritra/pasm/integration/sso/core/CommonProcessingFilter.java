/*
 * Servlet filter that signs a user in from an external SSO source: a list of UserNameProviders
 * yields a LoginUser, which is authenticated through the AuthenticationManager and then kept in
 * the session. It acts only when integrated is true and the request is not exempt; otherwise the
 * chain simply continues. The provider list is built from semicolon-separated bean ids through the
 * ApplicationContext, and the session LoginUser is what later requests read to decide whether the
 * user is logged in or has changed.
 */
package com.dalritra.pasm.integration.sso.core;

import com.dalritra.pasm.integration.sso.manager.UserNameProvider;
import com.dalritra.pasm.integration.sso.model.LoginUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.acegisecurity.ui.AutoLoginAuthenticationEntryPoint;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.security.authentication.event.InteractiveAuthenticationSuccessEvent;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.AbstractAuthenticationProcessingFilter;
import org.springframework.security.web.authentication.SimpleUrlAuthenticationFailureHandler;
import org.springframework.util.Assert;

/**
 * 集成SSO过滤器
 *
 * 通过配置的UserNameProvider获取登录用户并进行认证。
 * 请求URL中包含filterProcessesUrl（默认j_acegi_cas_security_check）或带有集成参数时不进行拦截。
 */
public class CommonProcessingFilter extends AbstractAuthenticationProcessingFilter implements
    ApplicationContextAware, InitializingBean {

  /**
   * Set by Spring through setApplicationContext and used by initUserNameProvider to look up
   * provider beans by id.
   */
  private ApplicationContext applicationContext;

  public CommonProcessingFilter() {
    // doFilter is overridden below, so this pattern does not decide which requests are handled;
    // requiresAuthentication does.
    super("/**");
    this.setAuthenticationFailureHandler(new SimpleUrlAuthenticationFailureHandler());
  }

  protected final Log log = LogFactory.getLog(CommonProcessingFilter.class);

  private AutoLoginAuthenticationEntryPoint autoLoginEntryPoint = null;
  
  private boolean integrated = false;
  
  /**
   * Semicolon-separated bean ids, e.g. "a;b", resolved in that order into userNameProviders.
   */
  private String ssoUserNameProviders;

  //UserNameProvider接口 获取用户名
  private UserNameProvider userNameProvider;

  /**
   * Queried in list order by getUserNameProvider; filled by initUserNameProvider, which only adds
   * while the list is empty.
   */
  private List<UserNameProvider> userNameProviders = new ArrayList<UserNameProvider>();
  
  /**
   * Session attribute key; after a successful login it holds the LoginUser, and isLogin,
   * isCheckConsistent and isAuthentication all read it.
   */
  private final String IS_LOGIN_FLAG = "login_pasm_";
  /**
   * Request attribute key carrying the user name from authentication() to attemptAuthentication()
   * within the same request.
   */
  private final String USER_NAME = "userName_pasm_";

  /**
   * Matched as a plain substring of the request URI, not as a path pattern, and has no setter.
   */
  private String filterProcessesUrl = "j_acegi_cas_security_check";

  /**
   * Name of the request parameter whose presence, with any value, exempts a request from
   * interception.
   */
  private String parameterIntegrated = "integrated";

  /**
   * Every path ends either in authentication(), which chooses between continuing the chain and
   * redirecting, or in one chain.doFilter call. A logged-in session is re-authenticated only when
   * its stored LoginUser asks for a consistency check and the providers now report a different
   * name, e.g. session "alice", provider "bob" leads to authenticating "bob".
   */
  public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
      FilterChain chain) throws IOException, ServletException {
    HttpServletRequest request = (HttpServletRequest) servletRequest;
    HttpServletResponse response = (HttpServletResponse) servletResponse;

    if (integrated == true) {
      boolean need = requiresAuthentication(request);
      if (need == true) {
        boolean isLogin = isLogin(request);
        LoginUser loginUser;
        if (isLogin == true) { // 判断本系统是否登录
          boolean isCheckConsistent = isCheckConsistent(request);
          if (isCheckConsistent == true) {
            loginUser = getUserNameProvider(request, response); //获取用户名
            if (loginUser == null) {
              if (log.isInfoEnabled()) {
                log.info("isLogin:true,account is null !");
              }
              chain.doFilter(request, response); //直接放行
            }
            else {
              // True means the session user and the provider's user differ.
              boolean isAuthentication = isAuthentication(loginUser.getUsername(), request);
              if (isAuthentication == true) {
                this.authentication(loginUser, request, response, chain); //进行验证
                return;
              } else {
                chain.doFilter(request, response);
              }
            }

          } else {
            chain.doFilter(request, response);
          }
        } else {
          loginUser = getUserNameProvider(request, response);
          if (loginUser != null) { //判断用户名存不存在
            this.authentication(loginUser, request, response, chain); //进行验证

            return;
          } else {
            if (log.isInfoEnabled()) {
              log.info("isLogin:false,account is null !");
            }
            chain.doFilter(request, response); //直接放行
          }
        }
      } else {
        chain.doFilter(request, response); //直接放行
      }

    } else {
      chain.doFilter(request, response); //直接放行
    }
  }

  /**
   * 依次从已配置的UserNameProvider中获取登录用户
   * @param request
   * @param response
   * @return
   */
  private LoginUser getUserNameProvider(HttpServletRequest request, HttpServletResponse response) {
    // Stops at the first usable LoginUser: one with isRedirectToUCAS false is returned even
    // without a user name, otherwise a non-empty name is required. A provider that throws,
    // including one returning null, which fails at isRedirectToUCAS, is logged and skipped; null
    // means none produced a user.
    if (userNameProviders != null && userNameProviders.size() > 0) {
      for (UserNameProvider userNameProvider : userNameProviders) {
        try {
          LoginUser loginUser = userNameProvider.getUserName(request, response); //获取用户名

          if (loginUser.isRedirectToUCAS() == false) { //判断是否要拦截该请求
            return loginUser;
          } else { //判断是否存在用户名
            if (loginUser.getUsername() == null || "".equals(loginUser.getUsername())) {
            } else {
              return loginUser;
            }
          }

        } catch (Exception e) {
          log.error(" getUserNameProvider getUserName " + e);
          e.printStackTrace();

        }
      }

    } else {
      if (log.isErrorEnabled()) {
        log.error("Please provide a way to get to the account");
      }
    }

    return null;
  }

  /**
   * Runs from both afterPropertiesSet and initFilterBean; the empty-list checks keep providers
   * from being added twice. Each configured id is looked up in the ApplicationContext, so
   * setApplicationContext must have run first, and a missing bean is logged and skipped. Example:
   * "a;b;" splits into a and b, both added in order, leaving userNameProvider as b.
   */
  private void initUserNameProvider() {
    if (this.isIntegrated() == true && ssoUserNameProviders != null
        && !"".equals(ssoUserNameProviders)) {
      if (userNameProviders.size() == 0) {
        log.info("from security.properties get ssoUserNameProviders is: " + ssoUserNameProviders);
        String[] split = ssoUserNameProviders.split(";");
        if (split.length > 0) {
          //遍历拿到SSO配置信息
          for (String ssoBeanId : split) {
            log.info("UserNameProviders id is: " + ssoBeanId);
            Object object = null;
            try {
              object = applicationContext.getBean(ssoBeanId);
            } catch (BeansException e) {
              logger.error("The userNameProvider " + ssoBeanId
                  + " does not exist in the security.properties configuration file, please query modification! ",
                  e);
            }

            if (object != null) {
              // A bean of another type throws ClassCastException here, which the BeansException
              // catch above does not cover.
              userNameProvider = (UserNameProvider) object;
              userNameProviders.add(userNameProvider);
            }

          }
        }
      }

    } else if (userNameProvider != null && userNameProviders.size() == 0) {
      userNameProviders.add(userNameProvider);
    } else {
      log.error("from security.properties get ssoUserNameProviders is null ");
    }
  }
  
  /**
   * 判断用户是否登录
   * @param request
   * @return
   */
  private boolean isLogin(HttpServletRequest request) {
    // getSession() creates a session if none exists; the second check treats any Authentication in
    // the context as logged in, whatever its type.
    Object result = request.getSession().getAttribute(IS_LOGIN_FLAG);
    if (result != null) {
      if (log.isDebugEnabled()) {
        log.debug("is long :" + result + " this url " + request.getRequestURI());
      }
      return true;
    } else if(null!=SecurityContextHolder.getContext().getAuthentication()){
      if (log.isDebugEnabled()) {
        log.debug("is long SecurityContextHolder:" + SecurityContextHolder.getContext().getAuthentication() + " this url " + request.getRequestURI());
      }
      return true;
      
    }
    return false;
  }

  /**
   * Examples: /app/home needs authentication, while /app/home?integrated=1 and
   * /app/j_acegi_cas_security_check/x do not, the first because the parameter is present and the
   * second because the substring occurs.
   */
  protected boolean requiresAuthentication(HttpServletRequest request) {

    String uri = request.getRequestURI();
    //判断该条URL里有没有对应的filterProcessesUrl
    int pathParamIndex = uri.indexOf(filterProcessesUrl);
    //获取集成参数的值，参数名需与子系统配置一致
    String paramintegrated = request.getParameter(parameterIntegrated);
    if (paramintegrated != null) {
      return false;
    }
    //拦截条件为不含特定字符串 且不带集成参数
    return pathParamIndex == -1 ? true : false;
  }

  /**
   * 重定向到自动登录地址
   *
   * @param request the request
   * @param response the response
   * @param authResult
   * @throws IOException if an input or output error occurs
   */
  protected void sendRedirect(HttpServletRequest request, HttpServletResponse response,
      Authentication authResult) throws IOException {

    // Requires autoLoginEntryPoint to be set; encodeRedirectURL may add the session id before the
    // redirect.
    String targetUrl = this.getAutoLoginEntryPoint().getAutoLoginUrl(request, response, authResult);

    if (log.isDebugEnabled()) {
      log.info("successfulAuthentication targetUrl:" + targetUrl);
    }
    targetUrl = response.encodeRedirectURL(targetUrl);
    System.out.println(targetUrl);
    response.sendRedirect(targetUrl);
  }

  /**
   * Calls no success handler; authentication() calls this and then itself decides between
   * redirecting and continuing the chain.
   */
  protected void successfulAuthentication(HttpServletRequest request,
      HttpServletResponse response, Authentication authResult) throws IOException {
    if (log.isInfoEnabled()) {
      log.info("Authentication success:" + authResult.toString());
    }

    // Results of any other token type fail here with IllegalArgumentException.
    Assert.isInstanceOf(CommonAuthenticationToken.class, authResult);
    SecurityContextHolder.getContext().setAuthentication(authResult);
    super.getRememberMeServices().loginSuccess(request, response, authResult);
    // Fire event
    if (this.eventPublisher != null) {
      eventPublisher
          .publishEvent(new InteractiveAuthenticationSuccessEvent(authResult, this.getClass()));
    }

  }

  /**
   * Called from the failure branch of authentication(); removing the session LoginUser leaves
   * isLogin to rely on the SecurityContext alone on the next request.
   */
  protected void onSuccessfulAuthentication(HttpServletRequest request,
      HttpServletResponse response, Authentication failed) throws IOException {
    if (log.isInfoEnabled()) {
      log.info("Authentication fail: " + failed.toString());
    }

    request.getSession().setAttribute(IS_LOGIN_FLAG, null);

  }

  /**
   * 判断用户是否一致
   *
   * @param account
   * @param request
   * @return
   */
  private boolean isAuthentication(String account, HttpServletRequest request) {
    // Non-null here because this is only reached after isCheckConsistent found the session
    // LoginUser.
    LoginUser loginUser = (LoginUser) (request.getSession().getAttribute(IS_LOGIN_FLAG));
    if (loginUser.getUsername().equals(account)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * 判断是否需要进行对象一致性验证
   *
   * @param request
   * @return
   */
  private boolean isCheckConsistent(HttpServletRequest request) {
    // Without a session LoginUser, for example a login known only from the SecurityContext, no
    // check is made and the request passes.
    Object loginUserObject = request.getSession().getAttribute(IS_LOGIN_FLAG);
    if (loginUserObject == null) {
      return false;
    }
    LoginUser loginUser = (LoginUser) loginUserObject;
    return loginUser.isCheckConsistent();
  }

  /**
   * 验证
   *
   * @param loginUser
   * @param request
   * @param response
   * @param chain
   * @throws IOException
   * @throws ServletException
   */
  private void authentication(LoginUser loginUser, HttpServletRequest request,
      HttpServletResponse response, FilterChain chain) throws IOException, ServletException {

    // A LoginUser with isRedirectToUCAS false is not authenticated; the request just continues.
    if (loginUser.isRedirectToUCAS() == false) {
      log.info(" authentication RedirectToUCAS = false");
      chain.doFilter(request, response);
      return;
    }
    
    // Must be set before attemptAuthentication, which reads the name back from this attribute.
    request.setAttribute(USER_NAME, loginUser.getUsername());
    Authentication authResult = null;

    try {
      // On failure the session flag is cleared and the request still continues down the chain
      // unauthenticated instead of reaching the failure handler.
      authResult = attemptAuthentication(request, response);
    } catch (AuthenticationException failed) {
      // Authentication failed
      onSuccessfulAuthentication(request, response, new CommonAuthenticationToken(loginUser.getUsername()));
      chain.doFilter(request, response);
      logger.error(" authentication error " + failed);
      return;

    }
    successfulAuthentication(request, response, authResult);
    // Stored only after success, so later requests see isLogin true and can compare this user with
    // the providers' next answer.
    request.getSession().setAttribute(IS_LOGIN_FLAG, loginUser);

    // With isActiveUcas the response is a redirect to the auto-login URL and the chain is not
    // continued.
    if (loginUser.isActiveUcas()) {
      sendRedirect(request, response, authResult);
      return;
    } else {
      chain.doFilter(request, response);
    }

  }

  protected void initFilterBean() {
    this.initUserNameProvider();
  }

  @Override
  public void afterPropertiesSet() {
    this.initUserNameProvider();
  }

  public String getDefaultFilterProcessesUrl() {
    return "/";
  }


  public AutoLoginAuthenticationEntryPoint getAutoLoginEntryPoint() {
    return autoLoginEntryPoint;
  }

  public void setAutoLoginEntryPoint(AutoLoginAuthenticationEntryPoint autoLoginEntryPoint) {
    this.autoLoginEntryPoint = autoLoginEntryPoint;
  }

  public boolean isIntegrated() {
    return integrated;
  }

  public void setIntegrated(boolean integrated) {
    this.integrated = integrated;
  }

  public String getParameterIntegrated() {
    return parameterIntegrated;
  }

  public void setParameterIntegrated(String parameterIntegrated) {
    this.parameterIntegrated = parameterIntegrated;
  }

  public UserNameProvider getUserNameProvider() {
    return userNameProvider;
  }

  public void setUserNameProvider(UserNameProvider userNameProvider) {
    this.userNameProvider = userNameProvider;
  }

  public String getSsoUserNameProviders() {
    return ssoUserNameProviders;
  }

  public void setSsoUserNameProviders(String ssoUserNameProviders) {
    this.ssoUserNameProviders = ssoUserNameProviders;
  }

  @Override
  public Authentication attemptAuthentication(HttpServletRequest request,
      HttpServletResponse response)
      throws AuthenticationException, IOException, ServletException {
    // Null unless authentication() set the attribute first.
    String username = (String) request.getAttribute(USER_NAME);

    if (log.isInfoEnabled()) {
      log.info("attemptAuthentication method,userName=" + username);
    }
    CommonAuthenticationToken authRequest = new CommonAuthenticationToken(username);

    authRequest.setDetails(authenticationDetailsSource.buildDetails(request));
    
    // The manager passes the unauthenticated token to a provider whose supports() accepts it, such
    // as CommonAuthenticationProvider, which returns an authenticated copy or throws.
    Authentication auth = this.getAuthenticationManager().authenticate(authRequest);
    return auth;

  }

  @Override
  public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
    this.applicationContext = applicationContext;
  }

}
