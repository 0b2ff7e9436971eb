package com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo;

import V2.l_2;
import V2.r_2;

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

/**
 * Wraps the card reader SDK object; mMTuDLock guards mType and every SDK call.
 */
public class MagTekuDynamo
{
	private BrowserMain mActivity;
	private final Object mMTuDLock = new Object();
	private r_2 mMTSCRA;
	private l_2 mType = l_2.Unknown;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Handler mHandler;

	public MagTekuDynamo(BrowserMain activity)
	{
		mActivity = activity;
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
						if ((msg.obj != null) && (mActivity != null))
						{
							MagTekuDynamoData data = new MagTekuDynamoData();
							data.EncryptionStatus = mMTSCRA.J();
							data.SDKVersion = mMTSCRA.S();
							data.ReaderType = mType.ordinal();
							data.TrackStatus = mMTSCRA.b0();
							data.KSN = mMTSCRA.M();
							data.MaskedTracks = mMTSCRA.Q();
							data.Track1Masked = mMTSCRA.W();
							data.Track2Masked = mMTSCRA.Y();
							data.Track3Masked = mMTSCRA.a0();
							data.Track1Encrypted = mMTSCRA.V();
							data.Track2Encrypted = mMTSCRA.X();
							data.Track3Encrypted = mMTSCRA.Z();
							// TrackDecodeStatus and TrackStatus are filled from the same getter.
							data.TrackDecodeStatus = mMTSCRA.b0();
							data.MagnePrintEncrypted = mMTSCRA.O();
							String str = mMTSCRA.P();
							data.MagnePrintStatus = str;
							data.Print = data.MagnePrintEncrypted;
							data.PrintStatus = str;
							data.CardIIN = mMTSCRA.C();
							data.CardName = mMTSCRA.E();
							data.CardLast4 = mMTSCRA.D();
							data.CardExpDate = mMTSCRA.B();
							data.CardSvcCode = mMTSCRA.G();
							data.CardPANLength = mMTSCRA.F();
							data.DeviceSerial = mMTSCRA.I();
							data.SessionID = mMTSCRA.T();
							data.CardStatus = mMTSCRA.H();
							data.FirmwarePartnumber = mMTSCRA.K();
							data.MagTekSN = mMTSCRA.N();
							data.TLVVersion = mMTSCRA.U();
							data.HashCode = mMTSCRA.L();
							data.CardDataCRC = mMTSCRA.A();
							// R() is called twice; if it returns null, length() throws.
							data.ResponseLength = mMTSCRA.R().length();
							data.ResponseRaw = mMTSCRA.R();
							mActivity.onMagTekuDynamoDataReceived(data);
						}
					}
				}
				// Returning false lets the Handler still run its own handleMessage after this
				// callback.
				return false;
			}
		});
		mMTSCRA = new r_2(mActivity, mHandler);
	}

	private boolean openDevice(final String DeviceName)
	{
		// The connection is made later on the main looper, so the true return only means the
		// attempt was queued, not that the device opened.
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				synchronized (mMTuDLock)
				{
					try
					{
						// mType is read when the runnable runs, so a later open call on another
						// transport can change which type is used.
						if (!isDeviceConnected())
						{
							mMTSCRA.h0(mType);
							mMTSCRA.f0(DeviceName);
							mMTSCRA.g0(true);
							mMTSCRA.d0();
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

	public void closeDevice()
	{
		synchronized (mMTuDLock)
		{
			if (isDeviceConnected())
			{
				mMTSCRA.t();
			}
		}
	}

	public long getBatteryLevel()
	{
		synchronized (mMTuDLock)
		{
			return mMTSCRA.z();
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
			return mMTSCRA.K();
		}
	}

	public String getMagTekDeviceSerial()
	{
		synchronized (mMTuDLock)
		{
			return mMTSCRA.I();
		}
	}

	public String getSDKVersion()
	{
		synchronized (mMTuDLock)
		{
			return mMTSCRA.S();
		}
	}

	public boolean isDeviceConnected()
	{
		synchronized (mMTuDLock)
		{
			return mMTSCRA.c0();
		}
	}

	public boolean openAudioDevice()
	{
		synchronized (mMTuDLock)
		{
			mType = l_2.Audio;
			// Audio readers need no device name, so an empty one is passed.
			return openDevice("");
		}
	}

	public boolean openBLEDevice(String DeviceName)
	{
		synchronized (mMTuDLock)
		{
			mType = l_2.BLE;
			return openDevice(DeviceName);
		}
	}

	public boolean openBLEEMVDevice(String DeviceName)
	{
		synchronized (mMTuDLock)
		{
			mType = l_2.BLEEMV;
			return openDevice(DeviceName);
		}
	}

	public boolean openBLEEMVTDevice(String DeviceName)
	{
		synchronized (mMTuDLock)
		{
			mType = l_2.BLEEMVT;
			return openDevice(DeviceName);
		}
	}

	public boolean openBluetoothDevice(String DeviceName)
	{
		synchronized (mMTuDLock)
		{
			mType = l_2.Bluetooth;
			return openDevice(DeviceName);
		}
	}

	public boolean openUSBDevice()
	{
		synchronized (mMTuDLock)
		{
			// Stays null when no attached USB device has the vendor id below, and null is then
			// passed on to openDevice.
			String DeviceName = null;
			mType = l_2.USB;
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
