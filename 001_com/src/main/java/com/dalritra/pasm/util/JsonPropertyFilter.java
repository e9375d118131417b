/*
 * A fastjson PropertyFilter that decides for each property whether it is written. Nulls are
 * dropped when ignoreNull is set, and Collection and Map values when ignoreColl is set. When
 * fields is non-empty, only the properties it names are kept. The checks run in that order, so a
 * null property listed in fields is still dropped when ignoreNull is set.
 */
package com.dalritra.pasm.util;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JsonPropertyFilter implements PropertyFilter {

	private static Log logger = LogFactory.getLog(JsonPropertyFilter.class);
	/**
	 * 保留数组
	 */
	private String[] fields;
	/**
	 * 集合类型标志
	 */
	private boolean ignoreColl = true;
	/**
	 * Defaults to true. Only the single-boolean constructor sets it false; the two- and
	 * three-argument flag constructors take it from the caller.
	 */
	private boolean ignoreNull = true;

	public JsonPropertyFilter(String[] fields) {
		this.fields = fields;
	}

	public JsonPropertyFilter(boolean ignoreColl, String[] fields) {
		this.fields = fields;
		this.ignoreColl = ignoreColl;
	}

	public JsonPropertyFilter(boolean ignoreColl, boolean ignoreNull) {
		this.ignoreColl = ignoreColl;
		this.ignoreNull = ignoreNull;
	}

	public JsonPropertyFilter(boolean ignoreColl, boolean ignoreNull, String[] fields) {
		this.ignoreColl = ignoreColl;
		this.ignoreNull = ignoreNull;
		this.fields = fields;
	}

	public JsonPropertyFilter(boolean ignoreColl) {
		this.ignoreColl = ignoreColl;
		ignoreNull = false;
	}

	@Override
	public boolean apply(Object source, String name, Object value) {
		// ignoreNull 时空值返回 false(忽略)，否则保留
		if (value == null) {
			return !ignoreNull;
		}
		Class clazz = value.getClass();

		// ignoreColl 时集合类型返回 false(忽略)
		if (ignoreColl
				&& (Set.class.isAssignableFrom(clazz) || Collection.class.isAssignableFrom(clazz) || Map.class.isAssignableFrom(clazz))) {
			return false;
		}
		// 保留返回值为true,忽略返回值为false
		if (fields != null && fields.length > 0) {
			if (contains(fields, name)) {
				return true;
			} else {
				return false;
			}

		}

		return true;
	}

	public boolean contains(String[] source, String target) {
		for (String sl : source) {
			// Calling equals on target tolerates null array elements. Matching is exact and
			// case-sensitive.
			if (target.equals(sl)) {
				return true;
			}
		}
		return false;
	}

	public String[] getFields() {
		return fields;
	}

	public void setFields(String[] fields) {
		this.fields = fields;
	}

	public boolean isIgnoreColl() {
		return ignoreColl;
	}

	public void setIgnoreColl(boolean ignoreColl) {
		this.ignoreColl = ignoreColl;
	}

	public boolean isIgnoreNull() {
		return ignoreNull;
	}

	public void setIgnoreNull(boolean ignoreNull) {
		this.ignoreNull = ignoreNull;
	}

}
