/*
 * Carries one user's account name, family and first names, display name and email as a plain bean,
 * returned in arrays by UserInfoWSImpl.GetPASMUsers.
 */
package com.dalritra.accredit.api.userinfows;

public class PASMUserInfo
{
	public PASMUserInfo()
	{
		
	}
	
	/**
	 * Each field starts as an empty string, so a value that was never set reads as "" rather than
	 * null, though a setter can still store null.
	 */
	private String UserName = "";
	private String FamilyName = "";
	private String FirstName = "";
	private String DisplayName = "";
	private String Email = "";
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getFamilyName() {
		return FamilyName;
	}
	public void setFamilyName(String familyName) {
		FamilyName = familyName;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public String getDisplayName() {
		return DisplayName;
	}
	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	
	
}
