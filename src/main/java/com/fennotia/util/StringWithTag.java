package com.fennotia.util;

/** A spinner item: shows its label and carries the code behind it. */
public class StringWithTag {
	public String string;
	public Object tag;

	public StringWithTag(String string, Object tag) {
		this.string = string;
		this.tag = tag;
	}

	@Override
	public String toString() {
		return string;
	}
}
