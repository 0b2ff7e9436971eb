/*
 * Parses a TMS response whose File elements each hold a filename and Base64 content, decoding each
 * one into a byte array keyed by name. Unlike its parent it ignores any reference attribute, so
 * the stored ResultMaps gets null in place of the reference map.
 */
package com.tellalix.cardeasemobile;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class SimpleFileResponseHandler extends XmlFileResponseHandler {
	
	@Override
	void parse(InputStream responseStream) throws ConnectionException2 {
		Document doc = parseDocument(responseStream);
		Node root = doc.getDocumentElement();
		if (root == null)
		{
			throw new ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.ResponseXmlNotFound);
		}
		
		HashMap<String, byte[]> values = new HashMap<String, byte[]>();

		// getElementsByTagName finds File elements at any depth, not only under the root.
		NodeList entries = ((Element)root).getElementsByTagName("File");
		if (entries == null || entries.getLength() == 0) {
			throw new ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.EmptyElementSet);
		}

		try {
			int count = entries.getLength();
			for (int i=0; i<count; ++i) {
				Node entry = entries.item(i);
				String filename = getAttributeValue(entry, "name");
				
				// Only the first child node is read; a File with no children decodes from an empty
				// string.
				Node valueBase64Node = entry.getFirstChild();
				String valueBase64 = "";
				if (valueBase64Node != null) {
					valueBase64 = valueBase64Node.getNodeValue(); 
				}
				
				try {
					byte[] value = Codecs.Base64Codec.decode(valueBase64);
					// A repeated filename overwrites the earlier content.
					values.put(filename, value);
				} catch (IOException e) {
					throw new ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnableToDecodeElementValue);
				}
			}
		} catch (DOMException exc) {
			throw new ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.ErrorParsingPropertiesXML);
		}

		result = new ResultMaps(null, values);
	}
	
}
