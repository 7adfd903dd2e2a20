/*
 * Parses snd/soundCfg.xml from the app assets during construction into a list of Sound entries,
 * then filters that list per warrior. startElement is the SAX callback that fills mListElements
 * while the constructor parses, and getInstantList only reads the list afterwards.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.content.res.AssetManager;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SoundCfgHandler extends DefaultHandler
{
	final static String  XML_PATH = "snd/soundCfg.xml";
	ArrayList<InstantListElement> mListElements = new ArrayList<InstantListElement>();
	
	static final String TAG_Sound = "Sound";
	static final String TAG_Sound_ATTR_type = "type";
	static final String TAG_Sound_ATTR_ID = "ID";
	static final String TAG_Sound_ATTR_branch = "branch";
	static final String TAG_Sound_ATTR_text = "text";
	
	
	/**
	 * Throws if the parser cannot be created or the asset cannot be opened. The stream is closed
	 * even when parsing fails.
	 */
	public SoundCfgHandler(Context ctx) throws Exception
	{
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		
		AssetManager am = ctx.getAssets();
		InputStream is = am.open(XML_PATH);
		try
		{
			sp.parse(is, this);
		}
		finally
		{
			is.close();
		}
	}
	
    /**
     * Returns the type-2 entries whose id matches one of the warrior's spell ids, followed by all
     * type-1 entries. Type 3 and other types are left out. For example, spells {80,132} with
     * entries (type 2, id 132) and (type 1, id 5) give [id 132, id 5]. A spell id repeated in
     * mSpellIds adds its entry twice.
     */
    public ArrayList<InstantListElement> getInstantList(int warriorId)
    {
    	ArrayList<InstantListElement> list1= new ArrayList<InstantListElement>();
    	ArrayList<InstantListElement> list2= new ArrayList<InstantListElement>(); 
    	
    	CharacterCard warr = XmlWarriorHandler.getCharacter(warriorId);
    	
    	for(InstantListElement elm: mListElements)
    	{
    		if(elm.type==1)
    		{
    			list1.add(elm);
    		}
    		else if(elm.type==2)
    		{
    			if(warr.mSpellIds!=null)
    			{
    				for(int k=0; k<warr.mSpellIds.length; k++)
    				{
    					if(warr.mSpellIds[k] == elm.id)
    					{
    						list2.add(elm);
    					}
    				}
    			}
    		}
    		else if(elm.type==3)
    		{
    			
    		}
    	}
		list2.addAll(list1);
        return list2;
    }

	/**
	 * Only elements whose localName is Sound are kept. A missing attribute becomes -1, or null for
	 * text. A non-numeric value throws NumberFormatException, which is caught and printed, so that
	 * element is skipped and parsing goes on.
	 */
	@Override
	public void startElement(String uri, String localName, String qname,
			Attributes attrs) throws SAXException 
	{
		
		try
		{
			if(TAG_Sound.equals(localName))
			{
				String strType = attrs.getValue(TAG_Sound_ATTR_type);
				String strID= attrs.getValue(TAG_Sound_ATTR_ID);
				String strBranch= attrs.getValue(TAG_Sound_ATTR_branch);
				String strText= attrs.getValue(TAG_Sound_ATTR_text);
				
				
				int type = strType==null? -1: Integer.parseInt(strType.trim()); 
				int id = strID==null? -1: Integer.parseInt(strID.trim()); 
				int branch = strBranch == null ? -1: Integer.parseInt(strBranch.trim()); 
				mListElements.add(new InstantListElement(type,id,branch,strText));		
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
