/*
 * Bundles one member's check outcome in two groups. The house-visit group holds the visited flag,
 * visitor, date, time, status id and text, and remarks. The drop group holds the drop flag, reason
 * id and text, and remarks. The constructor sets every field, and no getters or setters are
 * declared, so the values are reachable only inside this class.
 */
package com.talmerio.util;

public class Temp_CPV_Memberdetails {

	private String isHouseVisited;
	private String VisitedBy="";
	private String VisitedOn="";
	private String VisitedTime="";
	private String CPVStatusID="";
	private String CPVStatus="";
	private String VisitedRemarks="";
	
	private String isDropMember;
	private String DropReasonID="";
	private String DropReason="";
	private String DropRemarks="";	

	/**
	 * Takes 11 Strings in field order. isHouseVisited and isDropMember have no empty default and,
	 * like the rest, keep whatever is passed, null included.
	 */
	public Temp_CPV_Memberdetails(String isHouseVisited, String visitedBy,
			String visitedOn, String visitedTime, String cPVStatusID,
			String cPVStatus, String visitedRemarks,String isDropMember,
			String dropReasonID, String dropReason, String dropRemarks) {
		super();
		this.isHouseVisited=isHouseVisited;
		this.VisitedBy=visitedBy;
		this.VisitedOn=visitedOn;
		this.VisitedTime=visitedTime;
		this.CPVStatusID=cPVStatusID;
		this.CPVStatus=cPVStatus;
		this.VisitedRemarks=visitedRemarks;
		this.isDropMember=isDropMember;
		this.DropReasonID=dropReasonID;
		this.DropReason=dropReason;
		this.DropRemarks=dropRemarks;
	}
}
