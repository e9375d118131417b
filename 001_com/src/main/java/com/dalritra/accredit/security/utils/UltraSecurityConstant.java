/*
 * Declares the configuration key names as final string constants, each a dotted name that begins
 * with "ultra." and is followed by a component name and a property. By their comments, the _FLAG_
 * keys identify individual filters. The other keys name the values those filters use: deny
 * patterns, SQL characters, host addresses, a header scheme, and the CSP and X-Frame-Options
 * header settings.
 */
package com.dalritra.accredit.security.utils;

public class UltraSecurityConstant {

	public static final String _FLAG_DENY = "ultra.IllegalInputFilter.flagDeny"; // 对敏感字符过滤器标识

	// XSS匹配表达式
	public static final String DENY_PATTERN = "ultra.IllegalInputFilter.denyPattern"; // 表达式key

	// SQL特殊字符数组
	public static final String DENY_SQL_KEY = "ultra.IllegalInputFilter.denySqlKey";
	// 特殊字符匹配表达式
	public static final String DENY_SQL_CHAR = "ultra.IllegalInputFilter.denySqlChar";

	// 攻击方法过滤器标识
	public static final String _FLAG_METHOD = "ultra.IllegalInputFilter.flagMethod";

	// 攻击地址过滤器标识
	public static final String _FLAG_HOST = "ultra.IllegalAttackFilter.flagHost";
	// HOST地址集合
	public static final String HOST_ADDRESS = "ultra.IllegalAttackFilter.HostAddress";

	// 防盗用过滤器标识
	public static final String _FLAG_CSRF = "ultra.DefendStealCSRFFilter.flagCSRF";
	// 防盗用过滤器
	public static final String STRAL_CSRF = "ultra.DefendStealCSRF.stealCSRF";

	// P3P组件过滤器标识
	public static final String _FLAG_P3P = "ultra.P3PURLFilter.flagP3P";

	// 头部信息自定义过滤器过滤器标识
	public static final String _FLAG_HEAD = "ultra.HeaderSecurityFilter.flagHeader";
	// 协议
	public static final String HEAD_SCHEME = "ultra.HeaderSecurityFilter.headerScheme";

	// CSP 防止跨站点脚本
	public static final String CSP = "ultra.ContentSecurityPolicy.HEADCSP";

	// XFO 防止点击劫持
	public static final String XFO = "ultra.XFrameOptions.HEADXFO";

}
