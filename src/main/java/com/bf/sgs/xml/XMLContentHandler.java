/*
 * A SAX handler that turns every "Card" element into a PlayCard, building it from attributes in
 * startElement and adding it to a fresh list in endElement. Element text is not stored.
 */
package com.bf.sgs.xml;

import com.bf.sgs.PlayCard;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler {
	// 存放对象的集合
	private List<PlayCard> Cards;
	private PlayCard PlayCard;
	private static final String PlayCardSTRING = "Card";
	private static final String NAMESTRING = "Name";
	private static final String IDSTRING = "CardID";
	private static final String IMGID = "ImageID";
	private static final String COLOR = "Color";
	private static final String Num = "Number";
	// 存放标签
	private String tempString;

	/**
	 * Returns null until a parse has started, and the list built by the most recent parse after
	 * that.
	 */
	public List<PlayCard> getPlayCards() {
		return Cards;
	}

	/**
	 * Each parse starts a new list, so an earlier result stays with whoever fetched it.
	 */
	public void startDocument() throws SAXException {
		Cards = new ArrayList<PlayCard>();
	}

	/**
	 * Only builds the text string; neither branch uses it.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// 是否正在解析卡牌
		if (PlayCard != null) {
			String ss = new String(ch, start, length);
			if (NAMESTRING.equals(tempString)) {
			} else if (IMGID.equals(tempString)) {
			}
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PlayCardSTRING.equals(localName)) {
			// 对象,并尽可能多地往下取属性
			PlayCard = new PlayCard(new Integer(
					attributes.getValue(IDSTRING)));
			PlayCard.setNum(new Integer(attributes.getValue(Num)));
			PlayCard.setImgId(new Integer(attributes
					.getValue(IMGID)));
			PlayCard.setColor(new Integer(attributes
					.getValue(COLOR)));
			
			PlayCard.setImageName(attributes.getValue(NAMESTRING));
			
			PlayCard.setSpell(SpellDatParser.getSpell(new Integer(attributes.getValue("SpellId"))));
			PlayCard.setType(new Integer(attributes.getValue("TypeID")));
			
			PlayCard.setGrade(new Integer(attributes.getValue("index")), attributes.getValue("Grade1"),
					attributes.getValue("Grade2"),
					attributes.getValue("Grade3"),
					attributes.getValue("Grade4"));
			PlayCard.setSpecials(attributes.getValue("Specials"));
		}
		// 记录当前标签
		tempString = localName;
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// 如果遇到结束标签就把此对象添加到集合中
		if (PlayCardSTRING.equals(localName) && PlayCard != null) {
			Cards.add(PlayCard);
			PlayCard = null;
		}
		tempString = null;
	}
}
