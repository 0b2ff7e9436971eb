/*
 * Parses an XML list of Application elements into ApplicationEntry objects and answers tag lookups
 * by identifier prefix. fromXml creates the list and runs load, returning null when loading fails.
 * load fills entries and sorts them longest identifier first, so lookupTag, which returns on the
 * first match, meets the most specific identifier before shorter ones.
 */
package com.tellalix.cardeasemobile;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class ApplicationList {
	ArrayList<ApplicationEntry> entries = new ArrayList<ApplicationEntry>(); 
	
	private class AttributeNames
	{
		static final String aidAttribute = "aid";
		static final String ridAttribute = "rid";
		static final String nameAttribute = "name"; 
	}
	
	private ApplicationList() {};
	
	static ApplicationList fromXml(String xml) {
		ApplicationList applicationList = new ApplicationList();
		if (applicationList.load(xml))
		{
			return applicationList;
		}
		return null;
	}
	
	boolean load(String xml)
	{
		try {
			// Reset so a repeated load never mixes in entries from an earlier document.
			entries = new ArrayList<ApplicationEntry>();
			
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = xmlPullParserFactory.newPullParser();
			
			parser.setInput(new StringReader(xml));
			
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						
						String name = parser.getName();
						if (name.equalsIgnoreCase("Application"))
						{
							HashMap<String, String> attributes = readAttributes(parser);
							String aid = null;
							boolean rid = false;
							
							// An aid attribute wins over rid; rid marks the entry so lookupTag can
							// leave it out.
							if (attributes.get(AttributeNames.aidAttribute) != null)
							{
								aid = attributes.get(AttributeNames.aidAttribute);
							}
							else if (attributes.get(AttributeNames.ridAttribute) != null)
							{
								aid = attributes.get(AttributeNames.ridAttribute);
								rid = true;
							}
							
							// Elements lacking a name or both identifiers are skipped without
							// failing the load, and their nested Tag elements are passed over by
							// this loop.
							if (aid != null && attributes.get(AttributeNames.nameAttribute) != null)
							{
								ApplicationEntry entry = new ApplicationEntry(aid, attributes.get(AttributeNames.nameAttribute), rid);
								
								// One failed body read fails the whole load, so fromXml returns
								// null.
								if (!entry.readBody(parser))
								{
									return false;
								}
								
								entries.add(entry);
							}
						}
						break;
	
					case XmlPullParser.END_TAG:
						break;
						
					case XmlPullParser.TEXT:
						break;
				}
				eventType = parser.next();
			}
			
			if (!entries.isEmpty())
			{
				Collections.sort(entries, ApplicationEntry.lengthComparator);
			}
		} catch (XmlPullParserException exc) {
			return false;
		} catch (IOException exc)
		{
			return false;
		}
		
		return true;
	}
	
	HashMap<String, String> readAttributes(XmlPullParser parser)
	{
		HashMap<String, String> table = new HashMap<String, String>();
		for (int i=0; i<parser.getAttributeCount(); ++i)
		{
			table.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		return table;
	}
	
	/**
	 * Matches by case-insensitive prefix, so an entry "a000000003" covers "A0000000031010". The
	 * first matching entry that passes the rid filter decides the result even when it lacks the
	 * tag, giving null; shorter matches are not tried.
	 */
	String lookupTag(String emvAid, String tag, boolean includeRid)
	{
		for(ApplicationEntry entry : entries)
		{
			if (emvAid.toLowerCase(Locale.ENGLISH).startsWith(entry.getAid().toLowerCase(Locale.ENGLISH)))
			{
				if (includeRid || !entry.isRid())
				{
					return entry.getTag(tag);
				}
			}
		}

		return null;
	}
}
