/*
 * A response reader that ignores the response body entirely.
 */
package com.tellalix.cardeasemobile;

import java.io.InputStream;

class EmptyResponseHandler extends TmsResponseReader {
	
	EmptyResponseHandler() {
		
	}
	
	@Override
	void parse(InputStream responseStream) {
		
	}
}
