/*
 * Pairs a sub-code ID with a description; the constructor takes the ID first, and only the
 * description can be changed later.
 */
package com.fennotia.database;

public class SCV_D_VisitStatus {

	private String Description;
	private String SubCodeID;

	public SCV_D_VisitStatus(String SubCodeID, String Description) {
		this.SubCodeID = SubCodeID;
		this.Description = Description;
	}

	public String getSubCodeID() {
		return SubCodeID;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

}
