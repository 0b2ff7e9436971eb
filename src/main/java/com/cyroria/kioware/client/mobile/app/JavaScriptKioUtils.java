/*
 * Exposes one helper to page script as "KioUtils": NewGuid returns a fresh random version-4 UUID
 * in its standard 36-character hyphenated form.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import java.util.UUID;

class JavaScriptKioUtils extends KioJavaScriptInterfaceBase {


	protected JavaScriptKioUtils(BrowserMain activity, KWBrowser browser) {

		super(activity,browser);
	} 
	
	@Override
	public String getJSName() {
		
		return "KioUtils";
	}

	@JavascriptInterface
	public String NewGuid(){
		return UUID.randomUUID().toString();
	}
}
