/*
 * Stand-in for the Resoft single sign-on client (cn.com.resoft, not served by any registry): asks the
 * SSO server (resoft.sso.server.url of common.properties; stand-in: stubs.sso.ResoftSsoServer) for
 * the user of a random key; an unknown key fails (the server answers 404).
 */
package cn.com.resoft.integrate.sso;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

public class SSOClient {

	public SSOUser getSSOUser(String random) throws Exception {
		Properties settings = new Properties();
		InputStream in = SSOClient.class.getClassLoader().getResourceAsStream("common.properties");
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		Properties user = new Properties();
		in = new URL(settings.getProperty("resoft.sso.server.url") + "/getSSOUser?random=" + URLEncoder.encode(random, "UTF-8")).openStream();
		try {
			user.load(new InputStreamReader(in, "UTF-8"));
		} finally {
			in.close();
		}
		return new SSOUser(user);
	}
}
