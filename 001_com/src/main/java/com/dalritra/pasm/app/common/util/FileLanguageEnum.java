/*
 * Two language choices whose toString returns the lowercase label given at construction.
 */
package com.dalritra.pasm.app.common.util;

public enum FileLanguageEnum {

	CHINA("china"), ENGLISH("english");
	
	private String name;

	private FileLanguageEnum(String name){
		this.name = name;
	}
	
	@Override
	public String toString() 
	{
		return this.name;
	}
}
