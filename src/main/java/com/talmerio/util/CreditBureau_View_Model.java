/*
 * Holds one credit bureau result as six strings: enquiry status, decision, the override fields
 * (whether overridden, by whom, on what), and a reference number. The one constructor fills every
 * field, and each field has a plain getter and setter. Nothing checks or converts the values, so
 * null or empty strings pass through unchanged.
 */
package com.talmerio.util;

public class CreditBureau_View_Model {

	private String CBEnquiryStatus;
	private String CBDecision;
	private String CBOverriden;
	private String CBOverridenBy;
	private String CBOverridenOn;
	private String CBRefNo;
	
	public String getCBEnquiryStatus() {
		return CBEnquiryStatus;
	}
	public void setCBEnquiryStatus(String cBEnquiryStatus) {
		CBEnquiryStatus = cBEnquiryStatus;
	}
	public String getCBDecision() {
		return CBDecision;
	}
	public void setCBDecision(String cBDecision) {
		CBDecision = cBDecision;
	}
	public String getCBOverriden() {
		return CBOverriden;
	}
	public void setCBOverriden(String cBOverriden) {
		CBOverriden = cBOverriden;
	}
	public String getCBOverridenBy() {
		return CBOverridenBy;
	}
	public void setCBOverridenBy(String cBOverridenBy) {
		CBOverridenBy = cBOverridenBy;
	}
	public String getCBOverridenOn() {
		return CBOverridenOn;
	}
	public void setCBOverridenOn(String cBOverridenOn) {
		CBOverridenOn = cBOverridenOn;
	}
	public String getCBRefNo() {
		return CBRefNo;
	}
	public void setCBRefNo(String cBRefNo) {
		CBRefNo = cBRefNo;
	}
	/**
	 * Arguments follow the field order. All six are Strings, so a swapped pair compiles without
	 * error and is stored in the wrong field.
	 */
	public CreditBureau_View_Model(String cBEnquiryStatus, String cBDecision, String cBOverriden, String cBOverridenBy, String cBOverridenOn, String cBRefNo) {
		super();
		CBEnquiryStatus = cBEnquiryStatus;
		CBDecision = cBDecision;
		CBOverriden = cBOverriden;
		CBOverridenBy = cBOverridenBy;
		CBOverridenOn = cBOverridenOn;
		CBRefNo = cBRefNo;
	}

}
