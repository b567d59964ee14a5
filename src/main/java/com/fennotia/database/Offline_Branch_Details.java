/*
 * Holds a single branch name through a getter and a setter.
 */
package com.fennotia.database;

class Offline_Branch_Details {
	private String Name;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
	}
