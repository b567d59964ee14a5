/*
 * Plain holder for one form record: its ID, the ID of the form before it, its data string and its
 * title. Values are set through the constructor or setters and read through getters, with no
 * checks or copying.
 */
package com.elreto;

public class Form_Data_Table {
	//private variables
	private String Form_Id; 
	private String Prev_FormID; 
	private String Form_Data;
	private String title_String;
	
	// Empty constructor 
	public Form_Data_Table(){
		// empty 
	}
	
	// constructor
	public Form_Data_Table(String _Form_ID, String _Prev_Form_ID, String _Form_Data,String _title_String){
	this.Form_Id = _Form_ID;
	this.Form_Data = _Form_Data;
	this.Prev_FormID = _Prev_Form_ID;
	// The title goes through setTitle_String, so a change to that setter also changes
	// construction; the empty constructor leaves all four fields null.
	setTitle_String(_title_String);
	}
	
	// getting Form_ID
	public String getFormID(){
		return this.Form_Id;
	}
	
	// setting Form ID
	public void setFormID(String fid){
		this.Form_Id = fid;
	}
	
	// getting Prev_Form_ID
	public String getPrevFormID(){
		return this.Prev_FormID;
	}
	
	// setting Prev_Form_ID
	public void setPrevFormID(String pfid){
		this.Prev_FormID = pfid;
	}
	
	// getting Form_Data
	public String getFormData(){
		return this.Form_Data;
	}
	
	// setting Form_Data
	public void setFormData(String frmdata){
		this.Form_Data = frmdata;
	}

	public String getTitle_String() {
		return title_String;
	}

	public void setTitle_String(String title_String) {
		this.title_String = title_String;
	}

}
