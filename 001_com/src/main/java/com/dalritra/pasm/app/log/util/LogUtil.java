/*
 * Helpers for operation logs in a web request: getLog fills a Log with the current user,
 * requesting host and client IP; getLogBean copies a query filter into a LogBean; getLogEntityPack
 * and getJosnStr turn stored log entities into wrapped objects or a hand-built JSON array.
 * getSysName and getModName find display names by matching the hyphenated operation type against
 * module ids, the kind LogDefineParser.getLogModulesToo supplies.
 */
package com.dalritra.pasm.app.log.util;

import com.dalritra.accredit.util.GetUserUtil;
import com.dalritra.accredit.util.WebTool;
import com.dalritra.accredit.value.LogModuleToo;
import com.dalritra.pasm.app.log.bean.LogBean;
import com.dalritra.pasm.app.log.value.Log;
import com.dalritra.pasm.app.log.value.LogEntity;
import com.dalritra.pasm.app.log.value.LogEntityPack;
import com.dalritra.pasm.app.log.value.OperAuditFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class LogUtil {
	/**
	  * 功    能：获取一条LOG，取LOG基本信息，也就是通用信息 
	  * @param request 当前请求
	  * @param operateType 操作类型定义,使用方从LOG定义文件中获取
	  * @param map 附加信息
	  * @return
	  */
		public static Log getLog(HttpServletRequest request,
				String operateType,Map<Integer, String> map){
			Log log=new Log();
			log.setUserId(GetUserUtil.getUsername());
			log.setHost(request.getRemoteHost());
			log.setIp(getIpAddr(request));
			log.setOperateType(operateType);
			log.setMap(map);
			return log;
		}
		
		
		public static String getIpAddr(HttpServletRequest request){
			// Headers are tried in order x-forwarded-for, Proxy-Client-IP, WL-Proxy-Client-IP,
			// skipping null, empty or "unknown", then the remote address. The value is returned as
			// sent, so an x-forwarded-for with several comma-separated addresses comes back whole.
			String ip = request.getHeader("x-forwarded-for");
			if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("Proxy-Client-IP");
			}
			if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("WL-Proxy-Client-IP");
			}
			if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getRemoteAddr();
			}
			return ip;
		}
		
		
		public static LogBean getLogBean(OperAuditFilter filter){
				LogBean logBean = new LogBean();
				// Field names differ between the two: user goes to account, IP to ip, logSystem to
				// project.
				logBean.setAccount(filter.getUser());
				logBean.setDesc(filter.getDesc());
				logBean.setEndTime(filter.getEndTime());
				logBean.setStartTime(filter.getStartTime());
				logBean.setHost(filter.getHost());
				logBean.setIp(filter.getIP());
				logBean.setLevel(filter.getOperateLevel());
				logBean.setModule(filter.getLogModule());
				logBean.setOperate(filter.getLogOperate());
				logBean.setOperateType(filter.getOperateType());
				logBean.setProject(filter.getLogSystem());
			return logBean;
		}
		
		public static List<LogEntityPack> getLogEntityPack(List<LogEntity> list,Map operateNames,Map levelNames,List moduleToos)throws Exception{
			List<LogEntityPack> returnList = new ArrayList<LogEntityPack>();
			for(LogEntity data : list){
				// One pack per entity, in list order, each given the same maps and module list.
				returnList.add(new LogEntityPack(data,operateNames,levelNames,moduleToos));
			}
			return returnList;
		}
		
		
		
		
		public static String getJosnStr(List<LogEntity> list,Map operateNames,
				List moduleToos,Map levelNames){
			StringBuffer resultSet = new StringBuffer();
			Integer handleLevel;
			
			resultSet.append("[");
			for(LogEntity data : list){
				handleLevel=data.getHandleLevel();
				// The level becomes a string so it can key levelNames; a null level gives the key
				// "null".
				String handleLevelstr=handleLevel+"";
				resultSet.append("{");
				append(resultSet,"project",getSysName
					(data.getOperateType(),moduleToos),true);
					
				append(resultSet,"module",getModName
					(data.getOperateType(),moduleToos),true);

				// Looked up by the full operation type; a missing entry is null, which append
				// writes as an empty string.
				append(resultSet,"operate",(String)operateNames.get(data.getOperateType()),true);
				
				append(resultSet,"operateTime",WebTool.longToString(data.getOperateTime(), 4),true);
				
				append(resultSet,"userName",data.getUserId(),true);
				
				append(resultSet,"level",(String)levelNames.get(handleLevelstr),true);
				
				append(resultSet,"host",data.getHost(),true);
				
				append(resultSet,"ip",data.getIp(),true);

				append(resultSet,"desc",data.getDescription(),false);
				
				// Every object ends with "},"; the last comma is cut below, so two entities give
				// "[{...},{...}]" and an empty list gives "[]".
				resultSet.append("},");
			}
			if(null != list && list.size() > 0){
				resultSet = new StringBuffer(resultSet.substring(0,resultSet.length()
						-1));
				resultSet.append("]");
			}
			else
				resultSet.append("]");
			return resultSet.toString();
		}
		
		public static String getSysName(String operateType,List moduleToos){
			String sysName = "";
			if(operateType==null||operateType.length()<=0){
				return sysName;
			}else{
				for(int i=0;i<moduleToos.size();i++){
					LogModuleToo lm = (LogModuleToo)moduleToos.get(i);
					// Compares the text before the first "-": type "sys-mod-op" and module id
					// "sys-mod" both give "sys", so the first module of that system supplies the
					// name. An id or type with no "-" makes substring throw
					// StringIndexOutOfBoundsException.
					if(lm.getLogModuleId().substring(0, lm.getLogModuleId()
							.indexOf("-")).equals(operateType.substring(0, operateType.indexOf("-"))))
								return lm.getLogModuleSystemName();
					 
				}
			}
			return sysName;
		}
		
		public static String getModName(String operateType,List moduleToos){
			String modName = "";
			if(operateType==null||operateType.length()<=0){
				return modName;
			}else{
				for(int i=0;i<moduleToos.size();i++){
					LogModuleToo lm = (LogModuleToo)moduleToos.get(i);
					// Drops the last segment, so "sys-mod-op" becomes "sys-mod" and must equal a
					// module id exactly; no match returns "".
					if(lm.getLogModuleId().equals(operateType.substring(0, operateType.lastIndexOf("-"))))
							return lm.getLogModuleName();
					
				}
			}
			return modName;
		}
		
		public static StringBuffer append(StringBuffer resultSet,String field,String value,boolean withComma){
			resultSet.append("\""+field+"\"");
			
			resultSet.append(":");
			
			resultSet.append("\"");
			
			// isNotBlank treats whitespace-only values as blank, writing "". Backslashes are
			// doubled before quotes are escaped, so a"b becomes a\"b and the added backslash is
			// not doubled again. Field names are written unescaped.
			if(StringUtils.isNotBlank(value)){
				// escape characters that would break the JSON string
				resultSet.append(value.replace("\\", "\\\\").replace("\"", "\\\"")
						.replace("\r", "\\r").replace("\n", "\\n"));
			}
			
			resultSet.append("\"");
			
			if(withComma){
				resultSet.append(",");
			}
			return resultSet;
				
		}
		
		
		
		
		
	
}
