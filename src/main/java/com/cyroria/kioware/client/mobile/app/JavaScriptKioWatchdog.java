/*
 * Lets page script drive the browser's JSWatchdog through "KioWatchdog": start configures and
 * starts it for the current URL, feed keeps it satisfied, and stop halts it. start and stop
 * require Authenticate(true) and post their work to the main thread through MainThreadMarshaller,
 * since WebView calls such as evaluateJavascript must run there.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry;

class JavaScriptKioWatchdog extends KioJavaScriptInterfaceBase {

	protected JavaScriptKioWatchdog(BrowserMain activity,KWBrowser browser) {
			super(activity,browser);
	} 
	
	@Override
	public String getJSName() { return "KioWatchdog"; }

	@JavascriptInterface
	public void feed() {
			try {
				KWBrowser bw = getBrowser();
				JSWatchdog wd = bw.getJsWatchdog();
				wd.feed();
			}catch(Exception e){
				Utils.LogErr(e);
			}
	} 
	
	@JavascriptInterface
	public void start(final int reloadTimeout,final int restartTimeout ,final boolean autofeed){
		if (! Authenticate(true))
			return;

		getActivity().MainThreadMarshaller.post(new Runnable() {
		    @Override
		    public void run() {
		    	try {
					KWBrowser bw = getBrowser();
					JSWatchdog wd = bw.getJsWatchdog();
					// Stops any running watchdog before its entry is replaced.
					wd.stop();
					JsWatchdogEntry wd_entry = new JsWatchdogEntry();
					wd_entry.setUrl(bw.getUrl());
					wd_entry.setIsRegex(false);
					wd_entry.setReloadTimeout(reloadTimeout);
					wd_entry.setRestartTimeout(restartTimeout);
					wd.setEntry(wd_entry);
					if(!autofeed) {
						wd.start();
						return;
					}

					// Auto-feed clears any earlier interval first, so repeated start calls leave
					// only one timer, then installs a 500 ms interval that calls
					// KioWatchdog.feed(). The watchdog starts only in the callback, after the
					// script has run.
					bw.evaluateJavascript("if(window.KioInj.kwWatchdogInterval){clearInterval(window.KioInj.kwWatchdogInterval);}" +
							"window.KioInj.kwWatchdogInterval=setInterval(function(){" +
							"try{KioWatchdog.feed();}catch(e){}}," + 500 +
							");", new ValueCallback<String>(){
						@Override
						public void onReceiveValue(String value) {
							wd.start();
						}
					});
				}catch(Exception e){
					Utils.LogErr(e);
				}

			}
		});
	}

	@JavascriptInterface
	public void stop(){
		if (! Authenticate(true))
			return;

		getActivity().MainThreadMarshaller.post(new Runnable() {
			@Override
		    public void run() {
				try {
					KWBrowser bw = getBrowser();
					JSWatchdog wd = bw.getJsWatchdog();
					wd.stop();
					bw.evaluateJavascript("if(window.KioInj.kwWatchdogInterval){" +
							"clearInterval(window.KioInj.kwWatchdogInterval);" +
							"}", null);

				}catch(Exception e){
					Utils.LogErr(e);
				}

			}
		});
	}
}
