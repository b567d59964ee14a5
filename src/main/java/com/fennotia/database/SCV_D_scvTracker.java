/*
 * Carries the values of one SCVDetails row plus an IsSuggested flag, all held as strings and set
 * only through the constructor.
 */
package com.fennotia.database;

public class SCV_D_scvTracker {

	private String CenterID;
	private String CenterName;
	private String MeetingTime;
	private String Tagging;
	private String VisitStatus;
	private String IsEditable;
	private String SCVID;
	/**
	 * Has no getter, so it can be read only through toString.
	 */
	private String MeetingDate;
	private String IsSuggested;

	public String getCenterID() {
		return CenterID;
	}

	public String getCenterName() {
		return CenterName;
	}

	public String getMeetingTime() {
		return MeetingTime;
	}

	public String getTagging() {
		return Tagging;
	}

	public String getVisitStatus() {
		return VisitStatus;
	}

	public String getIsEditable() {
		return IsEditable;
	}

	public String getSCVID() {
		return SCVID;
	}

	public String getIsSuggested() {
		return IsSuggested;
	}

	public SCV_D_scvTracker(String centerID, String centerName,
			String meetingTime, String tagging, String visitStatus,
			String isEditable, String sCVID, String MeetingDate,
			String isSuggested) {
		this.CenterID = centerID;
		this.CenterName = centerName;
		this.MeetingTime = meetingTime;
		this.Tagging = tagging;
		this.VisitStatus = visitStatus;
		this.IsEditable = isEditable;
		this.SCVID = sCVID;
		this.MeetingDate = MeetingDate;
		this.IsSuggested = isSuggested;
	}

	@Override
	public String toString() {
		// Joins eight of the fields with hyphens, from CenterID through MeetingDate, and ends with
		// a newline. IsSuggested is not part of the text, so two objects that differ only in that
		// flag print the same.
		return CenterID + "-" + CenterName + "-" + MeetingTime + "-" + Tagging
				+ "-" + VisitStatus + "-" + IsEditable + "-" + SCVID + "-"
				+ MeetingDate + "\n";
	}

}
