/*
 * Builds an ipsek-result request reporting for each file whether it succeeded, along with the
 * reference stored for that file in resultSet.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.util.HashMap;

class IpsekResultRequest extends BaseTmsRequest {

	private HashMap<String, Boolean> fileResults;
	private ResultMaps resultSet;

	IpsekResultRequest(CardEaseMobileProperties properties, String revision, Context context, ResultMaps resultSet, HashMap<String, Boolean> fileResultStatus) {
		super(properties, revision, context);

		this.fileResults = fileResultStatus;
		this.resultSet = resultSet;
	}

	@Override
	protected String getRequestType() {
		return "ipsek-result";
	}


	@Override
	protected void writeBody(XMLWriter writer) throws IOException {
		// A null result map produces an empty body with no Files element.
		if (fileResults == null) {
			return;
		}
		
		writer.writeStartElement("Files");

		for (String filename : fileResults.keySet()) {
			boolean status = fileResults.get(filename);
			
			// The reference is looked up by filename in resultSet's string map.
			String reference = resultSet.getStringValues().get(filename);

			writer.writeStartElement("File");
			writer.writeAttributeString("name", filename);
			writer.writeAttributeString("reference", reference);
			writer.writeAttributeString("result", status ? "success" : "failed" );
			writer.writeEndElement();
		}

		writer.writeEndElement();
	}

}
