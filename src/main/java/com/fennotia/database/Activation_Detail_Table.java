/*
 * Plain holder for one activation record: mobile number, bank ID, MIN and session time, all kept
 * as strings. The no-argument constructor leaves every field null until its setter is called; the
 * four-argument constructor fills them in that order.
 */
package com.fennotia.database;

public class Activation_Detail_Table {
	private String MobileNo;
	private String BankID;
	private String MIN;
	private String SessionTime;

	public Activation_Detail_Table(){
		
	}
	
	public Activation_Detail_Table(String _mobileno, String _bankid,
			String _min, String _sessiontime) {
		this.MobileNo = _mobileno;
		this.BankID = _bankid;
		this.MIN = _min;
		this.SessionTime = _sessiontime;	
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mbno) {
		this.MobileNo = mbno;
	}

	public String getBankId() {
		return BankID;
	}

	public void setBankId(String bnkid) {
		this.BankID = bnkid;
	}

	public String getMin() {
		return MIN;
	}

	public void setMin(String min) {
		this.MIN = min;
	}
	
	public String getSessionTime() {
		return SessionTime;
	}

	public void setSessionTime(String sessiontime) {
		this.SessionTime = sessiontime;
	}
	
}
