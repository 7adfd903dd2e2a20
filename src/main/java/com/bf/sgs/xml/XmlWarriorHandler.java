/*
 * Lazily loads and caches every Character element of the asset data/character.xml as a
 * CharacterCard in a static list. setContext must be called before the first lookup: with no
 * context the parse fails inside parseXML, the list stays null, and getCharacter returns a bare
 * card built from the id alone. getCharacter returns clones of the cached cards.
 */
package com.bf.sgs.xml;

import android.content.Context;

import com.bf.sgs.CharacterCard;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlWarriorHandler extends DefaultHandler
{
	static final String NODE_CHARACTER = "Character";
	static final String ATTR_ID = "ID";
	static final String ATTR_Name = "Name";
	static final String ATTR_Ex = "Ex";
	static final String ATTR_Country = "Country";
	static final String ATTR_Sex = "Sex";
	static final String ATTR_Life = "Life";
	static final String ATTR_Pref_Spell = "SpellID";
	
	/**
	 * Spell attributes are searched only from this attribute index on, which assumes the six fixed
	 * attributes come first.
	 */
	static final int NUM_ATTRS_BEFORE_SPELL = 6;
	
	static final String XML_FILE = "data/character.xml";
	
	static ArrayList<CharacterCard> mWarriors; 
	
	static Context mContext;
	
	public static void setContext(Context ctx)
	{
		mContext = ctx;
	}
	
	static void parseXML()
	{
		InputStream ins = null;
		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			
			ins = mContext.getAssets().open(XML_FILE);
			
			// A fresh handler fills the shared static list through startDocument and startElement.
			// Any exception is printed and leaves whatever had been built so far.
			sp.parse(ins, new XmlWarriorHandler());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static ArrayList<CharacterCard> getWarriors()
	{
		if(mWarriors == null)
		{
			parseXML();
		}
		
		return mWarriors;
	}

	@Override
	public void startDocument() throws SAXException {
		if(mWarriors == null)
		{
			mWarriors = new ArrayList<CharacterCard>();
		}
		// The existing list is cleared rather than replaced, so a re-parse empties the cached list
		// before refilling it.
		mWarriors.clear();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (NODE_CHARACTER.equals(localName)) 
        {
			// Each fixed attribute is trimmed and parsed. A missing one causes a
			// NullPointerException, and a value out of byte range causes a NumberFormatException;
			// either ends the parse.
			int ID = Integer.parseInt(attributes.getValue(ATTR_ID).trim());
			
			String name = attributes.getValue(ATTR_Name).trim();
			
			byte ex = Byte.parseByte(attributes.getValue(ATTR_Ex).trim());
			

			byte country= Byte.parseByte(attributes.getValue(ATTR_Country).trim());
			
			byte sex= Byte.parseByte(attributes.getValue(ATTR_Sex).trim());
			
			byte life= Byte.parseByte(attributes.getValue(ATTR_Life).trim());
			
			ArrayList<Integer> spellIds = new ArrayList<Integer>();
			// With attributes ID, Name, Ex, Country, Sex, Life, SpellID1, SpellID2, indices 6 and
			// 7 match the prefix and give two spell ids, in attribute order.
			for(int i=NUM_ATTRS_BEFORE_SPELL;i<attributes.getLength();i++)
			{
				if(attributes.getLocalName(i).startsWith(ATTR_Pref_Spell))
				{
					spellIds.add(new Integer(attributes.getValue(i).trim()));
				}
			}
			
			CharacterCard warrior = new CharacterCard(ID);
			
			warrior.setName(name);
			warrior.setEx(ex);
			warrior.setCountry(country);
			warrior.setGender(sex);
			warrior.setMaxHp(life);
			
			int[] spells = new int[spellIds.size()];
			for(byte i=0;i<spells.length;i++)
			{
				spells[i] = spellIds.get(i);
			}
			warrior.setSpells(spells);
			
			mWarriors.add(warrior);
        }
	}
	
	@Override
	public void endDocument() throws SAXException {
		
	}
	
	public static CharacterCard getCharacter(int id)
	{
		ArrayList<CharacterCard> mChars = getWarriors();
		
		if(mChars != null)
		{
			// Linear search in which the first card with the id wins. If cloning fails the search
			// continues, and with no further match a new card holding only the id is returned.
			for(CharacterCard ch : mChars)
			{
				if(ch != null && ch.GetCardId() == id)
				{
					try {
						return (CharacterCard)ch.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			}
			
			return new CharacterCard(id);
		}
		else 
		{
			return new CharacterCard(id);
		}
	}
}
