/*
 * Stand-in for the Boco single sign-on client (com.boco.sso, not served by any registry): asks the
 * SSO server (boco.sso.server.url of common.properties; stand-in: stubs.sso.BocoSsoServer) whether a
 * token is valid for an application; the reply carries messagecode "OK" and the account when it is.
 */
package com.boco.sso.client.utils;

import com.boco.sso.client.bo.ResponseMsgBO;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

public class RequestMsg {

	/** the address of the user */
	private final String ip;

	public RequestMsg(String ip) {
		this.ip = ip;
	}

	public ResponseMsgBO CheckTokenAndApp(String token, String app) throws Exception {
		Properties settings = new Properties();
		InputStream in = RequestMsg.class.getClassLoader().getResourceAsStream("common.properties");
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		Properties answer = new Properties();
		in = new URL(settings.getProperty("boco.sso.server.url") + "/checkTokenAndApp?token=" + URLEncoder.encode(token, "UTF-8")
				+ "&app=" + URLEncoder.encode(app, "UTF-8") + "&ip=" + URLEncoder.encode(ip, "UTF-8")).openStream();
		try {
			answer.load(new InputStreamReader(in, "UTF-8"));
		} finally {
			in.close();
		}
		ResponseMsgBO response = new ResponseMsgBO();
		response.setMessagecode(answer.getProperty("messagecode"));
		response.setAccount(answer.getProperty("account"));
		return response;
	}
}
