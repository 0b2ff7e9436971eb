/*
 * Builds an ipsek request whose body lists files, each as a File element carrying its name and
 * Base64 content.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

class IpsekRequest extends BaseTmsRequest {

	HashMap<String, ArrayList<Integer>> fileContents;
	
	IpsekRequest(CardEaseMobileProperties properties, String revision, Context context, HashMap<String, ArrayList<Integer>> fileContents) {
		super(properties, revision, context);
		
		this.fileContents = fileContents;
	}

	@Override
	protected String getRequestType() {
		return "ipsek";
	}

	
	@Override
	protected void writeBody(XMLWriter writer) throws IOException {
		writer.writeStartElement("Files");
		
		// Files appear in HashMap iteration order, not the order they were added.
		for (String filename : fileContents.keySet()) {
			
			writer.writeStartElement("File");
			writer.writeAttributeString("name", filename);
			
			ArrayList<Integer> fileData = fileContents.get(filename);
			
			byte[] fileBytes = new byte[fileData.size()];
			
			int bufferIndex = 0;
			// Each Integer keeps only its low 8 bits, so 255 becomes the byte 0xFF and 256 becomes
			// 0x00.
			for (int i : fileData) {
				fileBytes[bufferIndex++] = (byte) i;
			}
			
			writer.writeString(Codecs.Base64Codec.encode(fileBytes));
			
			writer.writeEndElement();
		}
		
		writer.writeEndElement();
	}
}
