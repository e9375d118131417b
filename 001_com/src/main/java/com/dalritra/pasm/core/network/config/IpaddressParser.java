package com.dalritra.pasm.core.network.config;

import com.dalritra.pasm.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class IpaddressParser {

	private static final Map<String,String> netMap = new HashMap<String,String>();
	private static volatile List<String> netList = new ArrayList<String>();
	private static volatile boolean init = false;
	/**
	 * Init IP Map and try to get from config file
	 * @return
	 */	
	public static synchronized Map<String,String> parserIp() {
		// Parsed once; later calls return the cached map.
		if(init) return netMap;
		Properties prop = PropertiesUtil.loadProperties("security.properties");
		String value = prop.getProperty("pasm.network.map");
		if(StringUtils.isNotBlank(value)) {
			// Entries are key@value separated by ';', e.g. "a:80@b:90" maps "a:80" to "b:90";
			// entries without '@' are skipped.
			String[] values = value.split(";");
			for(int i=0;i<values.length;i++) {
				String[] v = values[i].split("@");
				if(v.length>1) {
					netMap.put(v[0], v[1]);
				}
			}
		}
		String localValue = prop.getProperty("pasm.local.map");
		if(StringUtils.isNotBlank(localValue)) {
			String[] localIps = localValue.split(";");
			netList = Arrays.asList(localIps);
		}
		// Set last, so a failed load is retried on the next call.
		init = true;
		return netMap;
	}
	
	/**
	 * Get refer IP
	 * @param key
	 * @param defaultValue
	 * @return refer IP
	 */
	public static String getIp(String key,String defaultValue) {
		if(!init) {
			parserIp();
		}
		return netMap.get(key)==null?defaultValue:netMap.get(key);
	}

	/**
	 * Get Local IP
	 * @param ip,defaultIp
	 * @return local IP if existed in local Map
	 * else return defaultIp 
	 */
	public static String getLocalIp(String ip,String defaultIp){
		// Before parserIp runs this list is empty, so defaultIp is returned.
		for(String s : netList){
			if(s.equals(ip))return s;
		}
		return defaultIp;
	}
}
