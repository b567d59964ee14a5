/*
 * Describes one file entry: number, date, centre id and name, and a status with its id, as public
 * strings. The fields start empty, but the constructor always overwrites them, so a null argument
 * is stored as null. Only Status has a setter, and StatusID has no getter.
 */
package com.talmerio.util;

public class Temp_CPV_FileList {
	public String FileNo="";
	public String FileDate="";
	public String CenterID="";
	public String CenterName="";
	public String Status="";
	public String StatusID="";
	
	public Temp_CPV_FileList(String fileNo, String fileDate, String centerID, String centerName, String status, String statusID) {
		super();
		FileNo = fileNo;
		FileDate = fileDate;
		CenterID = centerID;
		CenterName = centerName;
		Status = status;
		StatusID = statusID;
	}
	public String getFileNo() {
		return FileNo;
	}
	public String getFileDate() {
		return FileDate;
	}
	public String getCenterID() {
		return CenterID;
	}
	public String getCenterName() {
		return CenterName;
	}
	public String getStatus() {
		return Status;
	}
	
	public void setStatus(String status) {
		Status = status;
	}
	
	
}
