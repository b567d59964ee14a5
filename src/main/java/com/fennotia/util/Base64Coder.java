/*
 * Converts text to and from Base64 through UTF-8 bytes; encoding emits one unbroken line, and
 * decoding uses the default flags.
 */
package com.fennotia.util;

import java.nio.charset.Charset;

import android.util.Base64;

public class Base64Coder {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encodeString(String s) {
		return Base64.encodeToString(s.getBytes(UTF8), Base64.NO_WRAP);
	}

	public static String decodeString(String s) {
		return new String(Base64.decode(s, Base64.DEFAULT), UTF8);
	}
}
