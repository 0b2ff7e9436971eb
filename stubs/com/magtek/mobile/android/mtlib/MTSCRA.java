// Stand-in for the MagTek SCRA SDK's MTSCRA: a uDynamo card reader; swipe() is a card passing through it.
package com.magtek.mobile.android.mtlib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class MTSCRA
{
	private static final List<MTSCRA> sOpen = new ArrayList<>();

	private final Handler mHandler;
	private MTConnectionType mType = MTConnectionType.Unknown;
	private String mAddress;
	private boolean mConnected;
	private String mTrack1 = "", mTrack2 = "", mTrack3 = "";

	public MTSCRA(Context context, Handler handler)
	{
		mHandler = handler;
	}

	/** A card swiped through every connected reader: raw track data as read from the stripe. */
	public static void swipe(String track1, String track2, String track3)
	{
		synchronized (sOpen)
		{
			for (MTSCRA r : sOpen)
			{
				r.mTrack1 = track1 == null ? "" : track1;
				r.mTrack2 = track2 == null ? "" : track2;
				r.mTrack3 = track3 == null ? "" : track3;
				r.mHandler.sendMessage(Message.obtain(r.mHandler, 2, r.getResponseData()));
			}
		}
	}

	public void setConnectionType(MTConnectionType type) { mType = type; }
	public void setAddress(String address) { mAddress = address; }
	public void setConnectionRetry(boolean retry) { }

	public void openDevice()
	{
		// audio needs no address; every other transport needs the device's name or address
		if (mType == MTConnectionType.Unknown || (mType != MTConnectionType.Audio && (mAddress == null || mAddress.isEmpty())))
			return;
		synchronized (sOpen)
		{
			mConnected = true;
			sOpen.add(this);
		}
	}

	public void closeDevice()
	{
		synchronized (sOpen)
		{
			mConnected = false;
			sOpen.remove(this);
		}
	}

	public boolean isDeviceConnected() { return mConnected; }
	public long getBatteryLevel() { return mType == MTConnectionType.Audio || mType == MTConnectionType.USB ? 0 : 100; }
	public String getFirmware() { return "21042812A01"; }
	public String getDeviceSerial() { return mConnected ? "B0" + Integer.toHexString(System.identityHashCode(this)).toUpperCase() : ""; }
	public String getMagTekDeviceSerial() { return getDeviceSerial(); }
	public String getSDKVersion() { return "stand-in"; }
	public String getEncryptionStatus() { return "0000"; }
	public String getTLVVersion() { return ""; }
	public String getSessionID() { return ""; }
	public String getKSN() { return ""; }
	public String getHashCode() { return ""; }
	public long getCardDataCRC() { return new java.util.zip.CRC32() {{ update(getResponseData().getBytes()); }}.getValue(); }
	public String getMagnePrint() { return ""; }
	public String getMagnePrintStatus() { return ""; }
	public String getCardStatus() { return ""; }
	public String getTrack1() { return hex(mTrack1); }
	public String getTrack2() { return hex(mTrack2); }
	public String getTrack3() { return hex(mTrack3); }
	public String getTrack1Masked() { return mask(mTrack1); }
	public String getTrack2Masked() { return mask(mTrack2); }
	public String getTrack3Masked() { return mask(mTrack3); }
	public String getMaskedTracks() { return getTrack1Masked() + getTrack2Masked() + getTrack3Masked(); }
	public String getResponseData() { return mTrack1 + mTrack2 + mTrack3; }

	public String getTrackDecodeStatus()
	{
		return status(mTrack1) + status(mTrack2) + status(mTrack3);
	}

	private static String status(String t) { return t.isEmpty() ? "01" : "00"; }

	private String pan()
	{
		String t = mTrack1.startsWith("%B") ? mTrack1.substring(2) : mTrack2.startsWith(";") ? mTrack2.substring(1) : "";
		int end = t.indexOf(mTrack1.startsWith("%B") ? '^' : '=');
		return end < 0 ? "" : t.substring(0, end);
	}

	private String afterPan()
	{
		if (mTrack1.startsWith("%B"))
		{
			String[] f = mTrack1.split("\\^");
			return f.length > 2 ? f[2] : "";
		}
		int i = mTrack2.indexOf('=');
		return i < 0 ? "" : mTrack2.substring(i + 1);
	}

	public String getCardIIN() { String p = pan(); return p.length() >= 6 ? p.substring(0, 6) : ""; }
	public String getCardLast4() { String p = pan(); return p.length() >= 4 ? p.substring(p.length() - 4) : ""; }
	public int getCardPANLength() { return pan().length(); }
	public String getCardExpDate() { String a = afterPan(); return a.length() >= 4 ? a.substring(0, 4) : ""; }
	public String getCardServiceCode() { String a = afterPan(); return a.length() >= 7 ? a.substring(4, 7) : ""; }

	public String getCardName()
	{
		String[] f = mTrack1.split("\\^");
		return f.length > 2 ? f[1] : "";
	}

	private String mask(String t)
	{
		String p = pan();
		if (p.length() < 10)
			return t;
		StringBuilder m = new StringBuilder(p.substring(0, 6));
		for (int i = 6; i < p.length() - 4; i++)
			m.append('0');
		return t.replace(p, m.append(p.substring(p.length() - 4)).toString());
	}

	private static String hex(String t)
	{
		StringBuilder b = new StringBuilder();
		for (byte x : t.getBytes())
			b.append(String.format("%02X", x));
		return b.toString();
	}
}
