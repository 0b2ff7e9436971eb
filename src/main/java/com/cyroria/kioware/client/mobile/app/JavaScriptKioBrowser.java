/*
 * Lets page JavaScript under the name "KioBrowser" drive navigation: back, forward, home, load,
 * reload, stop, focus and URL queries. These act on a navigation browser, which is the top browser
 * of the target when this browser hosts a docked toolbar, and this browser otherwise. Queries run
 * on the UI thread through runOnUiThreadAndWait and pass their value back through an atomic
 * holder; commands are posted with runOnUiThread and return at once. After each DOM content load
 * it can also run a custom script from storage, read once at class load or re-read in debug mode.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElementType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("unused")
class JavaScriptKioBrowser extends KioJavaScriptInterfaceBase {

	static KWBrowser getNavigationBrowserFor(JavaScriptKioBrowser kb) {
		return (kb.getNavigationBrowser());
	}
	/**
	 * Returns null when authentication fails, so callers that skip a null check throw instead.
	 */
	private KWBrowser getNavigationBrowser() {
		if (!Authenticate(true))
			return (null);
		// A toolbar browser has no pages of its own to navigate, so its commands are redirected to
		// the top browser of the browser it controls.
		if ((getBrowser().getDockedElement() != null) && getBrowser().getDockedElement().getType() == DockedUIElementType.TOOLBAR)
			return (getBrowser().getTargetBrowser().getTopKWBrowser());
		else
			return (getBrowser());
	}
	protected JavaScriptKioBrowser(BrowserMain activity, KWBrowser browser) {
		super(activity, browser);
	}

	@Override
	public String getJSName() {
		return "KioBrowser";
	}

	/**
	 * Reads UserData/CustomInject.js under the storage directory and returns null when the file is
	 * missing, not a regular file, empty, or unreadable.
	 */
	static private String loadCustomInjectJS() {
		try {
			File rootDir = Utils.getStorageDir();
			File userDir = new File(rootDir, "/UserData/CustomInject.js");
			if (!userDir.exists()) return null;
			if (!userDir.isFile()) return null;
			if (userDir.length() <= 0) return null;
			BufferedReader reader = new BufferedReader(new FileReader(userDir));
			char[] buf = new char[8192];
			// A single read into this buffer, so the result holds at most 8192 characters.
			int sz = reader.read(buf);
			reader.close();
			if (sz < 1)
				return null;
			return new String(buf, 0, sz);
		} catch (Throwable t) {
			Utils.LogErr("Error in JavaScriptKioBrowser.loadCustomInjectJS", t);
		}
		return null;
	}
	
	private static String domContentLoadedInject;
	static {
		domContentLoadedInject = loadCustomInjectJS();
	}

	@JavascriptInterface
	public boolean canGoBack() {
		if (!Authenticate(true))
			return false;
		// The value is read right after runOnUiThreadAndWait returns, which assumes the runnable
		// has already run on the UI thread.
		final AtomicReference<Boolean> result = new AtomicReference<Boolean>(null);
		getActivity().runOnUiThreadAndWait(new Runnable() {
			@Override public void run() {
				result.set(getNavigationBrowserFor(JavaScriptKioBrowser.this).canGoBack());
			}
		});
		return (result.get());
	}

	@JavascriptInterface
	public boolean canGoForward() {
		if (!Authenticate(true))
			return false;
		final AtomicReference<Boolean> result = new AtomicReference<Boolean>(null);
		getActivity().runOnUiThreadAndWait(new Runnable() {
			@Override public void run() {
				result.set(getNavigationBrowserFor(JavaScriptKioBrowser.this).canGoForward());
			}
		});
		return (result.get());
	}

	@JavascriptInterface
	public boolean focus() {
		if (!Authenticate(true))
			return (false);
		// Starts as false, so the result stays false when there is no navigation browser.
		final AtomicBoolean focused = new AtomicBoolean();
		getActivity().runOnUiThreadAndWait(new Runnable() {
			@Override public void run() {
				KWBrowser browser = getNavigationBrowserFor(JavaScriptKioBrowser.this);
				if (browser != null)
					focused.set(getNavigationBrowserFor(JavaScriptKioBrowser.this).requestFocus());
			}
		});
		return (focused.get());
	}

	@JavascriptInterface
	public String getURL() {
		if (!Authenticate(true))
			return null;
		final AtomicReference<String> result = new AtomicReference<String>(null);
		getActivity().runOnUiThreadAndWait(new Runnable() {
			@Override
			public void run() {
				result.set(getNavigationBrowserFor(JavaScriptKioBrowser.this).getUrl());
			}
		});
		return result.get();
	}
	
	@JavascriptInterface
	public void goBack() {
		if (!Authenticate(true))
			return;
		// The canGoBack check runs on the UI thread just before goBack, so an empty history makes
		// this a no-op.
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				KWBrowser browser = getNavigationBrowserFor(JavaScriptKioBrowser.this);
				if (browser != null) {
					if (getNavigationBrowserFor(JavaScriptKioBrowser.this).canGoBack()) {
						getNavigationBrowserFor(JavaScriptKioBrowser.this).goBack();
					}
				}
			}
		});
	}

	@JavascriptInterface
	public void goForward() {
		if (!Authenticate(true))
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				KWBrowser browser = getNavigationBrowserFor(JavaScriptKioBrowser.this);
				if (browser != null) {
					if (getNavigationBrowserFor(JavaScriptKioBrowser.this).canGoForward()) {
						getNavigationBrowserFor(JavaScriptKioBrowser.this).goForward();
					}
				}
			}
		});
	}

	@JavascriptInterface
	public void goHome() {
		if (!Authenticate(true))
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				getNavigationBrowserFor(JavaScriptKioBrowser.this).goHome();
			}
		});
	}

	/**
	 * Navigation goes through doSafeNavigate on the navigation browser, not through a plain page
	 * load.
	 */
	@JavascriptInterface
	public void loadURL(final String URL) {
		if (!Authenticate(true))
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				getNavigationBrowserFor(JavaScriptKioBrowser.this).doSafeNavigate(URL);
			}
		});
	}

	@JavascriptInterface
	public void onDOMContentLoaded() {
		try {
			// Debug mode re-reads the file on every call, so script edits apply on the next page
			// load without a restart.
			final String inject = Utils.isDebugMode() ? loadCustomInjectJS() : domContentLoadedInject;

			if (inject == null || inject.length() == 0)
				return;
			Runnable dcl = new Runnable() {
				@Override
				public void run() {
					try {
						// The script runs in this browser, the one whose page reported the load,
						// rather than in the navigation browser.
						if (inject != null && inject.length() != 0)
							getBrowser().evaluateJavascript(inject, null);
					} catch (Throwable t) {
						Utils.LogErr("Error in JavaScriptKioBrowser.onDOMContentLoaded.dcl.run", t);
					}
				}				
			};
			getActivity().MainThreadMarshaller.post(dcl);
		} catch (Throwable t) {
			Utils.LogErr("Error in JavaScriptKioBrowser.onDOMContentLoaded", t);
		}
	}	
	
	@JavascriptInterface
	public void reload() {
		if (!Authenticate(true))
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				getNavigationBrowserFor(JavaScriptKioBrowser.this).reload();
			}
		});
	}

	/**
	 * duration is passed to Toast as given, so it is expected to be Toast.LENGTH_SHORT or
	 * Toast.LENGTH_LONG.
	 */
	@JavascriptInterface
	public void showMessage(String message, int duration) {
		if (!Authenticate(true))
			return;

		Toast.makeText(getActivity(), message, duration).show();
	}

	@JavascriptInterface
	public void showSSID() {
		if (!Authenticate(true))
			return;

		WifiManager wifiMgr = (WifiManager)getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		String name = wifiInfo.getSSID();
		// Android reports a UTF-8 SSID wrapped in double quotes, so "\"Lobby\"" is shown as Lobby.
		if (name.startsWith("\"") && name.endsWith("\""))
			name = name.substring(1, name.length() - 1);
		Toast.makeText(getActivity(), name, Toast.LENGTH_SHORT).show();
	}
	
	@JavascriptInterface
	public void showWiFiManager() {
		if (!Authenticate(true))
			return;
		
		File rootDir = Utils.getStorageDir();
		File userDir = new File(rootDir, "UserData");
		File wfmFile = new File(userDir, "wifimanager.html");
		String wfmUrl;
		// A user copy at UserData/wifimanager.html under storage takes precedence over the bundled
		// asset page.
		if (wfmFile.exists())
			wfmUrl = wfmFile.toString();
		else
			wfmUrl = "file:///android_asset/wifimanager/wifimanager.html";
		getNavigationBrowser().doSafeNavigate(wfmUrl);
	}

	@JavascriptInterface
	public void stopLoad() {
		if (!Authenticate(true))
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getNavigationBrowserFor(JavaScriptKioBrowser.this).stopLoading();
			}
		});
	}

	/**
	 * Always returns 1, and does so without authenticating.
	 */
	@JavascriptInterface
	public int GetScreenNumber() {
		return 1;
	}
}
