/*
 * Pairs an officer ID with an officer name, both set once in the constructor and then only
 * readable.
 */
package com.fennotia.database;

public class SCV_D_CenterOfficerList
{
	private String OfficerID;
	private String OfficerName;
	public SCV_D_CenterOfficerList(String officerID, String officerName)
	{
		this.OfficerID = officerID;
		this.OfficerName = officerName;
	}
	public String getOfficerID() {
		return OfficerID;
	}
	public String getOfficerName() {
		return OfficerName;
	}
}
