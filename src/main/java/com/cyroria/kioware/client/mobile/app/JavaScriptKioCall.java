/*
 * Lets page JavaScript under the name "KioCall" place calls to groups, kiosks or users, check
 * availability and readiness, toggle self view and leave a call. Each method implements
 * IKioCallFunctions by calling Authenticate() and then forwarding to the activity's KioCallHelper;
 * a failed check gives false, null or nothing. The user list comes either as JSON straight away or
 * later as an event via KioCallEventsHelper.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.app.KioCall.IKioCallFunctions;
import com.cyroria.kioware.client.mobile.app.KioCall.UserList;

class JavaScriptKioCall extends KioJavaScriptInterfaceBase implements IKioCallFunctions {

	public JavaScriptKioCall(BrowserMain activity, KWBrowser browser) {
		super(activity, browser);
	}

	@Override public String getJSName() {
		return "KioCall";
	}

	/**
	 * callbackFlag and withVideo are passed to the helper unchanged; the returned boolean is the
	 * helper's result.
	 */
	@Override @JavascriptInterface
	public boolean CallGroup(String groupName, boolean withVideo, int callbackFlag) {
		if (!Authenticate())
			return (false);
		return getActivity().KioCallHelper.CallGroup(groupName, withVideo, callbackFlag);
	}

	@Override @JavascriptInterface
	public boolean CallKiosk(String kioskAlias, int callbackFlag) {
		if (!Authenticate())
			return (false);
		return getActivity().KioCallHelper.CallKiosk(kioskAlias, callbackFlag);
	}

	@Override @JavascriptInterface
	public boolean CallUser(String username, int callbackFlag) {
		if (!Authenticate())
			return (false);
		return getActivity().KioCallHelper.CallUser(username, callbackFlag);
	}

	@Override @JavascriptInterface
	public void EnableSelfView(boolean enableSelfView) {
		if (!Authenticate())
			return;
		getActivity().KioCallHelper.EnableSelfView(enableSelfView);
	}

	/**
	 * Has no JavascriptInterface annotation, so pages cannot call it; GetUserList and
	 * GetUserListAsync use it on the Java side.
	 */
	@Override public UserList GetCurrentUserList() {
		if (!Authenticate())
			return (null);
		return getActivity().KioCallHelper.GetCurrentUserList();
	}

	/**
	 * Serializes the current list with UserList.ToJson and returns null when authentication fails.
	 */
	@JavascriptInterface
	public String GetUserList() {
		if (!Authenticate())
			return (null);
		return GetCurrentUserList().ToJson();
	}
	
	/**
	 * Returns at once; the list is fetched on the main thread and delivered through
	 * OnKioCallUpdateUserList, so the page must listen for that event.
	 */
	@JavascriptInterface
	public void GetUserListAsync() {
		if (!Authenticate())
			return;
		getActivity().MainThreadMarshaller.post(new Runnable() {
			@Override public void run() {
				UserList userList = GetCurrentUserList();
				getActivity().KioCallEventsHelper.OnKioCallUpdateUserList(userList);
			}
		});
	}
	
	@Override @JavascriptInterface
	public boolean IsCallActive() {
		if (!Authenticate())
			return (false);
		return this.getActivity().KioCallHelper.IsCallActive();
	}

	@Override @JavascriptInterface
	public boolean IsGroupAvailable(String groupName) {
		if (!Authenticate())
			return (false);
		return getActivity().KioCallHelper.IsGroupAvailable(groupName);
	}

	@Override @JavascriptInterface
	public boolean IsKioskAvailable(String kioskAlias) {
		if (!Authenticate())
			return (false);
		return getActivity().KioCallHelper.IsKioskAvailable(kioskAlias);
	}

	@Override @JavascriptInterface
	public boolean IsReady() {
		if (!Authenticate())
			return (false);
		return (getActivity().KioCallHelper.IsReady());
	}

	@Override @JavascriptInterface
	public boolean IsUserAvailable(String username) {
		if (!Authenticate())
			return (false);
		return (getActivity().KioCallHelper.IsUserAvailable(username));
	}

	@Override @JavascriptInterface
	public void Leave() {
		if (!Authenticate())
			return;
		getActivity().KioCallHelper.Leave();
	}

}
