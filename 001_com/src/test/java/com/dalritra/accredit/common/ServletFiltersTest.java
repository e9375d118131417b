package com.dalritra.accredit.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.dimension.DimensionCondition;
import com.dalritra.accredit.common.value.dimension.DvalueCondition;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.accredit.value.UserDetailsImpl;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.model.Rule;
import com.dalritra.pasm.common.spring.PropertyPlaceholderConfigurer;
import com.dalritra.pasm.core.network.MultiIpContext;
import com.dalritra.pasm.core.network.MultiIpContextHolder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Scanner;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The servlet filters of web.xml on the running web application: /guarded/* (the plain filters)
 * and /ultra/* (IllegalInputFilter), requested as a browser does through a proxy that names the
 * server 127.0.0.1:8080.
 */
public class ServletFiltersTest {

	/**
	 * A page of the areas (*.page): answers what the filters left in the request, sets a cookie.
	 */
	@SuppressWarnings("serial")
	public static class Page extends HttpServlet {
		@Override
		protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
			response.addCookie(new Cookie("page", "1"));
			MultiIpContext context = MultiIpContextHolder.getContext();
			response.getWriter().print("scheme=" + request.getScheme() + " ip="
					+ (context == null ? null : context.getIp() + " service=" + context.getServiceIp()));
		}
	}

	@BeforeClass
	public static void pages() throws Exception {
		PasmWebApp.addServlet("servletFiltersPage", new Page(), "*.page");
	}

	@After
	public void logout() {
		SecurityContextHolder.clearContext();
		SecurityContextHolder.setStrategyName(SecurityContextHolder.MODE_THREADLOCAL);
	}

	/** IllegalInputFilter refuses attacks; a clean request gets the headers and cookie flags. */
	@Test
	public void illegalInputFilter() throws Exception {
		assertEquals("403", status(send("GET", "/ultra/a.page?q=%3Cscript%3Ealert(1)%3C/script%3E")));
		assertEquals("403", status(send("GET", "/ultra/a.page?id=1%20union%20select%20pass")));
		assertEquals("403", status(send("GET", "/ultra/a.page", "Host: evil.example:8080")));
		assertEquals("403", status(send("PUT", "/ultra/a.page", "Content-Type: text/plain")));
		assertEquals("403", status(send("POST", "/ultra/a.page", "Referer: http://evil.example/form")));

		String clean = send("POST", "/ultra/a.page?q=hello", "Referer: http://127.0.0.1:8080/pasm/form");
		assertEquals("200", status(clean));
		for (String header : new String[] { "X-XSS-Protection: 1; mode=block", "X-Content-Type-Options: nosniff",
				"Content-Security-Policy: child-src 'self'", "X-Frame-Options: SAMEORIGIN", "P3P: CP=\"CURa ADMa",
				"Set-Cookie: page=1; HttpOnly\r\n" }) {
			assertTrue(header, clean.contains(header));
		}
		assertTrue(send("GET", "/ultra/a.page", "X-Forwarded-Proto: https").contains("Set-Cookie: page=1; Secure; HttpOnly"));
	}

	/** DefendStealFilter lets an allowed Referer pass, refuses another. */
	@Test
	public void defendStealFilter() throws Exception {
		assertEquals("200", status(send("GET", "/guarded/index.html", "Referer: http://localhost:8080/portal/home")));
		assertEquals("403", status(send("GET", "/guarded/index.html", "Referer: http://evil.example/ucas/login")));
	}

	/** P3PURLFilter / UserStyleFilter: the P3P header, the session cookie flags and the user's style. */
	@Test
	public void p3pAndUserStyle() throws Exception {
		login("f3.ann", "blue");
		String page = send("GET", "/guarded/index.html");
		assertTrue(page.contains("P3P: CP=\"CURa ADMa"));
		String session = page.replaceAll("(?s).*Set-Cookie: JSESSIONID=(\\w+); HttpOnly ; Secure ; \r\n.*", "$1");
		assertEquals("blue", PasmWebApp.session(session).getAttribute("userStyle"));
	}

	/**
	 * HttpConvertFilter: behind the proxy header the request reports https, and on /secure/*
	 * the CAS service of the auto-login is https (the CAS server sends the browser back there).
	 */
	@Test
	public void httpConvertFilter() throws Exception {
		assertTrue(send("GET", "/guarded/a.page", "x-ultra-to-https: 1").contains("scheme=https "));
		assertTrue(send("GET", "/guarded/a.page").contains("scheme=http "));
		String host = "127.0.0.1:" + PasmWebApp.start();
		String autoLogin = location(send("GET", "/secure/index.html", "Host: " + host, "x-ultra-to-https: 1", "sso_user: sample.sso"));
		HttpURLConnection cas = (HttpURLConnection) new URL(autoLogin).openConnection();
		cas.setInstanceFollowRedirects(false);
		assertTrue(cas.getHeaderField("Location"), cas.getHeaderField("Location").startsWith("https://" + host + "/pasm/secure/index.html?ticket="));
	}

	/** IllegalUrlFitler refuses a URL with < or script. */
	@Test
	public void illegalUrlFilter() throws Exception {
		assertEquals("403", status(send("GET", "/guarded/a%3Cb.html")));
		assertEquals("403", status(send("GET", "/guarded/index.html?q=script")));
		assertEquals("200", status(send("GET", "/guarded/index.html?q=a+b")));
	}

	/** MultiIpFilter: the mapped authentication server and the service address. */
	@Test
	public void multiIpFilter() throws Exception {
		assertTrue(send("GET", "/guarded/a.page", "Host: localhost:8080").contains("ip=localhost:8080 service=localhost:8080"));
		String unmapped = "ip=" + PropertyPlaceholderConfigurer.props.getProperty("casWebServer") + ":"
				+ PropertyPlaceholderConfigurer.props.getProperty("casWebPort") + " service=127.0.0.2:8080";
		assertTrue(send("GET", "/guarded/a.page", "Host: 127.0.0.2:8080").contains(unmapped));
		// on /secure/* the CAS entry point sends the browser to the mapped authentication server
		assertTrue(location(send("GET", "/secure/index.html", "Host: localhost:8080")).startsWith("http://localhost:8080/ucas/login?service="));
	}

	/** URLParameterAuthenticationFilter checks the parameters against the user's dimension rules (RMI). */
	@Test
	public void urlParameterAuthenticationFilter() throws Exception {
		SecurityService service = RmiClientApplication.getInstance().getSecurityService();
		Role role = new Role();
		role.setId("f6.role");
		role.setName("f6.role");
		service.addRole(role);
		service.addUser(new User("f6.ann"));
		service.addUserRole("f6.ann", Arrays.asList("f6.role"));
		DvalueCondition north = new DvalueCondition();
		north.setdValueId("north");
		DimensionCondition region = new DimensionCondition();
		region.setDimensionId("region");
		region.setdValueConditionList(Arrays.asList(north));
		Rule rule = new Rule();
		rule.setId("f6.rule");
		rule.setRoleId("f6.role");
		rule.setAppName("PASM");
		rule.setObjectClassId("ticket");
		rule.setOperationList(Arrays.asList("view"));
		rule.setDimensionConditionList(Arrays.asList(region));
		MemoryStore.<Rule>table("dim.rule").put(rule.getId(), rule);

		login("f6.ann", null);
		assertTrue(send("GET", "/guarded/index.html?action=view&region=north").contains("guarded"));
		String denied = send("GET", "/guarded/index.html?action=view&region=south");
		assertTrue(denied.contains("access denied"));
		assertFalse(denied.contains("guarded"));

		// a parameter that may be left out: only the rules of the URL's operation count
		URLParameterAuthenticationFilter filter = new URLParameterAuthenticationFilter();
		assertTrue(filter.hasPermission("f6.ann", "PASM", "ticket", "view", new HashMap<String, String>(), Collections.singletonMap("region", "north")));
		assertFalse(filter.hasPermission("f6.ann", "PASM", "ticket", "edit", new HashMap<String, String>(), Collections.singletonMap("region", "north")));
	}

	/** The other version of P3PURLFilter: a signed-in request without a session passes with P3P. */
	@Test
	public void p3pFilterVersionWithoutSession() throws Exception {
		login("f3.bob", "blue");
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		new com.dalritra.accredit.common.filter.P3PURLFilter().doFilter(new MockHttpServletRequest(), response, chain);
		assertTrue(response.getHeader("P3P").startsWith("CP="));
		assertNotNull(chain.getRequest());
	}

	/** The signed-in user, for every thread of the web application. */
	private static void login(String account, String style) {
		SecurityContextHolder.setStrategyName(SecurityContextHolder.MODE_GLOBAL);
		UserDetailsImpl user = new UserDetailsImpl(account, "", account, true, true, true, true,
				Collections.<GrantedAuthority> emptyList(), style);
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, ""));
	}

	private static String location(String response) {
		return response.replaceAll("(?s).*\r\nLocation: ([^\r]*)\r\n.*", "$1");
	}

	private static String status(String response) {
		return response.substring(9, 12);
	}

	/**
	 * The response (status line, headers, body) to method /pasm + path; Host 127.0.0.1:8080 unless
	 * one is given.
	 */
	static String send(String method, String path, String... headers) throws Exception {
		StringBuilder request = new StringBuilder(method + " /pasm" + path + " HTTP/1.1\r\n");
		if (!Arrays.toString(headers).contains("Host:")) {
			request.append("Host: 127.0.0.1:8080\r\n");
		}
		for (String header : headers) {
			request.append(header).append("\r\n");
		}
		request.append("Content-Length: 0\r\nConnection: close\r\n\r\n");
		Socket socket = new Socket("127.0.0.1", PasmWebApp.start());
		try {
			socket.getOutputStream().write(request.toString().getBytes("UTF-8"));
			return new Scanner(socket.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		} finally {
			socket.close();
		}
	}
}
