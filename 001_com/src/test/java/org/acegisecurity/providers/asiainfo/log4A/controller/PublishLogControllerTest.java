package org.acegisecurity.providers.asiainfo.log4A.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.pasm.core.listener.SpringBeansListener;
import com.dalritra.pasm.util.PropertiesUtil;
import com.dalritra.pasm.util.SystemPathUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.ftpserver.FtpServer;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import stubs.log4A.LogFtpServer;

/**
 * The 4A log upload of applicationContext-log.xml.
 */
public class PublishLogControllerTest {

	/**
	 * A run of the timer's task writes log4A.xml from HANDLELOG (the types bomc/log4A.properties
	 * lists) and puts it on the FTP server, here the stand-in on a free port.
	 */
	@Test
	public void timerRunWritesLog4AXmlAndUploadsIt() throws Exception {
		PasmWebApp.start();
		ApplicationContext context = SpringBeansListener.getApplicationContext();
		// This row's type is listed, so it must appear in the XML with its name and level.
		context.getBean("logJdbcTemplate", JdbcTemplate.class).update(
				"insert into HANDLELOG (USERNAME, USERIP, HANDLETIME, HANDLETYPE, HANDLEDEPICT, HANDLELEVEL) values (?, ?, ?, ?, ?, ?)",
				"j5.ann", "127.0.0.1", System.currentTimeMillis(), "PASM-01-0001", "j5 added", 1);
		// No HANDLETYPE, so this row must be left out of the XML.
		context.getBean("logJdbcTemplate", JdbcTemplate.class).update(
				"insert into HANDLELOG (USERNAME, USERIP, HANDLETIME, HANDLEDEPICT, HANDLELEVEL) values (?, ?, ?, ?, ?)",
				"j5.untyped", "127.0.0.1", System.currentTimeMillis(), "j5 without a type", 1);
		ServerSocket free = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		int port = free.getLocalPort();
		free.close();
		File home = new File("target/log4A-ftp");
		// The FTP home starts empty, so listFiles below sees only this run's upload.
		FileUtils.deleteQuietly(home);
		FtpServer server = LogFtpServer.start(port, home);
		Properties settings = PropertiesUtil.loadProperties("security.properties");
		FTPUpload uploader = new FTPUpload("127.0.0.1", String.valueOf(port), settings.getProperty("log4A.ftp.username"),
				settings.getProperty("log4A.ftp.password"));
		uploader.setLogPath(settings.getProperty("log4A.ftp.path"));
		PublishLogController controller = context.getBean(PublishLogController.class);
		FTPUpload configured = controller.getUploader();
		controller.setUploader(uploader);
		try {
			// Calling the task bean directly does the same work as a timer run, without waiting
			// for the timer.
			context.getBean("publishLogTask", Runnable.class).run();
		} finally {
			controller.setUploader(configured);
			server.stop();
		}

		String written = FileUtils.readFileToString(new File(SystemPathUtil.getSystemPath(), "log4A.xml"), "UTF-8");
		assertTrue(written, written.contains("<SUB_ACCOUNT_NAME>j5.ann</SUB_ACCOUNT_NAME>"));
		// The type's name is the one the type listing gives for PASM-01-0001.
		assertTrue(written, written.contains("<OP_TYPE_NAME>新增用户</OP_TYPE_NAME><OP_LEVEL_ID>1</OP_LEVEL_ID>"));
		assertFalse(written, written.contains("j5.untyped"));
		File[] received = home.listFiles();
		assertEquals(1, received.length);
		// The uploaded name is PASM_LOG4A_ followed by digits, e.g. PASM_LOG4A_1234.xml.
		assertTrue(received[0].getName().matches("PASM_LOG4A_\\d+\\.xml"));
		assertEquals(written, FileUtils.readFileToString(received[0], "UTF-8"));
	}
}
