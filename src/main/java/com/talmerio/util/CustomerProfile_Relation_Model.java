/*
 * Describes one person linked to a customer by ClientId and tagged with a RelationType. It holds
 * title, name, gender, DOB, age, AgeAsOn, mobile number and a nominee flag, all as strings. The
 * constructor sets every field. Afterwards only title, name and mobile can change through setters,
 * while the rest stay as built.
 */
package com.talmerio.util;

public class CustomerProfile_Relation_Model {

	private String ClientId;
	private String RelationType;
	private String Title;
	private String Name;
	private String Gender;
	private String DOB;
	private String Age;
	private String AgeAsOn;
	private String Mobile;
	/**
	 * The nominee flag is a string, so callers compare its text rather than test a boolean; this
	 * class gives its values no meaning.
	 */
	private String IsNominee;
	
	
	
	/**
	 * All ten arguments are Strings in field order, so a misplaced one compiles and is stored
	 * silently.
	 */
	public CustomerProfile_Relation_Model(String clientId, String relationType, String title, String name, String gender, String dOB, String age, String ageAsOn, String mobile, String isNominee) {
		super();
		ClientId = clientId;
		RelationType = relationType;
		Title = title;
		Name = name;
		Gender = gender;
		DOB = dOB;
		Age = age;
		AgeAsOn = ageAsOn;
		Mobile = mobile;
		IsNominee = isNominee;
	}
	public String getClientId() {
		return ClientId;
	}
	public String getRelationType() {
		return RelationType;
	}
	public String getTitle() {
		return Title;
	}
	
	public void setTitle(String title) {
		Title = title;
	}
	public String getName() {
		return Name;
	}
	
	public void setName(String name) {
		Name = name;
	}
	public String getGender() {
		return Gender;
	}
	public String getDOB() {
		return DOB;
	}
	public String getAge() {
		return Age;
	}
	public String getAgeAsOn() {
		return AgeAsOn;
	}
	public String getMobile() {
		return Mobile;
	}
	
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getIsNominee() {
		return IsNominee;
	}
	
	
}
