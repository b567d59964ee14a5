/*
 * Plain holder for one branch session entry: operator, name, session, role, branch ID, branch
 * name, working date and transaction-allow flag, all as strings. Values come from the
 * eight-argument constructor in that order. Name is the only field with a setter, so it is the
 * only one that can change afterward. The no-argument constructor leaves all fields null.
 */
package com.fennotia.database;

public class Branch_List_Table {
	private String Operator_Id;
	private String Name;
	private String Session_Id;
	private String User_Role;
	private String Branch_Id;
	private String Branch_Name;
	private String Working_Date;
	private String IsTrxAllow;
	
	
	public Branch_List_Table(){
		
	}
	
	public Branch_List_Table(String _operatorid, String _name,
			String _sessionid,String _user_role, String _branchid, String _branchname,
			String _workingdate,String _istrxallow) {
		this.Operator_Id = _operatorid;
		this.Name = _name;
		this.Session_Id = _sessionid;
		this.User_Role = _user_role;
		this.Branch_Id = _branchid;
		this.Branch_Name = _branchname;
		this.Working_Date = _workingdate;
		this.IsTrxAllow = _istrxallow;
		
	}

	public String getOperator_Id() {
		return Operator_Id;
	}

	

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}
	public String getSession_Id() {
		return Session_Id;
	}

	

	public String getUser_Role() {
		return User_Role;
	}

	public String getBranch_Id() {
		return Branch_Id;
	}

	public String getBranch_Name() {
		return Branch_Name;
	}

	public String getWorkingDate() {
		return Working_Date;
	}
	public String getIsTrxAllow() {
		return IsTrxAllow;
	}

	


	
	
}
