/*
 * Holds one observation entry: a track ID, a criteria ID, a value and an update count, all kept as
 * strings. Only the value can be changed after construction; the other three stay as the
 * constructor set them.
 */
package com.fennotia.database;

public class SCV_D_ObservationDetails
{
	private String TrackID;
	private String CriteriaID;
	private String Value;
	private String UpdateCount;
	public SCV_D_ObservationDetails(String trackID, String criteriaID,
			String value, String updateCount) {
		super();
		TrackID = trackID;
		CriteriaID = criteriaID;
		Value = value;
		UpdateCount = updateCount;
	}
	public String getTrackID() {
		return TrackID;
	}
	public String getCriteriaID() {
		return CriteriaID;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}
	public String getUpdateCount() {
		return UpdateCount;
	}
}
