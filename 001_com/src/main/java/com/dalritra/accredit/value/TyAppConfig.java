/*
 * Value object describing an application configuration by id, name, prefix and postfix. Equality
 * and hash code use all four fields, toString shows only the name, and natural ordering uses only
 * the id.
 */
package com.dalritra.accredit.value;

public class TyAppConfig implements Comparable<TyAppConfig> {
	
	String id;
	String name;
	String prefix;
	String postfix;
	
	public TyAppConfig() {
		super();
	}
	/**
	 * Stores the arguments as given, without checks, so any field may be null.
	 */
	public TyAppConfig(String id, String name, String prefix, String postfix) {
		super();
		this.id = id;
		this.name = name;
		this.prefix = prefix;
		this.postfix = postfix;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPostfix() {
		return postfix;
	}
	public void setPostfix(String postfix) {
		this.postfix = postfix;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	@Override
	public String toString() {
		// Returns the name alone, so a config with a null name prints as "null" when concatenated.
		return this.name;
	}
	/**
	 * Combines all four fields in the same order that equals compares them, with a null field
	 * counted as 0, so equal objects get equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((postfix == null) ? 0 : postfix.hashCode());
		result = prime * result + ((prefix == null) ? 0 : prefix.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so an instance of a subclass never equals a TyAppConfig.
		if (getClass() != obj.getClass())
			return false;
		TyAppConfig other = (TyAppConfig) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (postfix == null) {
			if (other.postfix != null)
				return false;
		} else if (!postfix.equals(other.postfix))
			return false;
		if (prefix == null) {
			if (other.prefix != null)
				return false;
		} else if (!prefix.equals(other.prefix))
			return false;
		return true;
	}
	/**
	 * Orders only by id, using String.compareTo, so "10" sorts before "9". Two configs with the
	 * same id compare as 0 even when their other fields make equals false.
	 */
	@Override
	public int compareTo(TyAppConfig config) {
		if(config==null){
			return 0;
		}
		return this.id.compareTo(config.getId());
	}
	
	
}
