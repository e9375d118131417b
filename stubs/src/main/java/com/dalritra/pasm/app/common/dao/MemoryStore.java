/*
 * Stand-in for the permission server's business layer (not part of this project): the one
 * in-memory store that every stand-in manager, facade, handler and DAO of com.dalritra.pasm.app.*
 * writes to and answers from, in place of the permission server's database.
 */
package com.dalritra.pasm.app.common.dao;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class MemoryStore {

	private static final Map<String, Map<String, Object>> TABLES = new LinkedHashMap<String, Map<String, Object>>();

	private static final Map<String, Map<String, Set<String>>> RELATIONS = new LinkedHashMap<String, Map<String, Set<String>>>();

	private static final AtomicLong SEQUENCE = new AtomicLong(1000);

	private MemoryStore() {
	}

	/**
	 * 按名取一张表: 主键 -> 对象, 按插入顺序
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T> Map<String, T> table(String name) {
		Map<String, Object> table = TABLES.get(name);
		if (table == null) {
			table = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
			TABLES.put(name, table);
		}
		return (Map<String, T>) table;
	}

	/**
	 * 按名取一个关系: 左主键 -> 右主键集合
	 */
	public static synchronized Set<String> related(String relation, String left) {
		Map<String, Set<String>> rel = RELATIONS.get(relation);
		if (rel == null) {
			rel = new LinkedHashMap<String, Set<String>>();
			RELATIONS.put(relation, rel);
		}
		Set<String> right = rel.get(left);
		if (right == null) {
			right = Collections.synchronizedSet(new LinkedHashSet<String>());
			rel.put(left, right);
		}
		return right;
	}

	/**
	 * 反查关系: 含有右主键的全部左主键
	 */
	public static synchronized Set<String> relatedTo(String relation, String right) {
		Set<String> left = new LinkedHashSet<String>();
		Map<String, Set<String>> rel = RELATIONS.get(relation);
		if (rel != null) {
			for (Map.Entry<String, Set<String>> e : rel.entrySet()) {
				if (e.getValue().contains(right)) {
					left.add(e.getKey());
				}
			}
		}
		return left;
	}

	/**
	 * 新主键
	 */
	public static String nextId() {
		return Long.toString(SEQUENCE.incrementAndGet());
	}
}
