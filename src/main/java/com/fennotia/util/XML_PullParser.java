package com.fennotia.util;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XML_PullParser {

	/** Reads the reply through to its end, so that text that is not well-formed XML is refused. */
	public static void Parse_XML_Data(String xml) throws XmlPullParserException, IOException {
		XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
		xpp.setInput(new StringReader(xml));
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			eventType = xpp.next();
		}
	}

	/** Splits on the literal separator, keeping empty and trailing fields. */
	public static String[] split(String original, String separator) {
		return Common.split(original, separator);
	}
}
