/*
 * Lets page JavaScript under the name "KWWedge" ask about keyboard wedge templates by id: captured
 * codes, status, and whether input is buffered. Each call authenticates, short-circuits when no
 * keyboard wedges are configured, and otherwise forwards to the activity's wedge, logging any
 * exception.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

class JavaScriptKeyboardWedge extends KioJavaScriptInterfaceBase {

	public JavaScriptKeyboardWedge(BrowserMain activity, KWBrowser browser) {
		super(activity, browser);
	}

	/**
	 * An unknown template yields "[]" rather than null; null means authentication failed, no
	 * wedges are configured, or an exception occurred.
	 */
	@JavascriptInterface
	public String getCodes(String templateId) {
		if (!Authenticate(true))
			return null;
		if (getSettings().getKeyboardWedgeList().size() == 0)
			return null;
		try {
			List<String> codes = getActivity().getWedge().getCodesByName(templateId);
			if (codes == null)
				return (getGson().toJson(new ArrayList<String>()));
			return (getGson().toJson(codes));
		} catch (Exception ex) {
			Utils.LogErr(ex);
			return null;
		}
	}

	@Override
	public String getJSName() {
		return ("KWWedge");
	}

	/**
	 * -1 means authentication failed; 0 covers both an empty wedge configuration and an exception.
	 */
	@JavascriptInterface
	public int getStatus(String templateId) {
		if (!Authenticate(true))
			return -1;
		if (getSettings().getKeyboardWedgeList().size() == 0)
			return 0;
		try {
			return (this.getActivity().getWedge().getStatus(templateId));
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return 0;
	}

	@JavascriptInterface
	public boolean hasBuffer(String templateId) {
		if (!Authenticate(true))
			return false;
		if (getSettings().getKeyboardWedgeList().size() == 0)
			return false;
		try {
			return (this.getActivity().getWedge().hasBuffer(templateId));
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return false;
	}

}
