/*
 * Pairs a map of string values with a map of byte array values. Both maps are kept by reference,
 * so changes made to a map returned by a getter also show in this object.
 */
package com.tellalix.cardeasemobile;

import java.util.HashMap;

/**
 * Holds a map of string values and a map of byte array values.
 */
class ResultMaps {

	private HashMap<String, String> stringValues;
	private HashMap<String, byte[]> byteValues;
	
	ResultMaps(HashMap<String, String> stringValues, HashMap<String, byte[]> byteValues) {
		this.stringValues = stringValues;
		this.byteValues = byteValues;
	}
	
	void setStringValues(HashMap<String, String> stringValues) {
		this.stringValues = stringValues;
	}
	
	void setByteValues(HashMap<String, byte[]> byteValues) {
		this.byteValues = byteValues;
	}

	HashMap<String, String> getStringValues() {
		return stringValues;
	}

	HashMap<String, byte[]> getByteValues() {
		return byteValues;
	}
    
}
