/*
 * Reads operation log type definitions from XML files and turns each project, module and operate
 * element chain into a LogType whose handle type joins the three ids with hyphens. parserAll scans
 * a config directory, first under the WEB-INF path and then under the root path, and parses the
 * files whose names end with the suffix picked from the current user's locale. parserLogDefine
 * loads one named file, falling back to a jar resource. Both go through parserLogDefile, which
 * opens a stream, sets up a SAX reader with external DTD and entity loading off, and hands the
 * document to parseDefine.
 */
package com.dalritra.pasm.app.log.util;

import com.dalritra.accredit.util.GetUserUtil;
import com.dalritra.pasm.app.log.value.LogType;
import com.dalritra.pasm.util.SystemPathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class LogTypeDefineParser{
	
	public static final String PROJECT = "project";
	public static final String MODULE = "module";
	public static final String OPERATE = "operate";
	public static final String LEVELS = "levels";
	
	public static final String LOG_DEFINE_DIR = "config";
	public static final String LOG_DEFINE_POSTFIX = "operate_define.xml";
	public static final String LOG_DEFINE_POSTFIX_EN = "operate_define_en.xml";
	
	public static Logger logger = Logger.getLogger(LogTypeDefineParser.class.getName());
	
	/**
	 * 
	 * 功    能： 解析config目录下的所有定义文件
	 * @return List<LogType>
	 */
	public List<LogType> parserAll(){
		String systemPath = SystemPathUtil.getWebinfPath();
		File file = new File(systemPath+File.separator+LOG_DEFINE_DIR);
		if(file == null || !file.exists()){
			systemPath = SystemPathUtil.getRootPath();
			file = new File(systemPath+File.separator+LOG_DEFINE_DIR);
		}
		List<LogType> list = new ArrayList<LogType>();
		if(file!=null && file.exists()){
		// A path that exists but is not a directory yields an empty list with no warning.
		if(file.isDirectory()){
			//读取所有的xml文件
			File[] files = file.listFiles();
			// listFiles returns null on an I/O error, which also ends in an empty list.
			if(files == null){
				return list;
			}
			for(int i=0;i<files.length;i++){
				File f = files[i];
				if(f!=null){
					String filename = f.getName();
					logger.info("parser LogTypeDefine file : " + filename);
					// The language is read again for each file: "zh" picks operate_define.xml,
					// "en" picks operate_define_en.xml, any other falls back to
					// operate_define.xml. Matching is by suffix, so "sales_operate_define.xml" is
					// picked up too.
					String language=this.i18n();
					String postFix=LOG_DEFINE_POSTFIX;
					if(language.indexOf("zh")>-1){
						postFix=LOG_DEFINE_POSTFIX;
					}else if(language.indexOf("en")>-1){
						postFix=LOG_DEFINE_POSTFIX_EN;
					}
					if(filename.endsWith(postFix)){
						// A file that fails to open or parse is logged and the scan goes on with
						// the next file.
						try {
							List<LogType> logTypes = this.parserLogDefile(f);
							for(LogType logType:logTypes){
								// Across files the first of two equal LogTypes is kept; the later
								// one is only logged.
								if(!list.contains(logType)){
									list.add(logType);
								}else{
									logger.warn("LogType : " + logType.getHandleType() + " is Exist!");
								}
							}
						} catch (FileNotFoundException e) {
							logger.error(filename+": "+e);
							e.printStackTrace();
						} catch (DocumentException e) {
							logger.error(filename+": "+e);
							e.printStackTrace();
						}
					}
				}
			}
		  }
		}else{
		logger.warn("The operatelog\'types Directory not exists: "+LOG_DEFINE_DIR);
	    }
		return list;
	}
	
	/**
	 * Returns the locale's language code, e.g. "en" for an English locale.
	 */
	public String i18n(){
		String language="";
	    Locale locale = GetUserUtil.getLocale();  
	    language=locale.getLanguage();
	    return language;
	}
	
	/**
	 * 
	 * 功    能： 解析一个文件
	 * @param name
	 * @return List<LogType>
	 */
	public List<LogType> parserLogDefine(String name){
		// The name is sought under config in the WEB-INF path, then the root path; only when
		// neither exists is the jar searched, by the bare name without the config directory.
		String systemPath = SystemPathUtil.getWebinfPath();
		File file = new File(systemPath+File.separator+LOG_DEFINE_DIR+File.separator+name);
		if(file == null || !file.exists()){
			systemPath = SystemPathUtil.getRootPath();
			file = new File(systemPath+File.separator+LOG_DEFINE_DIR+File.separator+name);
		}
		if(file!=null && file.exists()){
			try {
				return this.parserLogDefile(file);
			} catch (DocumentException e) {
				logger.error(e);
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				logger.error(e);
				e.printStackTrace();
			}	
		}else{
			InputStream in = null;
			try {
				in = SystemPathUtil.getInputStreamByJar(name);
				return this.parserLogDefile(in);
			} catch (Exception e) {
				logger.error(e);
				e.printStackTrace();
			} finally {
				if(in != null){
					try {
						in.close();
					} catch (IOException e) {
						logger.error(e);
					}
				}
			}
		}
		
		// Reached when a found file fails to parse or the jar lookup throws; callers get null, not
		// an empty list.
		return null;
	}
	
	/**
	 * A null file gives null; the stream is closed in finally, and a close failure is logged
	 * without hiding the result or a parse exception.
	 */
	public List<LogType> parserLogDefile(File file) throws DocumentException,FileNotFoundException{
		if(file == null){
			return null;
		}
		InputStream in = new FileInputStream(file);
		try {
			return this.parserLogDefile(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				logger.error(e);
			}
		}
	}
	
	private List<LogType> parserLogDefile(InputStream in) throws DocumentException{
		if(in == null){
			return null;
		}
		// A failed setFeature is logged and reading goes on with the reader's default for that
		// feature.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature(  
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",   
			        false);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			logger.error(e);
			e.printStackTrace();
		}
	    reader.setIncludeExternalDTDDeclarations(false);
	    reader.setIncludeInternalDTDDeclarations(false);
	    Document logDefine = reader.read(in);
	    List<LogType> types = this.parseDefine(logDefine);
	    	return types;
	}
	
	public List<LogType> parseDefine(Document logDefine){
		if(logDefine == null){
			return null;
		}
		List<LogType> types = new ArrayList<LogType>();  
		Element se = logDefine.getRootElement();
		Iterator s = se.elementIterator(PROJECT);
		if(s!=null && s.hasNext()){
			while(s.hasNext()){
				Element ss = (Element) s.next();
				String projectId = ss.attributeValue("id");
				String projectName = ss.attributeValue("name");
				Iterator mit = ss.elementIterator(MODULE);
				while(mit.hasNext()){
					Element me = (Element) mit.next();
					String moduleId = me.attributeValue("id");
					String moduleName = me.attributeValue("name");
					Iterator oit = me.elementIterator(OPERATE);
					while(oit.hasNext()){
						Element ose = (Element) oit.next();
						String operateId = ose.attributeValue("id");
						String operateName = ose.attributeValue("name");
						String code = ose.attributeValue("code");
						String level = ose.attributeValue("level");
						// Project "p1", module "m2", operate "o3" give "p1-m2-o3". A missing
						// attribute becomes the text "null", and an id holding a hyphen shifts the
						// segments LogDefineParser splits: project "p-1" gives "p-1-m2-o3", whose
						// first segment is "p".
						LogType logType = new LogType(projectId + "-" + moduleId + "-" + operateId,projectName,moduleName,operateName,code,level);
						// Within one file a repeated handle type keeps the first and logs a
						// warning.
						if(!types.contains(logType)){
							types.add(logType);
						}else{
							logger.warn("LogType : " + logType.getHandleType() + " is Exist!");
						}
					}
				}
			}
		}
		return types;
	}
}
