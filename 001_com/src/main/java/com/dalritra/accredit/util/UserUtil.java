/*
 * Builds absolute avatar URLs for a user at three sizes from settings in common.properties, which
 * is loaded afresh on each call. The 160, 60 and 30 pixel methods share one scheme: each picks an
 * entry from the user's portrait path, or a size-specific default image, and prefixes the server
 * base URL from getPasmurl.
 */
package com.dalritra.accredit.util;

import com.dalritra.accredit.common.value.User;
import com.dalritra.pasm.util.PropertiesUtil;

import java.util.Properties;

public class UserUtil {
	/**
	 * 用户头像，大小为160*160
	 * @param user
	 * @return
	 */
	public static String getUserHead_160(User user){
		// The part of portralURI after its last "/" is a comma list of file names, and this size
		// takes the first. Example: with pasm.user.headPhoto "/photo/" and portralURI
		// "u/7/a.jpg,b.jpg,c.jpg", the path is "/photo/u/7/a.jpg". With no "/", lastIndexOf gives
		// -1, so the folder part is empty and the whole value is the list.
		String portralURI = user.getPortralURI();
		String userHead_160_160 = "";
		Properties properties = PropertiesUtil.loadProperties("common.properties");
		String defaultPhotoSrc_160 = properties.getProperty("pasm.user.headPhoto.default.160");
		if(null != portralURI && !("").equals(portralURI)){
			String PhotoFileSrc = properties.getProperty("pasm.user.headPhoto");
			String portralURISrc = PhotoFileSrc + portralURI.substring(0, portralURI.lastIndexOf("/") + 1);
			String fileNames = portralURI.substring(portralURI.lastIndexOf("/") + 1);
			String[] portralURIArray = fileNames.split(",");
			userHead_160_160 = portralURISrc + portralURIArray[0];
		}else{
			userHead_160_160 = defaultPhotoSrc_160;
		}
		return getPasmurl() + userHead_160_160;
	}
	
	/**
	 * 用户头像，大小为60*60
	 * @param user
	 * @return
	 */
	public static String getUserHead_60(User user){
		// Works like the 160 form but takes the second file name, so the list needs at least two
		// entries.
		String portralURI = user.getPortralURI();
		String userHead_60_60 = "";
		Properties properties = PropertiesUtil.loadProperties("common.properties");
		String defaultPhotoSrc_60 = properties.getProperty("pasm.user.headPhoto.default.60");
		if(null != portralURI && !portralURI.equals("")){
			String PhotoFileSrc = properties.getProperty("pasm.user.headPhoto");
			String portralURISrc = PhotoFileSrc + portralURI.substring(0, portralURI.lastIndexOf("/") + 1);
			String fileNames = portralURI.substring(portralURI.lastIndexOf("/") + 1);
			String[] portralURIArray = fileNames.split(",");
			userHead_60_60 = portralURISrc + portralURIArray[1];
			
		}else{
			userHead_60_60 = defaultPhotoSrc_60;
		}
		return getPasmurl() + userHead_60_60;
	}
	
	/**
	 * 用户头像，大小为30*30
	 * @param user
	 * @return
	 */
	public static String getUserHead_30(User user){
		// Takes the third file name, so the list needs at least three entries.
		String portralURI = user.getPortralURI();
		String userHead_30_30 = "";
		Properties properties = PropertiesUtil.loadProperties("common.properties");
		String defaultPhotoSrc_30 = properties.getProperty("pasm.user.headPhoto.default.30");
		if(null != portralURI && !portralURI.equals("")){
			String PhotoFileSrc = properties.getProperty("pasm.user.headPhoto");
			String portralURISrc = PhotoFileSrc + portralURI.substring(0, portralURI.lastIndexOf("/") + 1);
			String fileNames = portralURI.substring(portralURI.lastIndexOf("/") + 1);
			String[] portralURIArray = fileNames.split(",");
			userHead_30_30 = portralURISrc + portralURIArray[2];
		}else{
			userHead_30_30 = defaultPhotoSrc_30;
		}
		return getPasmurl() + userHead_30_30;
	}
	
	public static String getPasmurl(){
		Properties propertiesCom = PropertiesUtil.loadProperties("common.properties");
       	String http = propertiesCom.getProperty("iam.protocol");
       	String pasmIp = propertiesCom.getProperty("iam.server.ip");
       	String httpPort = propertiesCom.getProperty("iam.http.port");
       	String appName = propertiesCom.getProperty("iam.app.context");
       	String pasmUrl = http + pasmIp + ":" + httpPort + appName;
       	return pasmUrl;
	}
}
