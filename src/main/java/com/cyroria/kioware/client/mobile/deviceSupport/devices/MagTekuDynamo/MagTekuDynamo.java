/*
 * Drives a MagTek card reader through the SDK's MTSCRA object and forwards each swipe to the
 * BrowserMain activity. Each open method records the connection type in mType, and then openDevice
 * posts the actual open to the main looper. The SDK reports events as messages on mHandler, and
 * message 2 is copied field by field into a MagTekuDynamoData. Every read of mMTSCRA and mType
 * happens under mMTuDLock, so caller threads, the posted open and the message callback never
 * overlap.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo;

import com.magtek.mobile.android.mtlib.MTConnectionType;
import com.magtek.mobile.android.mtlib.MTSCRA;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.cyroria.kioware.client.mobile.app.Utils;

import java.util.Iterator;
import java.util.Map;

public class MagTekuDynamo
{
	private BrowserMain mActivity;
	/**
	 * Guards mMTSCRA and mType across caller threads, the main-thread open runnable and the
	 * handler callback.
	 */
	private final Object mMTuDLock = new Object();
	private MTSCRA mMTSCRA;
	/**
	 * Stays Unknown until an open method runs; its ordinal becomes ReaderType and the
	 * getDeviceType result.
	 */
	private MTConnectionType mType = MTConnectionType.Unknown;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Handler mHandler;

	public MagTekuDynamo(BrowserMain activity)
	{
		mActivity = activity;
		// Handler(Callback) binds to the current thread's Looper, so the constructor must run on a
		// thread that has one, or Android throws.
		mHandler = new Handler(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				synchronized (mMTuDLock)
				{
					// message 2 carries a completed card swipe
					if (msg.what == 2)
					{
						// A message without a payload, or a missing activity, produces no data
						// object.
						if ((msg.obj != null) && (mActivity != null))
						{
							MagTekuDynamoData data = new MagTekuDynamoData();
							data.EncryptionStatus = mMTSCRA.getEncryptionStatus();
							data.SDKVersion = mMTSCRA.getSDKVersion();
							data.ReaderType = mType.ordinal();
							data.TrackStatus = mMTSCRA.getTrackDecodeStatus();
							data.KSN = mMTSCRA.getKSN();
							data.MaskedTracks = mMTSCRA.getMaskedTracks();
							data.Track1Masked = mMTSCRA.getTrack1Masked();
							data.Track2Masked = mMTSCRA.getTrack2Masked();
							data.Track3Masked = mMTSCRA.getTrack3Masked();
							data.Track1Encrypted = mMTSCRA.getTrack1();
							data.Track2Encrypted = mMTSCRA.getTrack2();
							data.Track3Encrypted = mMTSCRA.getTrack3();
							data.TrackDecodeStatus = mMTSCRA.getTrackDecodeStatus();
							data.MagnePrintEncrypted = mMTSCRA.getMagnePrint();
							String magnePrintStatus = mMTSCRA.getMagnePrintStatus();
							data.MagnePrintStatus = magnePrintStatus;
							// Print and PrintStatus duplicate the MagnePrint values. CardData and
							// Track1 to Track3 are never set here, and the encrypted tracks go
							// into the TrackNEncrypted fields.
							data.Print = data.MagnePrintEncrypted;
							data.PrintStatus = magnePrintStatus;
							data.CardIIN = mMTSCRA.getCardIIN();
							data.CardName = mMTSCRA.getCardName();
							data.CardLast4 = mMTSCRA.getCardLast4();
							data.CardExpDate = mMTSCRA.getCardExpDate();
							data.CardSvcCode = mMTSCRA.getCardServiceCode();
							data.CardPANLength = mMTSCRA.getCardPANLength();
							data.DeviceSerial = mMTSCRA.getDeviceSerial();
							data.SessionID = mMTSCRA.getSessionID();
							data.CardStatus = mMTSCRA.getCardStatus();
							data.FirmwarePartnumber = mMTSCRA.getFirmware();
							data.MagTekSN = mMTSCRA.getMagTekDeviceSerial();
							data.TLVVersion = mMTSCRA.getTLVVersion();
							data.HashCode = mMTSCRA.getHashCode();
							data.CardDataCRC = mMTSCRA.getCardDataCRC();
							// ResponseLength is the character count of the SDK's response string,
							// read before that string is stored in ResponseRaw.
							data.ResponseLength = mMTSCRA.getResponseData().length();
							data.ResponseRaw = mMTSCRA.getResponseData();
							mActivity.onMagTekuDynamoDataReceived(data);
						}
					}
				}
				// Returning false lets Handler also run its own handleMessage, which is a no-op
				// for a plain Handler.
				return false;
			}
		});
		// The SDK gets mHandler so that its events reach the callback above.
		mMTSCRA = new MTSCRA(mActivity, mHandler);
	}

	/**
	 * Always returns true because the open only happens later on the main thread, and failures
	 * there are just logged. mType and the connection check are read when the runnable runs, not
	 * when it is posted.
	 */
	private boolean openDevice(final String DeviceName)
	{
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				synchronized (mMTuDLock)
				{
					try
					{
						// Skips the open if a connection is already up, so repeated open calls do
						// not reopen the reader.
						if (!isDeviceConnected())
						{
							mMTSCRA.setConnectionType(mType);
							mMTSCRA.setAddress(DeviceName);
							mMTSCRA.setConnectionRetry(true);
							mMTSCRA.openDevice();
						}
					}
					catch (Exception e)
					{
						Utils.LogErr(e);
					}
				}
			}
		});
		return true;
	}

	/**
	 * Unlike opening, closing runs synchronously on the caller's thread.
	 */
	public void closeDevice()
	{
		synchronized (mMTuDLock)
		{
			if (isDeviceConnected())
			{
				mMTSCRA.closeDevice();
			}
		}
	}

	public long getBatteryLevel()
	{
		synchronized (mMTuDLock)
		{
			return mMTSCRA.getBatteryLevel();
		}
	}

	public int getDeviceType()
	{
		synchronized (mMTuDLock)
		{
			return mType.ordinal();
		}
	}

	public String getFirmware()
	{
		synchronized (mMTuDLock)
		{
			return mMTSCRA.getFirmware();
		}
	}

	public String getMagTekDeviceSerial()
	{
		synchronized (mMTuDLock)
		{
			return mMTSCRA.getDeviceSerial();
		}
	}

	public String getSDKVersion()
	{
		synchronized (mMTuDLock)
		{
			return mMTSCRA.getSDKVersion();
		}
	}

	public boolean isDeviceConnected()
	{
		synchronized (mMTuDLock)
		{
			return mMTSCRA.isDeviceConnected();
		}
	}

	public boolean openAudioDevice()
	{
		synchronized (mMTuDLock)
		{
			mType = MTConnectionType.Audio;
			// An audio reader has no address, so an empty device name is passed.
			return openDevice("");
		}
	}

	public boolean openBLEDevice(String DeviceName)
	{
		synchronized (mMTuDLock)
		{
			mType = MTConnectionType.BLE;
			return openDevice(DeviceName);
		}
	}

	public boolean openBLEEMVDevice(String DeviceName)
	{
		synchronized (mMTuDLock)
		{
			mType = MTConnectionType.BLEEMV;
			return openDevice(DeviceName);
		}
	}

	public boolean openBLEEMVTDevice(String DeviceName)
	{
		synchronized (mMTuDLock)
		{
			mType = MTConnectionType.BLEEMVT;
			return openDevice(DeviceName);
		}
	}

	public boolean openBluetoothDevice(String DeviceName)
	{
		synchronized (mMTuDLock)
		{
			mType = MTConnectionType.Bluetooth;
			return openDevice(DeviceName);
		}
	}

	public boolean openUSBDevice()
	{
		synchronized (mMTuDLock)
		{
			// Stays null when no attached USB device matches; openDevice still posts the open with
			// a null address.
			String DeviceName = null;
			mType = MTConnectionType.USB;
			UsbManager usbManager = (UsbManager) mActivity.getSystemService(Context.USB_SERVICE);
			Map<String, UsbDevice> deviceList = usbManager.getDeviceList();
			Iterator<UsbDevice> deviceIterator = deviceList.values()
					.iterator();
			while (deviceIterator.hasNext())
			{
				UsbDevice device = deviceIterator.next();
				// 2049 (0x0801) is the MagTek USB vendor id
				if (device.getVendorId() == 2049)
				{
					DeviceName = device.getDeviceName();
					break;
				}
			}
			return openDevice(DeviceName);
		}
	}
}
