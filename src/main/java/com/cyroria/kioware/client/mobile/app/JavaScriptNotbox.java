/*
 * Lets the web page read status from, and configure, a Notbox device held in a process-wide
 * AtomicReference. Each call except debugForceFailure checks Authenticate(false), passes the value
 * to the device, and, when doSave is true, also stores it in settings. Exceptions are logged and
 * turned into null, false or a silent return.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.Notbox;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox.NotboxStatus;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

class JavaScriptNotbox extends KioJavaScriptInterfaceBase
{
	/**
	 * Empty until setNotbox is called; before that, device calls throw NullPointerException, which
	 * is caught and logged.
	 */
	private static final AtomicReference<Notbox> notbox = new AtomicReference<Notbox>();

	protected JavaScriptNotbox(BrowserMain rac, KWBrowser browser){	super(rac, browser); }
	
	protected static Notbox getNotbox() { return notbox.get(); }
	protected static void setNotbox(Notbox nb) { notbox.set(nb); }
	
	@JavascriptInterface
	public boolean debugForceFailure(final String passcode)
	{
		final AtomicBoolean result = new AtomicBoolean(false);
	
		getActivity().runOnUiThreadAndWait(new Runnable()
		{
			@Override
			public void run()
			{
				result.set(Utils.forceNotboxFailure(getActivity(), passcode, getSettings()));
			}
		});
	
		return result.get();
	}
	
	@Override
	public String getJSName() { return "KioNotbox"; }
	
	@JavascriptInterface
	public String getStatus()
	{
		if(!Authenticate(false))
			return null;
		
		try
		{
			Notbox nbObj = getNotbox();
			NotboxStatus nbs = nbObj.getStatus();
			return getGson().toJson(nbs);
		}
		catch(Exception e)
		{
			Utils.LogErr(e);
			return null;
		}
	}
	
	@JavascriptInterface
	public boolean isNotboxEnabled()
	{
		if(!Authenticate(false))
			return false;
		
		try { return getSettings().getNotboxEnabled();	} 
		catch(Exception e) { Utils.LogErr(e); return false; }
	}
	
	@JavascriptInterface
	public void relayControl(int index, int state)
	{
		if(!Authenticate(false)) { return; }
		
		try
		{
			Notbox nbObj = getNotbox();
			nbObj.relayControl(index, state);
		}
		catch(Exception e) { Utils.LogErr(e); }
	}
	
	@JavascriptInterface
	public void setMaxFails(int number, boolean doSave)
	{
		if(!Authenticate(false)) { return; }
		
		try
		{
			Notbox nbObj = getNotbox();
			nbObj.setFailMax(number);
			if(!doSave)
				return;
			getSettings().setNotboxMaxFailures(number);
		}
		catch(Exception e) { Utils.LogErr(e); }
	}
	
	@JavascriptInterface
	public void setPingStart(int number, boolean doSave)
	{
		if(!Authenticate(false))
			return;
		
		try
		{
			Notbox nbObj = getNotbox();
			nbObj.setPingStart(number);
			if(!doSave)
				return;
			getSettings().setNotboxPingStart(number);
		}
		catch(Exception e) { Utils.LogErr(e); }
	}
	
	@JavascriptInterface
	public void setPingTimeout(int number, boolean doSave)
	{
		if(!Authenticate(false))
			return;
		
		try
		{
			Notbox nbObj = getNotbox();
			nbObj.setPingTimeout(number);
			if(!doSave)
				return;
			getSettings().setNotboxPingTimeout(number);
		}
		catch(Exception e) { Utils.LogErr(e); }
	}
	
	@JavascriptInterface
	public void setRelayDelay(int index, int number, boolean doSave)
	{
		if(!Authenticate(false)) { return; }
		
		try
		{
			Notbox nbObj = getNotbox();
			nbObj.setRelayDelay(index, number);
			if(!doSave) { return; }
			// Index 1 saves the relay 1 delay; any other index saves the relay 2 delay.
			if(index == 1)
				getSettings().setNotboxRelay1Delay(number);
			else
				getSettings().setNotboxRelay2Delay(number);
		}
		catch(Exception e) { Utils.LogErr(e); }
	}
	
	@JavascriptInterface
	public void setWatchdogInterval(int number, boolean doSave)
	{
		if(!Authenticate(false)) { return; }
		
		try
		{
			BrowserMain rac = getActivity();
			// positive intervals below 20 run as 20; the setting keeps the given value
			int interval = number;
			// For example, 5 runs as 20 but is saved as 5, while 0 or a negative value is passed
			// on unchanged.
			if(number > 0 && number < 20)
				interval = 20;
			rac.setNotboxInterval(interval);
			if(!doSave) { return; }
			getSettings().setNotboxWatchdogInterval(number);
		}
		catch(Exception e) { Utils.LogErr(e); }
	}
	
}
