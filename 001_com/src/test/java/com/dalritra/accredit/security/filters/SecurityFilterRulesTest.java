package com.dalritra.accredit.security.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.security.filters.impl.SqlFilter;
import com.dalritra.accredit.security.filters.impl.XssFilter;
import com.dalritra.pasm.util.PropertiesUtil;

import java.util.Properties;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Rules of the ultra.* security filters that the settings of the web application do not reach.
 */
public class SecurityFilterRulesTest {

	/** Header values: CR and LF refused, the text "0x0d" is not. */
	@Test
	public void headerValuesWithLineBreaksAreRefused() {
		XssFilter filter = new XssFilter(null, null, null);
		assertTrue(filter.cleanXSS("a\r\nSet-Cookie: x=1"));
		assertFalse(filter.cleanXSS("0x0d"));
	}

	/** SQL words alone or SQL characters alone are checked. */
	@Test
	public void sqlWordsOrCharactersAloneAreChecked() {
		SqlFilter filter = new SqlFilter(null, null, null);
		assertTrue(filter.checkParamsInfo("1; drop table users", "drop", null));
		assertFalse(filter.checkParamsInfo("dropped", "drop", null));
		assertTrue(filter.checkParamsInfo("1' or '1", null, "'"));
	}

	/** Without ultra.ContentSecurityPolicy.HEADCSP the filter starts and sends child-src 'self'. */
	@Test
	public void contentSecurityPolicyDefaultsToSelf() throws Exception {
		Properties settings = PropertiesUtil.loadProperties("security.properties");
		Properties without = new Properties();
		without.putAll(settings);
		without.remove("ultra.ContentSecurityPolicy.HEADCSP");
		PropertiesUtil.putProperties("security.properties", without);
		IllegalInputFilter filter;
		try {
			filter = new IllegalInputFilter();
		} finally {
			PropertiesUtil.putProperties("security.properties", settings);
		}
		filter.init(null);
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/pasm/ultra/a.page");
		request.addHeader("Host", "127.0.0.1:8080");
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(request, response, new MockFilterChain());
		assertEquals("child-src 'self'", response.getHeader("Content-Security-Policy"));
	}
}
