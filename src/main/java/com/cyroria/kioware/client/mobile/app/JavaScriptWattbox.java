package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.Wattbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.WattboxStatus;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Page object for the Wattbox power unit, exposed as "KioWattbox"; BrowserMain hands the device in
 * through setWattbox. Calls made before that, or failing, give null/false and are logged.
 */
class JavaScriptWattbox extends KioJavaScriptInterfaceBase
{
	private static final AtomicReference<Wattbox> wattbox = new AtomicReference<Wattbox>();

	protected JavaScriptWattbox(BrowserMain rac, KWBrowser browser) { super(rac, browser); }

	protected static Wattbox getWattbox() { return wattbox.get(); }
	protected static void setWattbox(Wattbox wb) { wattbox.set(wb); }

	@Override
	public String getJSName() { return "KioWattbox"; }

	@JavascriptInterface
	public String getStatus()
	{
		if(!Authenticate(false))
			return null;

		try
		{
			WattboxStatus status = getWattbox().getStatus();
			return getGson().toJson(status);
		}
		catch(Exception e)
		{
			Utils.LogErr(e);
			return null;
		}
	}

	@JavascriptInterface
	public boolean isWattboxEnabled()
	{
		if(!Authenticate(false))
			return false;

		try { return getSettings().getWattboxEnabled(); }
		catch(Exception e) { Utils.LogErr(e); return false; }
	}

	@JavascriptInterface
	public boolean sendControlCommand(int outletNumber, int command)
	{
		if(!Authenticate(false))
			return false;

		try
		{
			getWattbox().sendControlCommand(outletNumber, command);
			return true;
		}
		catch(Exception e) { Utils.LogErr(e); return false; }
	}
}
