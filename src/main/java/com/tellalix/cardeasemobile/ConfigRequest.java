/*
 * Builds the body of a config request, naming the time of the last stored config update.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;

class ConfigRequest extends BaseTmsRequest {

	private boolean skipUpdate;
	private TmsUpdateState settings;
	
	ConfigRequest(CardEaseMobileProperties properties, String revision, Context context, TmsUpdateState settings, boolean skipUpdate) {
		super(properties, revision, context);
	
		this.skipUpdate = skipUpdate;
		this.settings = settings;
	}
	
	@Override
	protected String getRequestType() {
		return "config";
	}	

	@Override
	protected void writeBody(XMLWriter writer) throws IOException {
		
		// Sends an empty body when a full update is required or skipUpdate is set.
		if (settings.isFullConfigUpdateRequired() || skipUpdate) {
			return;
		}
		
		writer.writeStartElement("Config");
	 	writer.writeAttributeString("level", "0");
	 	writer.writeStartElement("LastUpdateUtc");
	 	writer.writeAttributeString("format", "yyyyMMddHHmmss");
	 	String lastUpdateUtc = settings.getLastConfigUpdateUtc();
	 	// With no stored time the LastUpdateUtc element is still written, only empty.
	 	if (lastUpdateUtc != null) {
	 		writer.writeString(lastUpdateUtc);
	 	}
	 	writer.writeEndElement();
	 	writer.writeEndElement();
	}
}
