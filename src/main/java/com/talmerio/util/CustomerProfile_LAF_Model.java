/*
 * Carries a customer's personal profile as 25 strings. These cover the names of the customer and
 * parents or spouse, DOB, Age and AGeAsOn, gender, marital status and literacy level, religion and
 * caste, and three income figures. They also hold two identity documents, each with a type, a
 * number and an issue date. All values come in through the one constructor and are kept as given,
 * with no parsing of dates or amounts. Only Title has a setter, so every other field stays as
 * built.
 */
package com.talmerio.util;

public class CustomerProfile_LAF_Model {
	
	// Customer Information
	private String ClientId;
	private String Title;
	private String FirstName;
	private String MiddleName;
	private String LastName;
	private String SpouseName;
	private String FatherName;
	private String MotherName;
	
	private String DOB;
	/**
	 * Age is stored as passed next to DOB and is not derived from it, so nothing here keeps the
	 * two consistent.
	 */
	private String Age;
	private String AGeAsOn;
	private String Gender;
	private String MaritialStatus;
	private String LiteracyLevel;
	
	private String Religion;
	private String Caste;
	/**
	 * The incomes are strings, so any sum or comparison needs parsing by the caller, and a blank
	 * or non-numeric value is not caught here.
	 */
	private String GrossIncome;
	private String FamilyIncome;
	private String OtherIncome;
	/**
	 * The two identity documents are held as parallel triples of type, number and issue date. An
	 * absent second document is simply whatever the caller passes for those three.
	 */
	private String IDType1;
	private String ID1;
	private String ID1_IssueDate;
	private String IDType2;
	private String ID2;
	private String ID2_IssueDate;
	
	/**
	 * Takes 25 String parameters in field order. Because all share one type, an argument out of
	 * place compiles and lands in the wrong field with no error.
	 */
	public CustomerProfile_LAF_Model(String clientId, String title, String firstName, String middleName, String lastName, String spouseName, String fatherName,
			String motherName, String dOB, String age, String aGeAsOn, String gender, String maritialStatus,
			String literacyLevel, String religion, String caste, String grossIncome, String familyIncome,
			String otherIncome, String iDType1, String iD1, String iD1_IssueDate, String iDType2, String iD2,
			String iD2_IssueDate) {
		super();
		ClientId = clientId;
		Title = title;
		FirstName = firstName;
		MiddleName = middleName;
		LastName = lastName;
		SpouseName = spouseName;
		FatherName = fatherName;
		MotherName = motherName;
		DOB = dOB;
		Age = age;
		AGeAsOn = aGeAsOn;
		Gender = gender;
		MaritialStatus = maritialStatus;
		LiteracyLevel = literacyLevel;
		Religion = religion;
		Caste = caste;
		GrossIncome = grossIncome;
		FamilyIncome = familyIncome;
		OtherIncome = otherIncome;
		IDType1 = iDType1;
		ID1 = iD1;
		ID1_IssueDate = iD1_IssueDate;
		IDType2 = iDType2;
		ID2 = iD2;
		ID2_IssueDate = iD2_IssueDate;
	}
	public String getClientId() {
		return ClientId;
	}
	public String getTitle() {
		return Title;
	}
	/**
	 * The only mutator, so a caller can replace the title after construction while every other
	 * field stays as built.
	 */
	public void setTitle(String title) {
		Title = title;
	}
	public String getFirstName() {
		return FirstName;
	}
	public String getMiddleName() {
		return MiddleName;
	}
	public String getLastName() {
		return LastName;
	}
	public String getSpouseName() {
		return SpouseName;
	}
	public String getFatherName() {
		return FatherName;
	}
	public String getMotherName() {
		return MotherName;
	}
	public String getDOB() {
		return DOB;
	}
	public String getAge() {
		return Age;
	}
	public String getAGeAsOn() {
		return AGeAsOn;
	}
	public String getGender() {
		return Gender;
	}
	public String getMaritialStatus() {
		return MaritialStatus;
	}
	public String getLiteracyLevel() {
		return LiteracyLevel;
	}
	public String getReligion() {
		return Religion;
	}
	public String getCaste() {
		return Caste;
	}
	public String getGrossIncome() {
		return GrossIncome;
	}
	public String getFamilyIncome() {
		return FamilyIncome;
	}
	public String getOtherIncome() {
		return OtherIncome;
	}
	public String getIDType1() {
		return IDType1;
	}
	public String getID1() {
		return ID1;
	}
	public String getID1_IssueDate() {
		return ID1_IssueDate;
	}
	public String getIDType2() {
		return IDType2;
	}
	public String getID2() {
		return ID2;
	}
	public String getID2_IssueDate() {
		return ID2_IssueDate;
	}

}
