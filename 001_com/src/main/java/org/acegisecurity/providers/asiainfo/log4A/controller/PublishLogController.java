/*
 * Runs one export cycle: it queries operation-log records for a window ending now and spanning
 * sync_interval milliseconds, converts them through Transform into LOG4A beans, serializes them to
 * XML, writes that XML to a local file and uploads it over FTP under a timestamped name. The
 * service, transformer and uploader are injected through setters and must all be set before
 * endpoint runs. endTime is the only state a run writes; it records where the current query window
 * ends.
 */
package org.acegisecurity.providers.asiainfo.log4A.controller;

import com.dalritra.pasm.util.SystemPathUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.List;

import org.acegisecurity.providers.asiainfo.log4A.domain.LOG4A;
import org.acegisecurity.providers.asiainfo.log4A.domain.Log4AEntity;
import org.acegisecurity.providers.asiainfo.log4A.service.Log4AService;
import org.acegisecurity.providers.asiainfo.log4A.utils.XMLUtils;
import org.apache.log4j.Logger;

public class PublishLogController {
	private static final Logger logger = Logger.getLogger(PublishLogController.class);
	private Log4AService logSevice;
	private Transform transformer;
	private FTPUpload uploader;
    private long sync_interval;
    private long endTime;
    private String uploadFileName;
    private String fileSuffix;
    
    /**
     * A zero interval falls back to 86400000 ms, which is 24 × 60 × 60 × 1000, one day; any other
     * value, including a negative one, is used as given.
     */
    public PublishLogController(long timer_inteval) {
    	this.sync_interval = timer_inteval==0?86400000l:timer_inteval;
    }
    
	/**
	 * Every call reads the clock again, so with base "log" and suffix ".xml" at millisecond 12345
	 * the name is "log_12345.xml".
	 */
	public String getUploadFileName() {
		long timestamp = System.currentTimeMillis();
		return uploadFileName+"_"+timestamp+getFileSuffix();
	}

	public void setUploadFileName(String uploadFileName) {
		this.uploadFileName = uploadFileName;
	}

	public String getFileSuffix() {
		return fileSuffix;
	}

	public void setFileSuffix(String fileSuffix) {
		this.fileSuffix = fileSuffix;
	}

	public void setLogSevice(Log4AService logSevice) {
		this.logSevice = logSevice;
	}
	
	public Log4AService getLogSevice() {
		return logSevice;
	}


	public void setTransformer(Transform transformer) {
		this.transformer = transformer;
	}
	
	public Transform getTransformer() {
		return transformer;
	}

	public FTPUpload getUploader() {
		return uploader;
	}

	public void setUploader(FTPUpload uploader) {
		this.uploader = uploader;
	}

	/**
	 * Steps run in a fixed order: build the XML, write the file, then connect and upload. A write
	 * failure leaves endpoint as IllegalStateException before any FTP connection is made, while
	 * FTP failures are caught here, printed and not rethrown.
	 */
	public void endpoint() {
		logger.info("Log Upload starting...[see the beginning of this message for start time.]");
		String xmlStr = transform();
		String logFilePath = createLog4APath();
		createLogFile(logFilePath,xmlStr);
        try {
			uploader.createConnection();
			uploader.uploadFile(logFilePath, getUploadFileName());
		} catch (Exception e) {
			if(logger.isDebugEnabled())
				logger.debug("Upload File failed.");
			e.printStackTrace();
		}
        logger.info("Log Upload ending...[see the beginning of this message for end time.]");
	}
	
	
	private String transform() {
		// The window is [endTime − sync_interval, endTime]; with a one-day interval and endTime
		// 100000000, the query covers 13600000 to 100000000.
		endTime= new Date().getTime();
		List<Log4AEntity> result = getLogSevice().queryOperateLog(endTime - sync_interval, endTime);
		if(logger.isDebugEnabled()){
			logger.debug("startTime = "+(endTime - sync_interval));
			logger.debug("endTime = "+endTime);
		}
		List<LOG4A> root = getTransformer().transform(result);
		String xmlStr  = XMLUtils.beanToXML(root);
		if(logger.isDebugEnabled())
			logger.debug("The header of log file: "+xmlStr.substring(0, 38));
		// Logs the length of the XML in characters at info level.
		logger.info(xmlStr.length());
		return xmlStr;
	}
	
	private String createLog4APath(){
		// The file goes in the classpath root directory (the working directory when that root is
		// no directory), and each run overwrites the same log4A.xml.
		String rootPath = SystemPathUtil.getSystemPath();
		String logFilePath = rootPath+"log4A.xml";
		if(logger.isDebugEnabled())
			logger.debug("Current log path is : "+logFilePath);
		return logFilePath;
	}
	
	private void createLogFile(String logFilePath,String content){
		PrintWriter printWriter = null;
		try {
			// A write failure is logged and rethrown, so endpoint does not upload an older file
			// left at the path.
			printWriter = new PrintWriter(new File(logFilePath), "UTF-8");
			printWriter.write(content);
			printWriter.flush();
			// PrintWriter does not throw on write errors, so checkError is the only way to detect
			// one; turning it into an IOException routes it through the same catch.
			if (printWriter.checkError())
				throw new IOException("Writing " + logFilePath + " failed.");
		} catch (IOException e) {
			logger.error("Create the log file failed.");
			e.printStackTrace();
			throw new IllegalStateException("Create the log file failed.", e);
		} finally {
			// Closing in finally releases the file handle even when the write fails.
			if (printWriter != null) {
				printWriter.close();
			}
		}
	}

}
