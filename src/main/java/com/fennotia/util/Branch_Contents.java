/*
 * Wraps one branch details string. toString returns that string, so views that render objects
 * through toString show it.
 */
package com.fennotia.util;

public class Branch_Contents {

	private String branch_details;
	
	public Branch_Contents(String br_details)
	{
		super();
		this.branch_details = br_details;
		
	}

	public String getBranchDetails() {
		return branch_details;
	}

	public void setBranchDetails(String _branch_details) {
		this.branch_details = _branch_details;
	}
	@Override
	public String toString(){
		
		return this.branch_details;
		
	}
	
}
