package com.cyroria.kioware.client.mobile.app.support.servercomm;

import java.util.HashMap;

/**
 * Form fields written as key=value pairs joined by &amp;
 */
public class FormData extends HashMap<String, String> {
	/**
	 * Keys and values are appended without URL encoding, in HashMap order, and an empty map gives
	 * "".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("");
		for (String key : keySet()) {
			if (sb.length() != 0) {
				sb.append("&");
			}
			sb.append(key);
			sb.append("=");
			sb.append(get(key));
		}
		return sb.toString();
	}
}
