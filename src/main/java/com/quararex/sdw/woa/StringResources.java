/*
 * Looks up UI strings from an XML asset that is loaded once, on first use. Each key joins a
 * second-level element name and its child element name with an underscore. For example,
 * <waitinginfo><connecting>…</connecting></waitinginfo> under the root gives the key
 * waitinginfo_connecting.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class StringResources {

	private static HashMap strings;

	public static String getString(String id, Context context) {
		// The map is created before loading, so a failed parse leaves it empty for good and every
		// lookup returns null.
		if (strings == null) {
			strings = new HashMap();
			loadStrings(context, "strings.xml");
		}
		return (String) strings.get(id);
	}

	private static void loadStrings(Context context, String stringsFile) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = null;
		try {
			docBuilder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e2) {
		}

		try {
			Document doc = docBuilder.parse(context.getAssets().open(stringsFile));
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getChildNodes();
			StringBuffer stringID = new StringBuffer();
			for (int i = 0; i < nodes.getLength(); ++i) {
				Node node = nodes.item(i);
				// Type 1 is an element node; text and comment nodes between elements are skipped.
				if (node.getNodeType() == 1) {
					stringID.append(node.getNodeName());
					stringID.append("_");
					NodeList children = node.getChildNodes();
					for (int j = 0; j < children.getLength(); ++j) {
						Node child = children.item(j);
						if (child.getNodeType() != 1)
							continue;
						stringID.append(child.getNodeName());
						// An empty child element maps to an empty string.
						strings.put(stringID.toString(), child.getFirstChild() == null ? "" : child.getFirstChild().getNodeValue());
						// Truncates back to the parent prefix so the next child key again starts
						// with name_.
						stringID.setLength(node.getNodeName().length() + 1);
					}
					stringID.delete(0, stringID.length());
				}
			}
		} catch (IOException e) {
			Logger.e(e);
		} catch (SAXException e) {
			Logger.e(e);
		}
	}
}
