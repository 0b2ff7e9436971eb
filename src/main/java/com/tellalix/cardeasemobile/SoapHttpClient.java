/*
 * Posts XML request strings to one endpoint over Apache HttpClient and hands each outcome to a
 * ResponseListener. The DefaultHttpClient is built lazily on the first post with timeouts, basic
 * credentials and the http and https schemes. It is kept between posts, so its cookies carry over
 * until clearSession drops it. post runs synchronously: it blocks on the request, reads the whole
 * body as UTF-8 and calls the listener exactly once on the calling thread. It passes either the
 * body with a null error or a null body with an error code.
 */
package com.tellalix.cardeasemobile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

class SoapHttpClient {
	private static final boolean debugEnabled = false;

	/**
	 * A 45-second socket read timeout and a 10-second connect timeout apply to every request
	 * through the shared params.
	 */
	private static final int socketTimeoutMillis = 45000;
	private static final int connectionTimeoutMillis = 10000;

	private DefaultHttpClient httpClient;
	private String endpointUrl;
	private String username;
	private String password;

	SoapHttpClient(String endpointUrl, String username, String password) {
		this.endpointUrl = endpointUrl;
		this.username = username;
		this.password = password;
	}

	private DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, connectionTimeoutMillis);
			HttpConnectionParams.setSoTimeout(params, socketTimeoutMillis);

			CredentialsProvider credsProvider = new BasicCredentialsProvider();
			// The credentials apply to any host and any port, since -1 is the any-port value for
			// AuthScope.
			credsProvider.setCredentials(new AuthScope(AuthScope.ANY_HOST, -1), new UsernamePasswordCredentials(username, password));

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			// A thread-safe connection manager lets the single client be used from more than one
			// thread.
			ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
			httpClient = new DefaultHttpClient(cm, params);
			httpClient.setCredentialsProvider(credsProvider);
		}

		return httpClient;				
	}

	/**
	 * Does nothing if no client exists yet; otherwise it clears the cookies and drops the client,
	 * so the next post builds a fresh one without them.
	 */
	void clearSession() {
		if (isConnected()) {
			CookieStore store = httpClient.getCookieStore();
			store.clear();
			httpClient = null;
		}
	}

	/**
	 * True only means the client object exists, not that a network connection is open.
	 */
	boolean isConnected() {
		return httpClient != null;
	}

	interface ResponseListener {
		void onResponse(String body, CardEaseMobileErrorCode error);
	}

	void post(String request, ResponseListener listener) {
		// Create the entity
		StringEntity entity;
		try {
			entity = new StringEntity(request, "text/xml", HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			// This should not occur
			e.printStackTrace();
			listener.onResponse(null, CardEaseMobileErrorCode.SOAPErrorCode.SOAPError);
			return;
		}
		entity.setContentType("text/xml");

		// Add the HTTP POST method
		HttpPost post = new HttpPost(endpointUrl);
		post.setEntity(entity);

		// Execute the POST and wait for a response
		HttpResponse response;
		try {
			response = getHttpClient().execute(post);
		} catch (ClientProtocolException e) {
			listener.onResponse(null, CardEaseMobileErrorCode.ConnectionErrorCode.UnableToSpecifyCommunicationProtocol);
			return;
		} catch (IOException e) {
			listener.onResponse(null, CardEaseMobileErrorCode.ConnectionErrorCode.UnableToSendRequest);
			return;
		}

		// Check the response status
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			// The request was unsuccessful
			post.abort();
			// Any status other than 200 is reported as UnsuccessfulHttpRequest after the request
			// is aborted, without reading the body.
			listener.onResponse(null, CardEaseMobileErrorCode.ConnectionErrorCode.UnsuccessfulHttpRequest);
			return;
		}

		// Read the returned XML from the InputStream
		InputStream is;
		try {
			is = response.getEntity().getContent();
		} catch (IllegalStateException e1) {
			// This should not happen
			e1.printStackTrace();
			listener.onResponse(null, CardEaseMobileErrorCode.SOAPErrorCode.SOAPError);
			return;
		} catch (IOException e1) {
			listener.onResponse(null, CardEaseMobileErrorCode.ConnectionErrorCode.UnableToSendRequest);
			return;
		}
		StringBuilder stringBuilder = new StringBuilder();

		try {
			BufferedReader bufferedReader;
			try {
				bufferedReader = new BufferedReader(new InputStreamReader(is, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				// This should not happen - we specify a supported charset
				e.printStackTrace();
				listener.onResponse(null, CardEaseMobileErrorCode.SOAPErrorCode.SOAPError);
				return;
			}
			try {
				String line = null;
				// readLine drops line terminators, so the body handed on is all lines joined with
				// no newlines.
				while ((line = bufferedReader.readLine()) != null) {
					stringBuilder.append(line);
				}
			} catch (IOException e) {
				listener.onResponse(null, CardEaseMobileErrorCode.ConnectionErrorCode.UnableToReadResponse);
				return;
			}
		} finally {
			try {
				// The stream is closed on every path out of the read, including the early returns
				// above.
				is.close();
			} catch (IOException e) {
				// Unable to close the stream
			}
		}

		listener.onResponse(stringBuilder.toString(), null);
	}	

}
