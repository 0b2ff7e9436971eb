/*
 * Parses a TMS XML response listing File elements, decoding each Base64 body into a byte array
 * keyed by filename and recording any non-empty reference attribute in a second map keyed by the
 * same name. Both maps go into result, which is only replaced when every File decodes.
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

class XmlFileResponseHandler extends TmsResponseReader {
	
	protected ResultMaps result;
	
	@Override
	void parse(InputStream responseStream) throws ConnectionException2 {
		Document doc = parseDocument(responseStream);
		Node root = doc.getDocumentElement();
		if (root == null)
		{
			throw new ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.ResponseXmlNotFound);
		}
		
		HashMap<String, byte[]> values = new HashMap<String, byte[]>();
		HashMap<String, String> filenameMap = new HashMap<String, String>();

		NodeList entries = ((Element)root).getElementsByTagName("File");
		// A response without any File element is an error rather than an empty result.
		if (entries == null || entries.getLength() == 0) {
			throw new ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.EmptyElementSet);
		}

		try {
			int count = entries.getLength();
			for (int i=0; i<count; ++i) {
				Node entry = entries.item(i);
				String filename = getAttributeValue(entry, "name");
				String reference = getAttributeValue(entry, "reference");
				// Files without a reference are simply absent from filenameMap.
				if (reference != null && reference.length() > 0) {
					filenameMap.put(filename, reference);
				}
				
				// A File with no child nodes decodes from an empty string.
				Node valueBase64Node = entry.getFirstChild();
				String valueBase64 = "";
				if (valueBase64Node != null) {
					valueBase64 = valueBase64Node.getNodeValue(); 
				}
				
				try {
					byte[] value = Codecs.Base64Codec.decode(valueBase64);
					values.put(filename, value);
				} catch (IOException e) {
					throw new ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnableToDecodeElementValue);
				}
			}
		} catch (DOMException exc) {
			// DOM errors while reading the entries are reported as a parsing error.
			throw new ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.ErrorParsingPropertiesXML);
		}
				
		result = new ResultMaps(filenameMap, values);
	}
	
	ResultMaps getResult() {
		return result;
	}
}
