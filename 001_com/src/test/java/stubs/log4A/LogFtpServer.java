/*
 * Stand-in for the FTP server of the 4A log collection, which receives the log4A.xml files of
 * PublishLogController: Apache FtpServer on 127.0.0.1, one account (log4A.ftp.username and
 * log4A.ftp.password of security.properties) that may write to its home folder. Run it for the
 * web application with: LogFtpServer <port> <home folder>.
 */
package stubs.log4A;

import com.dalritra.pasm.util.PropertiesUtil;

import java.io.File;
import java.util.Collections;
import java.util.Properties;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public final class LogFtpServer {

	private LogFtpServer() {
	}

	/**
	 * Starts the server on 127.0.0.1:port; files put there land in home.
	 */
	public static FtpServer start(int port, File home) throws Exception {
		Properties settings = PropertiesUtil.loadProperties("security.properties");
		home.mkdirs();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(settings.getProperty("log4A.ftp.username"));
		user.setPassword(settings.getProperty("log4A.ftp.password"));
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}
}
