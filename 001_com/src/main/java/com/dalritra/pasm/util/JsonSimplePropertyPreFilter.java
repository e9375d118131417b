/*
 * Extends fastjson's SimplePropertyPreFilter with chainable methods that add names to its include
 * and exclude sets, so a filter can be built in one expression.
 */
package com.dalritra.pasm.util;

import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;

public class JsonSimplePropertyPreFilter extends SimplePropertyPreFilter {
	public JsonSimplePropertyPreFilter() {
		// An empty include set places no include restriction, so only exclusions apply.
		super(new String[0]);
	}

	public JsonSimplePropertyPreFilter(String... properties) {
		super(properties);
	}

	public JsonSimplePropertyPreFilter(Class<?> clazz,
			String... properties) {
		super(clazz, properties);
	}

	public JsonSimplePropertyPreFilter addExcludes(String... filters) {
		for (int i = 0; i < filters.length; i++) {
			this.getExcludes().add(filters[i]);
		}
		return this;
	}

	public JsonSimplePropertyPreFilter addIncludes(String... filters) {
		for (int i = 0; i < filters.length; i++) {
			this.getIncludes().add(filters[i]);
		}
		return this;
	}
}
