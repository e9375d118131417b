/*
 * One operation permission inside an access resource, identified by accessId and id. It has a bit
 * position whose power of two is its mask value, a key, and a list of ids of operands it relies
 * on. addRely keeps that list free of duplicates, and natural order follows bit, so permissions
 * sort by position.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:操作权限类型的值对象

 * @reason:操作权限类型的值对象

 */
public class Operand implements Serializable,Comparable {

	private static final long serialVersionUID = 1L;
	
	public static final String DEFAULT_ID = "P001";
	
	public static final String DEFAULT_KEY = "p0";

	private String accessId = "";

	private String id = "";

	/**
	 * The default of -1 makes getBitValue compute 2^-1 = 0.5, which truncates to 0.
	 */
	private int bit = -1;

	private String desc = "";
	
	private List<String> relies = new ArrayList<String>();
	
	private String key = DEFAULT_KEY;
	
	private boolean checked = false;

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public Operand() {

	}

	public Operand(String accessId, String id, int bit, String desc) {

		this.accessId = accessId;
		this.id = id;
		this.bit = bit;
		this.desc = desc;
	}
	
	public Operand(String accessId, String id, int bit, String desc, String key) {

		this.accessId = accessId;
		this.id = id;
		this.bit = bit;
		this.desc = desc;
		this.key = key;
	}
	
	public Operand(String accessId, String id, int bit, String desc, String key, List rely) {

		this.accessId = accessId;
		this.id = id;
		this.bit = bit;
		this.desc = desc;
		this.key = key;
		// Copies each id through addRely, so duplicates in rely are dropped; a null list throws
		// NullPointerException.
		for (int i = 0; i < rely.size(); i++){
			this.addRely((String)rely.get(i));
		}
	}
	
	public Object clone(){
		// The copy gets its own relies list built by the constructor, but checked is not carried
		// over and resets to false.
		Operand oper = new Operand(accessId, id, bit, desc, key, this.relies);
		return oper;
	}

	public void addRely(String operandId){
		if (!this.relies.contains(operandId)){
			this.relies.add(operandId);
		}
	}
	
	public void removeRely(String operandId){
		if (this.relies.contains(operandId)){
			this.relies.remove(operandId);
		}
	}
	
	public int getBit() {

		return bit;
	}

	public void setBit(int bit) {

		this.bit = bit;
	}

	public String getDesc() {

		return desc;
	}

	public void setDesc(String desc) {

		this.desc = desc;
	}

	public String getId() {

		return id;
	}

	public void setId(String id) {

		this.id = id;
	}

	public String getAccessId() {

		return accessId;
	}

	public void setAccessId(String accessId) {

		this.accessId = accessId;
	}

	public long getBitValue() {

		// Bit 3 gives 8.0, converted to 8.
		return (new Double(Math.pow(2, bit))).longValue();
	}

	public List getRelies() {
		return this.relies;
	}

	public void setRelies(List relies) {
		// Stores the given list itself, so later addRely or removeRely calls change the caller's
		// list.
		this.relies = relies;
	}
	
	public int compareTo(Object arg0) {
		
		Operand objOper = (Operand)arg0;
		// Bit 2 against bit 5 yields -3, ordering the lower bit first.
		return this.bit - objOper.getBit();
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String toString(){
		return accessId + "/" + id + "/" + desc + "/" + bit + "/" + key + "/" + relies;
	}

}
