/*
 * Holds one member row shown by CPV_MemberList_Adapter: id, name, CB status, HouseVisted,
 * VisitedOn and VisitedTime. It also keeps a rejection flag that the adapter does not display. The
 * constructor sets all values once, and afterwards they are only read through getters.
 */
package com.talmerio.util;

public class Temp_CPV_MemberList {
	private String MemberId = "";
	private String MemberName = "";
	private String CBStatus = "";
	private String HouseVisted = "";
	private String VisitedOn = "";
	private String VisitedTime = "";
	private String IsMemberRejected = "";
	
	/**
	 * The empty-string field defaults are always replaced here, so a null argument is stored as
	 * null and handed to the adapter as such.
	 */
	public Temp_CPV_MemberList(String memberId, 
			String memberName, 
			String cBStatus, 
			String houseVisted, 
			String visitedOn, 
			String visitedTime, 
			String isMemberRejected) {
	
		super();
		MemberId=memberId;
		MemberName=memberName;
		CBStatus=cBStatus;
		HouseVisted=houseVisted;
		VisitedOn=visitedOn;
		VisitedTime=visitedTime;
		IsMemberRejected=isMemberRejected;
	}

	public String getIsMemberRejected() {
		return IsMemberRejected;
	}

	public String getMemberId() {
		return MemberId;
	}

	public String getMemberName() {
		return MemberName;
	}


	public String getCBStatus() {
		return CBStatus;
	}

	public String getHouseVisted() {
		return HouseVisted;
	}

	public String getVisitedOn() {
		return VisitedOn;
	}

	public String getVisitedTime() {
		return VisitedTime;
	}
}
