/*
 * Stand-in for the client of the maker's account management product (com.dalritra.casp, not part of
 * this project) that the AMS filter uses: init reads casp.enable and casp.server.url from
 * casp_client_config.properties (WEB-INF), the ticket comes in the request parameter "ticket", and
 * the CASP server (stand-in: stubs.sso.CaspServer) resolves it (analysTicket: retCode "1000" for a
 * ticket it issued) and names its user (qryUserByTicket).
 */
package com.dalritra.casp.client;

import com.dalritra.casp.common.datatran.data.ticket.TransferTicket;
import com.dalritra.casp.common.datatran.data.user.UserInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class LoginUtil {

	private static final LoginUtil INSTANCE = new LoginUtil();

	private boolean enable;

	private String serverUrl;

	public static LoginUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * Reads the settings; false when the file cannot be read.
	 */
	public boolean init(String configFile) {
		Properties config = new Properties();
		try {
			InputStream in = new FileInputStream(configFile);
			try {
				config.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		}
		enable = Boolean.parseBoolean(config.getProperty("casp.enable"));
		serverUrl = config.getProperty("casp.server.url");
		return true;
	}

	public boolean isEnable() {
		return enable;
	}

	public boolean hasAliveServer() {
		return call("alive", "") != null;
	}

	public boolean checkTicket(HttpServletRequest request) {
		return getTicket(request) != null;
	}

	public String getTicket(HttpServletRequest request) {
		return request.getParameter("ticket");
	}

	/**
	 * The server's verdict on the ticket, null when the server cannot be reached.
	 */
	public TransferTicket analysTicket(String ticket) {
		Properties answer = call("analysTicket", ticket);
		if (answer == null) {
			return null;
		}
		TransferTicket transferTicket = new TransferTicket();
		transferTicket.setTicket(ticket);
		transferTicket.setRetCode(answer.getProperty("retCode"));
		return transferTicket;
	}

	/**
	 * The user the ticket was issued for, null when the server cannot be reached.
	 */
	public UserInfo qryUserByTicket(TransferTicket ticket) {
		Properties answer = call("qryUserByTicket", ticket.getTicket());
		if (answer == null) {
			return null;
		}
		UserInfo userInfo = new UserInfo();
		userInfo.setRetCode(answer.getProperty("retCode"));
		userInfo.setAccountID(answer.getProperty("accountID"));
		return userInfo;
	}

	/** The server's answer (properties) to <server>/<method>?ticket=, null if it fails. */
	private Properties call(String method, String ticket) {
		Properties answer = new Properties();
		try {
			InputStream in = new URL(serverUrl + "/" + method + "?ticket=" + URLEncoder.encode(ticket, "UTF-8")).openStream();
			try {
				answer.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		return answer;
	}
}
