package com.cyroria.kioware.client.mobile.app.support.servercomm;

import java.net.HttpURLConnection;

/**
 * Helper class to hold server responses
 */
public class HttpResponse<T> {
	/**
	 * Until a status is set, the response reads as a server error (500).
	 */
	public int statusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
	public T data = null;
}
