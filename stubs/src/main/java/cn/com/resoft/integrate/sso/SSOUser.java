/*
 * Stand-in for the Resoft single sign-on client (cn.com.resoft, not served by any registry): the user
 * of a random key, by field (personid, personname).
 */
package cn.com.resoft.integrate.sso;

import java.util.Properties;

public class SSOUser {

	private final Properties fields;

	public SSOUser(Properties fields) {
		this.fields = fields;
	}

	public String getString(String name) {
		return fields.getProperty(name);
	}
}
