/*
 * Turns hyphen-separated language sections into DisplayMessages tables. Each line "KEY text|text"
 * maps KEY to its |-split lines, and "#" lines and lines under three characters are skipped. Each
 * section is filed under its Language_code value.
 */
package com.tellalix.cardeasemobile;

import java.util.Hashtable;

class MessageTableParser {
	static Hashtable<String, Hashtable<String, String[]>> parseTables(byte[] messageTables) {
		String input = new String(messageTables);
	
		String languages[] = input.split("-");
	
		Hashtable<String, Hashtable<String, String[]>> table = new Hashtable<String, Hashtable<String, String[]>>();
		
		for (String language : languages) {
			final Hashtable<String, String[]> messages = new Hashtable<String, String[]>();
			
			final String lines[] = language.split("[\\r\\n]+");
			
			for (String _line : lines) {
				if (!_line.startsWith("#") && _line.length() >= 3) {
					messages.put(
							_line.substring(0, _line.indexOf(" ")), 
							_line.substring(_line.indexOf(" ")+1, _line.length()).split("\\|"));
				} 
			}
			table.put(messages.get(DisplayMessages.LANGUAGE_CODE_KEY)[0], messages);
		}
		return table;		
	}
}
