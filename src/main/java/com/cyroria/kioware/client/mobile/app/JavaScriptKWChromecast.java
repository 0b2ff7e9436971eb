/*
 * Lets page JavaScript under the name "KWChromecast" list devices, read message queues and status,
 * send messages, and start or stop listening on a namespace. All instances share one static
 * current KWChromecast, and each call reads it again, so a replacement set through
 * setCurrentChromecast takes effect on the next call. Every call authenticates first, then gives
 * up with null or false when there is no current instance or the activity reports the Chromecast
 * nag screen as visible. Array results go to the page as Gson JSON. Messages for the built-in
 * receiver app are wrapped in one-key JSON objects.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.app.config.ui.models.Chromecast;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast.KWChromecast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("unused")
class JavaScriptKWChromecast extends KioJavaScriptInterfaceBase {

	/**
	 * Static and atomic, so every interface instance and every thread sees the same instance; it
	 * holds null until something sets it.
	 */
	private final static AtomicReference<KWChromecast> gChromecast = new AtomicReference<KWChromecast>();
	protected static KWChromecast getCurrentChromecast() {
		return gChromecast.get();
	}
	/**
	 * Passing null makes the guarded getters return null and makes startListening and
	 * stopListening return false.
	 */
	protected static void setCurrentChromecast(KWChromecast current) {
		gChromecast.set(current);
	}
	
	protected JavaScriptKWChromecast(BrowserMain activity, KWBrowser browser) {
		super(activity, browser);
	}

	@Override
	public String getJSName() {
		return "KWChromecast";
	}

	/**
	 * Returns null when authentication fails, when no instance is set, or on an exception.
	 */
	@JavascriptInterface
	public String getDeviceIds() {
		if (!Authenticate(true))
			return (null);
		try {
			KWChromecast chromecast = getCurrentChromecast();
			if (chromecast == null)
				return (null);
			// Unlike the other getters, this returns the JSON "[]" while the nag screen shows, so
			// the page sees no devices rather than a failure.
			if (this.getActivity().isChromecastNagScreenVisible()) {
				String[] deviceIds = new String[0];
				return (getGson().toJson(deviceIds));
			}
			String[] deviceIds = chromecast.getDeviceIds();
			return (getGson().toJson(deviceIds));
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return (null);
	}

	/**
	 * Each message-queue getter returns its array as JSON, for example ["a","b"], or null on any
	 * guard or exception.
	 */
	@JavascriptInterface
	public String getFailedMessages(String deviceId) {
		if (!Authenticate(true))
			return (null);
		try {
			KWChromecast chromecast = getCurrentChromecast();
			if (chromecast == null)
				return (null);
			if (this.getActivity().isChromecastNagScreenVisible())
				return (null);
			String[] messages = chromecast.getFailedMessages(deviceId);
			return (getGson().toJson(messages));
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return (null);
	}

	@JavascriptInterface
	public String getMessages(String deviceId) {
		if (!Authenticate(true))
			return (null);
		try {
			KWChromecast chromecast = getCurrentChromecast();
			if (chromecast == null)
				return (null);
			if (this.getActivity().isChromecastNagScreenVisible())
				return (null);
			String[] messages = chromecast.getMessages(deviceId);
			return (getGson().toJson(messages));
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return (null);
	}

	@JavascriptInterface
	public String getPendingMessages(String deviceId) {
		if (!Authenticate(true))
			return (null);
		try {
			KWChromecast chromecast = getCurrentChromecast();
			if (chromecast == null)
				return (null);
			if (this.getActivity().isChromecastNagScreenVisible())
				return (null);
			String[] messages = chromecast.getPendingMessages(deviceId);
			return (getGson().toJson(messages));
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return (null);
	}

	/**
	 * The status string goes back exactly as the instance gives it, without JSON encoding.
	 */
	@JavascriptInterface
	public String getStatus(String deviceId) {
		if (!Authenticate(true))
			return (null);
		try {
			KWChromecast chromecast = getCurrentChromecast();
			if (chromecast == null)
				return (null);
			if (this.getActivity().isChromecastNagScreenVisible())
				return (null);
			return (chromecast.getStatus(deviceId));
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return (null);
	}

	@JavascriptInterface
	public String getSuccessfulMessages(String deviceId) {
		if (!Authenticate(true))
			return (null);
		try {
			KWChromecast chromecast = getCurrentChromecast();
			if (chromecast == null)
				return (null);
			if (this.getActivity().isChromecastNagScreenVisible())
				return (null);
			String[] messages = chromecast.getSuccessfulMessages(deviceId);
			return (getGson().toJson(messages));
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return (null);
	}

	/**
	 * The reply string comes straight from chromecast.sendMessage.
	 */
	@JavascriptInterface
	public String sendMessage(String deviceId, String message) {
		if (!Authenticate(true))
			return (null);
		try {
			KWChromecast chromecast = getCurrentChromecast();
			if (chromecast == null)
				return (null);
			if (this.getActivity().isChromecastNagScreenVisible())
				return (null);
			String appId = KioWareApplication.getAppContext().getString(R.string.chromecast_app_id);
			// Wrapping happens only when the configured receiver is the built-in app, so "hi" goes
			// out as {"data":"hi"}; other receivers get the page's string unchanged.
			if (appId.equals(getSettings().getChromecastAppID())) {
				Map<String, String> data = new HashMap<String, String>();
				data.put("data", message);
				message = getGson().toJson(data);
			}
			return (chromecast.sendMessage(deviceId, message));
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return (null);
	}

	/**
	 * Works only with the built-in receiver app; for any other configured app it returns null
	 * without sending.
	 */
	@JavascriptInterface
	public String setIFrameContent(String deviceId, String content) {
		if (!Authenticate(true))
			return (null);
		if (this.getActivity().isChromecastNagScreenVisible())
			return (null);
		String appId = KioWareApplication.getAppContext().getString(R.string.chromecast_app_id);
		if (!appId.equals(getSettings().getChromecastAppID()))
			return (null);
		try {
			KWChromecast chromecast = getCurrentChromecast();
			if (chromecast == null)
				return (null);
			Map<String, String> data = new HashMap<String, String>();
			data.put("content", content);
			// The content becomes {"content":"..."}, so the receiver can tell it apart from "data"
			// and "url" messages.
			String message = getGson().toJson(data);
			return (chromecast.sendMessage(deviceId, message));
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return (null);
	}

	/**
	 * Follows the same rules as setIFrameContent, but sends {"url":"..."}.
	 */
	@JavascriptInterface
	public String setURL(String deviceId, String url) {
		if (!Authenticate(true))
			return (null);
		if (this.getActivity().isChromecastNagScreenVisible())
			return (null);
		String appId = KioWareApplication.getAppContext().getString(R.string.chromecast_app_id);
		if (!appId.equals(getSettings().getChromecastAppID()))
			return (null);
		try {
			KWChromecast chromecast = getCurrentChromecast();
			if (chromecast == null)
				return (null);
			Map<String, String> data = new HashMap<String, String>();
			data.put("url", url);
			String message = getGson().toJson(data);
			return (chromecast.sendMessage(deviceId, message));
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return (null);
	}

	/**
	 * Returns false when authentication fails, the nag screen shows, no Chromecasts are
	 * configured, or starting throws.
	 */
	@JavascriptInterface
	public boolean startListening(String namespace, String deviceId) {
		if (!Authenticate(true))
			return (false);
		if (this.getActivity().isChromecastNagScreenVisible())
			return (false);
		ArrayList<Chromecast> chromecastList = getSettings().getChromecastList();
		// With an empty configured list the method returns false without touching the current
		// instance.
		if (chromecastList.size() > 0) {
			String[] deviceIdList = new String[chromecastList.size()];
			for (int i = 0; i < chromecastList.size() && i < 10; i++) {
				deviceIdList[i] = chromecastList.get(i).getId();
			}
			try {
				// Sits inside the try so that a null current instance surfaces as a logged
				// exception and a false return.
				// The page names the namespace and, optionally, one of the configured devices; the
				// receiver app is the configured one (or the built-in), as BrowserMain starts it.
				String appId = getSettings().getChromecastAppID();
				if (appId == null)
					appId = KioWareApplication.getAppContext().getString(R.string.chromecast_app_id);
				// A deviceId found in the configured list narrows listening to that one device; a
				// null or unknown id keeps the whole configured list.
				if (deviceId != null && Arrays.asList(deviceIdList).contains(deviceId))
					deviceIdList = new String[] { deviceId };
				getCurrentChromecast().startListening(appId, namespace, deviceIdList);
				return (true);
			} catch (Exception ex) {
				Utils.LogErr(ex);
			}
		}
		return (false);
	}

	/**
	 * Reports true only when the current instance's stopListening returns normally.
	 */
	@JavascriptInterface
	public boolean stopListening() {
		if (!Authenticate(true))
			return (false);
		if (this.getActivity().isChromecastNagScreenVisible())
			return (false);
		try {
			getCurrentChromecast().stopListening();
			return (true);
		} catch (Exception ex) {
			Utils.LogErr(ex);
		}
		return (false);
	}

}
