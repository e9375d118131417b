/*
 * Connects to an FTP server with the host, port, user and password given at construction, then
 * uploads one local file in binary mode into the remote directory held in logPath.
 * createConnection must run first, because it sets the isLogin flag that uploadFile checks before
 * touching the client. uploadFile quits the session in its finally block, so the connection is
 * closed after each upload whether or not the transfer succeeded.
 */
package org.acegisecurity.providers.asiainfo.log4A.controller;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPMessageCollector;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.enterprisedt.util.debug.Logger;

public class FTPUpload {
	
	private static final Logger logger = Logger
	.getLogger(FTPUpload.class);
	private final String ftpServer;
	private final String ftpPort;
	private final String ftpUserName;
	private final String ftpPassword;
	private String logPath;
	private FTPClient ftpClient;
	private boolean isLogin = false;

	/**
	 * Each argument is trimmed, so a null argument throws NullPointerException here; the port
	 * stays a string and is parsed only in createConnection.
	 */
	public FTPUpload(String ftpServer, String ftpPort, String ftpUserName,
			String ftpPassword) {
		this.ftpServer = ftpServer.trim();
		this.ftpPort = ftpPort.trim();
		this.ftpUserName = ftpUserName.trim();
		this.ftpPassword = ftpPassword.trim();
	}

	public void createConnection() throws Exception {
		try {
			ftpClient = new FTPClient();
			ftpClient.setRemoteHost(ftpServer);
			ftpClient.setRemotePort(Integer.parseInt(ftpPort));
			FTPMessageCollector listener = new FTPMessageCollector();
			ftpClient.setMessageListener(listener);
			ftpClient.connect();
			ftpClient.login(ftpUserName, ftpPassword);
			isLogin = true;
		} catch (Exception e) {
			// A connection that opened but then failed, for example when login is rejected, is
			// quit before rethrowing; errors from quit are ignored so the original failure is what
			// the caller sees, carrying only its message.
			if (ftpClient != null && ftpClient.connected()) {
				try {
					ftpClient.quit();
				} catch (Exception ignore) {
				}
			}
			if(logger.isDebugEnabled())
				logger.debug("Create FTP connection failed.");
			throw new Exception(e.getMessage());
		}

	}

	public void uploadFile(String filename, String fileNameOnServer)
			throws Exception {
		if (isLogin) {
			try {
				// logPath must be set through setLogPath before this call, since the upload goes
				// into that remote directory.
				ftpClient.chdir(this.getLogPath());
				ftpClient.setType(FTPTransferType.BINARY);
				ftpClient.put(filename, fileNameOnServer);
			} catch (Exception e) {
				if(logger.isDebugEnabled())
					logger.debug("Upload Log to FTP Server failed.");
				throw new Exception(e.getMessage());
			} finally {
				if (ftpClient.connected()) {
					ftpClient.quit();
				}
			}
		} else {
			throw new Exception("you did not login remote ftp server!");
		}
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

}
