package com.tellalix.cardeasemobile;

import java.io.InputStream;

/**
 * For requests whose response body is not needed; the stream is ignored.
 */
class EmptyResponseHandler extends XmlResponseParser {
	
	EmptyResponseHandler() {
		
	}
	
	@Override
	void parse(InputStream responseStream) {
		
	}
}
