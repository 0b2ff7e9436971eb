package com.tellalix.cardeasemobile;

import com.tellalix.internal.XMLWriter;

// Used for taking a software object and streaming it to the XML communication layer

interface XmlSerializable 
{
	/**
	 * Writes this object to the given writer; failures surface as ConnectionException2.
	 */
	public void writeXml(XMLWriter xml) throws ConnectionException2;
}
