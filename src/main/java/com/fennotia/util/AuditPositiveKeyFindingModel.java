/*
 * Holds one positive key finding as seven strings set by the constructor. Every field is read only
 * through its getter except Remarks, which setRemarks can replace after construction. Its fields
 * and accessors match those of AuditNegativeKeyFindingModel.
 */
package com.fennotia.util;

public class AuditPositiveKeyFindingModel
{
	private String IsAuditDone,KeyFindingID,KeyFindingDesc,KeyFindingValueID,KeyFindingValueDesc,Remarks,ActionNote;

	
	public String getIsAuditDone() {
		return IsAuditDone;
	}
	public String getKeyFindingID() {
		return KeyFindingID;
	}
	public String getKeyFindingDesc() {
		return KeyFindingDesc;
	}
	public String getKeyFindingValueID() {
		return KeyFindingValueID;
	}
	public String getKeyFindingValueDesc() {
		return KeyFindingValueDesc;
	}
	public String getRemarks() {
		return Remarks;
	}
	/**
	 * Replaces the remarks on this object, and getRemarks returns the new value from then on.
	 */
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public String getActionNote() {
		return ActionNote;
	}
	public AuditPositiveKeyFindingModel(String isAuditDone, String keyFindingID, String keyFindingDesc,
			String keyFindingValueID, String keyFindingValueDesc, String remarks,
			String actionNote) 
	{
		super();
		IsAuditDone = isAuditDone;
		KeyFindingID = keyFindingID;
		KeyFindingDesc = keyFindingDesc;
		KeyFindingValueID = keyFindingValueID;
		KeyFindingValueDesc = keyFindingValueDesc;
		Remarks = remarks;
		ActionNote = actionNote;
	}

	
}
