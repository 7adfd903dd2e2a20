package com.bf.sgs.xml;

import com.bf.sgs.PlayCard;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the card list (Cards.xml) through XMLContentHandler.
 */
public class SaxReadxml {

	public static List<PlayCard> readXml(InputStream in) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The handler matches element names by localName, which a parser fills only with
		// namespace processing on.
		factory.setNamespaceAware(true);
		XMLContentHandler handler = new XMLContentHandler();
		try {
			factory.newSAXParser().parse(in, handler);
		} finally {
			in.close();
		}
		return handler.getPlayCards();
	}
}
