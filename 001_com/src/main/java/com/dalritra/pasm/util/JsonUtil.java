/*
 * Wraps fastjson to parse JSON strings into beans, a JSONObject or a JSONArray, and to serialize
 * objects with optional property exclusion. The ByHibernate variants can combine
 * JsonPropertyFilter with a pre-filter that removes "handler" and "hibernateLazyInitializer",
 * property names found on Hibernate lazy-loading proxies.
 */
package com.dalritra.pasm.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializeFilter;

import java.util.Map;

public class JsonUtil {
	/**
	 * JSONObject转成java对象
	 * 
	 * @param jsonString
	 * @param requestType
	 * @return
	 */
	public static <T> T getBean(String jsonString, Class<T> requestType) {
		return JSON.parseObject(jsonString, requestType);
	}

	/**
	 * 将jsonString转成JSONObject对象
	 * 
	 * @param jsonString
	 * @return
	 */
	public static JSONObject getBean(String jsonString) {
		return JSON.parseObject(jsonString);
	}

	/**
	 * 将jsonString转成JSONArray对象
	 * 
	 * @param jsonString
	 * @return
	 */
	public static JSONArray getBeanJSONArray(String jsonString) {
		return JSON.parseArray(jsonString);
	}

	/**
	 * JSONArray转成java对象列表，map参数未使用
	 * 
	 * @param jsonString
	 * @param requestType
	 * @param map
	 * @return
	 */
	public static <T> T getBean(String jsonString, Class<T> requestType,
			Map<String, Class> map) {
		// The parsed value is a List of requestType, cast unchecked to T.
		return (T) JSON.parseArray(jsonString, requestType);
	}

	/***
	 * 转成JSON
	 * 
	 * @param javaObject
	 * @return
	 */
	public static String getJson(Object javaObject) {
		return JSONObject.toJSONString(javaObject);
	}

	/***
	 * 将java数组对象转成JSON
	 * 
	 * @param list
	 * @return
	 */
	public static String getArrayJson(Object list) {
		return JSONObject.toJSONString(list);
	}

	/**
	 * Names are split on commas without trimming, so "a, b" excludes "a" and " b". A null or empty
	 * string serializes everything.
	 */
	public static String getArrayJson(Object obj, String excludeProperties) {
		if (excludeProperties != null && !"".equals(excludeProperties)) {
			String[] proArr = excludeProperties.split(",");
			JsonSimplePropertyPreFilter filter = new JsonSimplePropertyPreFilter();
			filter.addExcludes(proArr);
			return JSONObject.toJSONString(obj, filter);
		} else {
			return JSONObject.toJSONString(obj);
		}

	}

	/**
	 * Each key is excluded by name on objects of any class. With no keys the object is serialized
	 * plainly.
	 */
	public static String getJsonByHibernate(Object obj, boolean coll,
			String... keys) {
		if (keys.length > 0) {
			JsonSimplePropertyPreFilter filter = new JsonSimplePropertyPreFilter();
			filter.addExcludes(keys);
			return JSONObject.toJSONString(obj, filter);
		} else {
			return JSONObject.toJSONString(obj);
		}
	}

	/**
	 * 将java对象转成JSON，ignoreNull 为 false
	 * 
	 * @param obj
	 * @param coll
	 * @return
	 */
	public static String getArrayJsonByHibernate(Object obj, boolean coll) {
		return getArrayJsonByHibernate(obj, coll, false);

	}

	public static String getArrayJsonByHibernate(Object obj, boolean coll,
			boolean igoreNull) {
		// JsonPropertyFilter judges each value and may drop nulls and collections. The pre-filter
		// removes the proxy properties by name before their values are read.
		PropertyFilter jsonConfig = new JsonPropertyFilter(coll, igoreNull);
		JsonSimplePropertyPreFilter filter = new JsonSimplePropertyPreFilter();
		filter.addExcludes("handler", "hibernateLazyInitializer");
		SerializeFilter[] filters = new SerializeFilter[2];
		filters[0] = jsonConfig;
		filters[1] = filter;
		return JSONObject.toJSONString(obj, filters);
	}

	/**
	 * 将java对象转成JSON，排除fields中的属性
	 * 
	 * @param obj
	 * @param fields
	 * @return
	 */
	public static String getArrayJsonByHibernate(Object obj, boolean coll,
			boolean igoreNull, String[] fields) {
		// Here fields are excluded, whereas the fields of JsonPropertyFilter are the ones kept.
		JsonSimplePropertyPreFilter filter = new JsonSimplePropertyPreFilter();
		filter.addExcludes(fields);
		return JSONObject.toJSONString(obj, filter);
	}

}
