/*
 * Static helpers that write App objects as key/value text through StringBufferUtils.append, index
 * apps by id, and sort lists by serial. The single-app writers produce one object each; the
 * getGrandsonJson methods wrap several in brackets. The sorters reorder the caller's list in
 * place.
 */
package com.dalritra.pasm.app.common.util;

import com.dalritra.accredit.common.value.App;
import com.dalritra.pasm.util.StringBufferUtils;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BarUtil {

	 /** 
	 * 形成Json字符串
	 */ 
	 public static StringBuffer appendBuffer(App app,App pApp){
		 StringBuffer buffer = new StringBuffer();
		 StringBufferUtils.append(buffer,"id",app.getApp_id());
		 StringBufferUtils.append(buffer,"title",app.getApp_name());
		 StringBufferUtils.append(buffer,"parent_id",pApp.getApp_id());
		 StringBufferUtils.append(buffer,"url",app.getApp_url());
		 StringBufferUtils.append(buffer,"navigationAction",app.getApp_image_url());
		 StringBufferUtils.append(buffer,"icon",app.getApp_image_id());
		 return buffer;
	 }
	 /** 
	 * 形成Json字符串
	 * @param buffer
	 * @param app
	 * @param pApp
	 */ 
	 public static void appendBuffer(StringBuffer buffer,App app,App pApp){
		 buffer.append("{");
		 StringBufferUtils.append(buffer,"id",app.getApp_id());
		 StringBufferUtils.append(buffer,"title",app.getApp_name());
		 StringBufferUtils.append(buffer,"parent_id",pApp.getApp_id());
		 StringBufferUtils.append(buffer,"url",app.getApp_url());
		 StringBufferUtils.append(buffer,"icon",app.getApp_image_id(),false);
		 buffer.append("}");
	 }
	 
	 /**
	  * Same as the overload above but without a parent, and it writes the name under "name"
	  * instead of "title".
	  */
	 public static void appendBuffer(StringBuffer buffer,App app){
		 buffer.append("{");
		 StringBufferUtils.append(buffer,"id",app.getApp_id());
		 StringBufferUtils.append(buffer,"name",app.getApp_name());
		 StringBufferUtils.append(buffer,"url",app.getApp_url());
		 StringBufferUtils.append(buffer,"icon",app.getApp_image_id(),false);
		 buffer.append("}");
	 }
	 /** 
	 * 获取孙子节点的Json字符串
	 * @param list
	 * @return
	 */ 
	 public static StringBuffer getGrandsonJson(List<App> list,App pApp){
		 StringBuffer buffer = new StringBuffer("[");
		 // A null or empty list yields "[]".
		 if(list!=null&&list.size()>0){
			 int i = 0;
			 for(App grandsonApp : list ){
				 appendBuffer(buffer, grandsonApp, pApp);
				 // i equals the index of the current element, so a comma follows every element
				 // except the last; three apps give "[{..},{..},{..}]".
				 if(i<list.size()-1){
					 buffer.append(",");
					 i++;
				 }
			 }
		 }
		 buffer.append("]");
		 return buffer;
	 }
	 
	 public static StringBuffer getGrandsonJson(List<App> list ){
		 StringBuffer buffer = new StringBuffer("[");
		 if(list!=null&&list.size()>0){
			 int i = 0;
			 for(App grandsonApp : list ){
				 appendBuffer(buffer, grandsonApp);
				 if(i<list.size()-1){
					 buffer.append(",");
					 i++;
				 }
			 }
		 }
		 buffer.append("]");
		 return buffer;
	 }
	 
   /** 
   * 获取某子节点的ID与应用对象
   */ 
	 public static Map<String, App> convert2Map(List<App> appList){
	     Map<String , App> appMap = new HashMap<String , App>();
	     if(appList!=null&&appList.size()>0){
	    	 for(App app : appList){
	    		 appMap.put(app.getApp_id(), app);
	    	 }
	     }
	     return appMap;
	 }
	/**
	 * 对二级菜单进行排序
	 */
	private static class AppExpandSort implements Comparator {
		/**
		 * Orders entries by their app's serial, ascending. Collections.sort is stable, so entries
		 * with equal serials keep their input order.
		 */
		public int compare(Object  arg0, Object  arg1) {
		  RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
		  AppExpand app0 = (AppExpand) arg0;
		  AppExpand app1 = (AppExpand) arg1;
		  int flag = 0;
		  if (app0.getApp().getSerial() > app1.getApp().getSerial()) {
		   flag = 1;
		  } else if (app0.getApp().getSerial() < app1.getApp().getSerial()) {
		   flag = -1;
		  } else {
		   flag = 0;
		  }
		  return flag;
		 }
		}
	
	/**
	 * Sorts the given list in place.
	 */
	public static void SortAppExpand(List<AppExpand> appList) {
		Collections.sort(appList,new AppExpandSort());
	}
	
	/**
	 * 对二级菜单下的子节点进行排序
	 */
	private static class AppSort implements Comparator {
		/**
		 * Same ascending serial order as AppExpandSort, applied directly to App objects.
		 */
		public int compare(Object  arg0, Object  arg1) {
		  RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
		  App app0 = (App) arg0;
		  App app1 = (App) arg1;
		  int flag = 0;
		  if (app0.getSerial() > app1.getSerial()) {
		   flag = 1;
		  } else if (app0.getSerial() < app1.getSerial()) {
		   flag = -1;
		  } else {
		   flag = 0;
		  }
		  return flag;
		 }
		}
	
	public static void SortApp(List<App> appList) {
		Collections.sort(appList,new AppSort());
	}

}
