/*
 * Pairs a sub-code ID with its description; the ID is fixed in the constructor, while the
 * description can be replaced later.
 */
package com.fennotia.database;

public class SCV_D_Center
{
	private String SubCodeID;
	private String Description;
	
	public String getSubCodeID() {
		return SubCodeID;
	}
	
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public SCV_D_Center(String subCodeID, String description)
	{
		super();
		this.SubCodeID = subCodeID;
		this.Description = description;
	}
	
}
