package com.fennotia.util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import android.util.Log;

public class XMLParser {

	/** Builds a DOM from the reply text; null when the text is not well-formed XML. */
	public Document getDomElement(String xml) {
		try {
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xml));
			return db.parse(is);
		} catch (Exception e) {
			Log.d("Br.Net", "XMLParser::: " + e.getMessage());
			return null;
		}
	}

	/** Text of the first descendant named tagName, "" when there is none. */
	public String getValue(Element item, String tagName) {
		NodeList n = item.getElementsByTagName(tagName);
		return n.getLength() > 0 ? getElementValue(n.item(0)) : "";
	}

	public final String getElementValue(Node elem) {
		if (elem == null) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(child.getNodeValue());
			}
		}
		return text.toString();
	}
}
