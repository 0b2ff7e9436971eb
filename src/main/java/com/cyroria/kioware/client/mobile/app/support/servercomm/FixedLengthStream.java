package com.cyroria.kioware.client.mobile.app.support.servercomm;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Buffered input stream that carries the length of its content.
 */
public class FixedLengthStream extends BufferedInputStream {

	/**
	 * The length is stored for callers only; reading is not limited by it.
	 */
	private long contentLength;

	public FixedLengthStream(InputStream in, long contentLength) {
		super(in);
		this.contentLength = contentLength;
	}

	public long getContentLength() {
		return contentLength;
	}
}
