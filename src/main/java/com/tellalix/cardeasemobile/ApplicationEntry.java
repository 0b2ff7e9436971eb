/*
 * Holds one application entry read from XML: a lowercased identifier and name, a flag saying
 * whether the identifier came from a rid attribute, and the values of its nested Tag elements.
 * ApplicationList builds each entry from the Application element's attributes and then hands the
 * parser to readBody to collect the tags. Entries order longest identifier first.
 */
package com.tellalix.cardeasemobile;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class ApplicationEntry implements Comparable {
	public static Comparator<ApplicationEntry> lengthComparator = new Comparator<ApplicationEntry>() {
		
		@Override
		public int compare(ApplicationEntry first, ApplicationEntry second) {
			return first.compareAidLength(second);
		}
	};
	
	private class TagNames
	{
		static final String idAttribute = "id";
	}
	
	private String aid;
	private String name;
	private boolean rid;
	private HashMap<String, String> tags = new HashMap<String, String>();
	
	ApplicationEntry(String aid, String name, boolean rid) {
		this.setAid(aid);
		this.setName(name);
		this.setRid(rid);
	}
	
	/**
	 * Expects the parser to sit on the Application start tag and returns false at once otherwise.
	 * The first pass sees that start tag, which readTag ignores because it is not named Tag.
	 * Returns true on the Application end tag, leaving the parser there; a parse or read error
	 * gives false.
	 */
	boolean readBody(XmlPullParser parser)
	{
		try {
			int eventType = parser.getEventType();
			String name = parser.getName();
			
			if (!name.equalsIgnoreCase("Application"))
			{
				return false;
			}
			
			// Read until the closing Application tag
			while (true)
			{
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						readTag(parser);
						break;
					case XmlPullParser.END_TAG:
						name = parser.getName();
						if (name.equalsIgnoreCase("Application"))
						{
							return true;
						}
						break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException exc) {
			return false;
		} catch (IOException exc)
		{
			return false;
		}
	}
	
	HashMap<String, String> readAttributes(XmlPullParser parser)
	{
		HashMap<String, String> attributes = new HashMap<String, String>();
		for (int i=0; i<parser.getAttributeCount(); ++i)
		{
			attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		return attributes;
	}
	
	void readTag(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		if (parser.getAttributeCount() > 0)
		{
			HashMap<String, String> attributes = readAttributes(parser);
			String name = parser.getName();
			
			if (name.equalsIgnoreCase("Tag"))
			{
				// nextText moves the parser to this Tag's end tag, so readBody's loop then sees
				// that end tag and carries on.
				String value = parser.nextText();
				
				tags.put(attributes.get(TagNames.idAttribute).toLowerCase(), 
						value.toLowerCase(Locale.ENGLISH));
			}
		}
	}
	
	@Override
	public int compareTo(Object other) {
		return compareAidLength((ApplicationEntry) other);
	}
	
	private void setAid(String value)
	{
		aid = value.toLowerCase(Locale.ENGLISH);
	}
	
	private void setName(String value)
	{
		name = value.toLowerCase(Locale.ENGLISH);
	}
	
	String getTag(String id)
	{
		return tags.get(id.toLowerCase(Locale.ENGLISH));
	}
	
	public String getAid()
	{
		return aid;
	}
	
	public String getName()
	{
		return name;
	}
	
	public boolean isRid()
	{
		return rid;
	}
	
	/**
	 * Subtracts this length from the other's, giving a descending order: 14 characters against 10
	 * yields 10 - 14 = -4, so the longer identifier sorts first.
	 */
	public int compareAidLength(ApplicationEntry other) {
		return other.aid.length() - aid.length();
	}

	private void setRid(boolean value) {
		rid = value;
	}
}
