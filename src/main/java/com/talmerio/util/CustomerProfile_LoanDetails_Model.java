/*
 * Holds the loan a customer asks for as strings: scheme id, expected amount and term, purpose
 * category and purpose, and repayment frequency and term. The constructor fills every field. The
 * fields are public, so callers can read them through the getters or change them directly, and
 * nothing checks or converts the values.
 */
package com.talmerio.util;

public class CustomerProfile_LoanDetails_Model {
	
	public String LoanSchemeId;
	public String ExpectedLoanAmount;
	public String ExpectedTerm;
	public String LoanPurposeCategory;
	public String Purpose;
	public String RepaymentFrequency;
	public String RepaymentTerm;
	
	/**
	 * Parameters follow the field order. Amounts and terms stay as text, so callers must parse
	 * them before any calculation.
	 */
	public CustomerProfile_LoanDetails_Model(String loanSchemeId, String expectedLoanAmount, String expectedTerm, String loanPurposeCategory, String purpose, String repaymentFrequency, String repaymentTerm) {
		super();
		LoanSchemeId = loanSchemeId;
		ExpectedLoanAmount = expectedLoanAmount;
		ExpectedTerm = expectedTerm;
		LoanPurposeCategory = loanPurposeCategory;
		Purpose = purpose;
		RepaymentFrequency = repaymentFrequency;
		RepaymentTerm = repaymentTerm;
	}
	
	public String getLoanSchemeId() {
		return LoanSchemeId;
	}
	public String getExpectedLoanAmount() {
		return ExpectedLoanAmount;
	}
	public String getExpectedTerm() {
		return ExpectedTerm;
	}
	public String getLoanPurposeCategory() {
		return LoanPurposeCategory;
	}
	public String getPurpose() {
		return Purpose;
	}
	public String getRepaymentFrequency() {
		return RepaymentFrequency;
	}
	public String getRepaymentTerm() {
		return RepaymentTerm;
	}
	
	
	

}
