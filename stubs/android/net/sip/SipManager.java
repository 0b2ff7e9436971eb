// Stand-in for android.net.sip (removed from the SDK): SipManager with a local registrar; a peer answers each call.
package android.net.sip;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class SipManager
{
	private static final Map<String, SipProfile> sOpen = new HashMap<>();
	private static final Map<String, Boolean> sRegistered = new HashMap<>();

	private SipManager()
	{
	}

	public static SipManager newInstance(Context context)
	{
		return isApiSupported(context) ? new SipManager() : null;
	}

	public static boolean isApiSupported(Context context)
	{
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SIP);
	}

	public static boolean isVoipSupported(Context context)
	{
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SIP_VOIP);
	}

	public void open(SipProfile profile, PendingIntent incomingCallPendingIntent, SipRegistrationListener listener) throws SipException
	{
		synchronized (sOpen)
		{
			sOpen.put(profile.getUriString(), profile);
		}
	}

	public void register(SipProfile profile, int expiryTime, SipRegistrationListener listener) throws SipException
	{
		String uri = profile.getUriString();
		if (listener != null)
			listener.onRegistering(uri);
		synchronized (sOpen)
		{
			if (!sOpen.containsKey(uri))
				throw new SipException("profile not opened: " + uri);
			if (profile.getUserName() == null || profile.getUserName().isEmpty() || profile.getSipDomain() == null || profile.getSipDomain().isEmpty())
			{
				if (listener != null)
					listener.onRegistrationFailed(uri, -9, "invalid profile");
				return;
			}
			sRegistered.put(uri, true);
		}
		if (listener != null)
			listener.onRegistrationDone(uri, System.currentTimeMillis() + Math.max(expiryTime, 1) * 1000L);
	}

	public void unregister(SipProfile profile, SipRegistrationListener listener) throws SipException
	{
		synchronized (sOpen)
		{
			sRegistered.remove(profile.getUriString());
		}
	}

	public boolean isRegistered(String localProfileUri) throws SipException
	{
		synchronized (sOpen)
		{
			return Boolean.TRUE.equals(sRegistered.get(localProfileUri));
		}
	}

	public void close(String localProfileUri) throws SipException
	{
		synchronized (sOpen)
		{
			sOpen.remove(localProfileUri);
			sRegistered.remove(localProfileUri);
		}
	}

	public SipAudioCall makeAudioCall(String localProfileUri, String peerProfileUri, SipAudioCall.Listener listener, int timeout) throws SipException
	{
		if (!isRegistered(localProfileUri))
			throw new SipException("not registered: " + localProfileUri);
		SipProfile peer;
		try
		{
			peer = new SipProfile.Builder(peerProfileUri).build();
		}
		catch (java.text.ParseException e)
		{
			throw new SipException("bad peer uri: " + peerProfileUri);
		}
		SipAudioCall call = new SipAudioCall(peer, listener);
		call.established();
		return call;
	}

	/** An offer that a peer sent (the Intent the incoming-call PendingIntent carried). */
	public SipAudioCall takeAudioCall(Intent incomingCallIntent, SipAudioCall.Listener listener) throws SipException
	{
		String caller = incomingCallIntent == null ? null : incomingCallIntent.getStringExtra("android:sipCallerUri");
		if (caller == null)
			throw new SipException("not an incoming call");
		try
		{
			return new SipAudioCall(new SipProfile.Builder(caller).build(), listener);
		}
		catch (java.text.ParseException e)
		{
			throw new SipException("bad caller uri: " + caller);
		}
	}
}
