/*
 * Inflates a raw deflate response body, with no zlib header since the Inflater is created with
 * nowrap set, and writes the bytes to a temporary file in the app's cache directory. Callers read
 * responseFile afterwards and call deleteResponse to remove it.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

class CompressedResponseHandler extends TmsResponseReader {

	File responseFile;
	private Context context;
	
	CompressedResponseHandler(Context context) {
		this.context = context;
	}
	
	@Override
	void parse(InputStream responseStream) throws ConnectionException2 {
		try {
			byte[] readBuffer = new byte[1024];

			ByteBuilder byteBuilder = new ByteBuilder();
			
			InflaterInputStream in = new InflaterInputStream(responseStream, new Inflater(true));

			int returned;
			while((returned = in.read(readBuffer, 0, 1024)) > 0) {
				byteBuilder.append(readBuffer, 0, returned);
			}

			responseStream.close();
			in.close();
			
			// An empty inflated body counts as no response at all.
			if (byteBuilder.length() == 0)
			{
				throw new ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnableToRetrieveResponse);
			}
			
			responseFile = File.createTempFile("response", ".xml", this.context.getCacheDir());
			FileOutputStream fos = new FileOutputStream(responseFile);
			fos.write(byteBuilder.toByteArray());
			fos.flush();
			fos.close();

		} catch(IOException ex) {
			// Any read, inflate or file error is reported as an unreadable response.
			throw new ConnectionException2(CardEaseMobileErrorCode.ConnectionErrorCode.UnableToReadResponse);
		}
		
	}
	
	void deleteResponse() {
		if (responseFile != null && responseFile.exists()) {
			responseFile.delete();
		}
	}
}
