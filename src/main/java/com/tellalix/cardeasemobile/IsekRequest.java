/*
 * Builds an isek request: a CardEaseTms document whose Request element describes the app,
 * platform, device, terminal credentials and PIN pad, carries the files as Base64, names the
 * expected response type and, when the SIM reports one, the IMSI.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Unlike the base class, writes the whole TMS document itself, so writeHeader and writeSimInfo are
 * left empty.
 */
class IsekRequest extends IpsekRequest {

	IsekRequest(CardEaseMobileProperties properties, String revision, Context context, HashMap<String, ArrayList<Integer>> fileContents) {
		super(properties, revision, context, fileContents);
	}
	
	@Override
	protected String getRequestType() {
		return "isek";
	}
	
	@Override
	protected void writeBody(XMLWriter writer) throws IOException {
		writer.writeStartDocument();
		writer.writeStartElement("CardEaseTms");
		writer.writeAttributeString("version", "1.0.0");
		
		writer.writeStartElement("Request");
		writer.writeAttributeString("type", "isek");
		
		writer.writeStartElement("Application");
		writer.writeAttributeString("version", CardEaseMobileProperties.getSoftwareVersion());
		writer.writeAttributeString("revision", revision);
		writer.writeString(CardEaseMobileProperties.getSoftwareName());
		writer.writeEndElement();
		
		writer.writeStartElement("Platform");
		writer.writeAttributeString("version", Build.VERSION.RELEASE);
		writer.writeString("Android");
		writer.writeEndElement();
		
		writer.writeElementString("Manufacturer", Build.MANUFACTURER);
		
		writer.writeStartElement("Device");
		// The device id attribute is only tried on hardware with telephony, and is left out when
		// the id is null or reading it is refused.
		if (context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
			try {
				String deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
				if (deviceId != null) {
					writer.writeAttributeString("id", deviceId);
				}
			} catch (SecurityException e) {
				// Device id is optional when the permission is missing
			}
		}
		writer.writeString(Build.MODEL);
		writer.writeEndElement();
		
		writer.writeStartElement("Terminal");
		writer.writeAttributeString("format", "cardease");
		// The terminal id and transaction key go out as child elements under the cardease format.
		writer.writeElementString("TerminalId", properties.getTerminalId());
		writer.writeElementString("TransactionKey", properties.getTransactionKey());
		writer.writeEndElement();
		
		writer.writeStartElement("PinPad");
		writer.writeAttributeString("version", properties.getPinPadVersion());
		writer.writeString(properties.getPinPadName());
		writer.writeEndElement();
		
		writer.writeStartElement("Files");
		
		// Files are encoded as in IpsekRequest: HashMap order, the low 8 bits of each Integer,
		// Base64 text.
		for (String filename : fileContents.keySet()) {
			
			writer.writeStartElement("File");
			writer.writeAttributeString("name", filename);
			
			ArrayList<Integer> fileData = fileContents.get(filename);
			
			byte[] fileBytes = new byte[fileData.size()];
			
			int bufferIndex = 0;
			for (int i : fileData) {
				fileBytes[bufferIndex++] = (byte) i;
			}
			
			writer.writeString(Codecs.Base64Codec.encode(fileBytes));
			
			writer.writeEndElement();
		}
		
		writer.writeEndElement();
		// Declares the expected response content type inside Request.
		writer.writeStartElement("Response");
		writer.writeAttributeString("type", "application/x-deflate");
		writer.writeEndElement();
		
		String imsi = PhoneNetworkInfo.getImsi(context);
		// Sim is omitted for a null or empty IMSI.
		if (imsi != null && !imsi.isEmpty()) {
			writer.writeStartElement("Sim");
			writer.writeStartElement("Imsi");
			writer.writeString(imsi);
			writer.writeEndElement();
			writer.writeEndElement();
		}
		
		// Closes Request, then the CardEaseTms root.
		writer.writeEndElement();
		writer.writeEndElement();
	}
	
	// The whole document is written by writeBody
	@Override
	protected void writeHeader(XMLWriter writer) {
	}
	
	/**
	 * SIM data is already written inside writeBody's Request element, after Response.
	 */
	@Override
	protected void writeSimInfo(XMLWriter writer) {
	}

}
