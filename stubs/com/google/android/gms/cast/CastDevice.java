// Stand-in for Google Cast's CastDevice: a Cast receiver on this machine's network, with the receiver apps it runs.
package com.google.android.gms.cast;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CastDevice
{
	private static final String EXTRA = "com.google.android.gms.cast.EXTRA_CAST_DEVICE_ID";
	private static final Map<String, CastDevice> sDevices = new ConcurrentHashMap<>();

	private final String mId;
	private final String mName;
	/** Messages the receiver app got, as "namespace|message". */
	public final List<String> received = new ArrayList<>();
	String runningApp;
	final Map<String, Cast.MessageReceivedCallback> senders = new ConcurrentHashMap<>();
	/** How long a sender takes to connect to this device, in ms. */
	public volatile long connectMillis;

	public CastDevice(String id, String friendlyName)
	{
		mId = id;
		mName = friendlyName;
		sDevices.put(id, this);
	}

	/** Puts this device in a route's extras, as the Cast route provider does. */
	public Bundle toBundle()
	{
		Bundle b = new Bundle();
		b.putString(EXTRA, mId);
		return b;
	}

	public static CastDevice getFromBundle(Bundle extras)
	{
		return extras == null || extras.getString(EXTRA) == null ? null : sDevices.get(extras.getString(EXTRA));
	}

	public String getDeviceId()
	{
		return mId;
	}

	public String getFriendlyName()
	{
		return mName;
	}

	public String getRunningApplication()
	{
		return runningApp;
	}

	/** The receiver app sends a message to the connected sender on a namespace. */
	public void sendToSender(String namespace, String message)
	{
		Cast.MessageReceivedCallback cb = senders.get(namespace);
		if (cb != null)
			cb.onMessageReceived(this, namespace, message);
	}
}
