/*
 * Holds one rule's text with two separate yes and no flags. Nothing ties the flags together, so
 * both may be true or both false at the same time.
 */
package com.fennotia.util;

public class Grt_Rule_Items {

	private String rule1;
	private boolean yes;
	private boolean no;

	/**
	 * The first argument is stored as rule1.
	 */
	public Grt_Rule_Items(String clientid, boolean _yes, boolean _no) {
		this.rule1 = clientid;
		this.yes = _yes;
		this.no = _no;
	}

	public String getrule1() {
		return this.rule1;
	}

	public void setrule1(String cenid) {
		this.rule1 = cenid;
	}

	public boolean getyes() {
		return this.yes;
	}

	public void setyes(boolean y) {
		this.yes = y;
	}
	
	public boolean getno() {
		return this.no;
	}

	public void setno(boolean n) {
		this.no = n;
	}
}
