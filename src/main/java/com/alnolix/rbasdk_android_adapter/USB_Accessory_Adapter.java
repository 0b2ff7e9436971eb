/*
 * Carries the RBASDKAdapter byte transport over an Android USB accessory connection. Connect needs
 * the base class context and picks the last attached accessory. If the app already has permission,
 * Connect opens the accessory and wraps its one file descriptor in an input stream and an output
 * stream. Without permission it asks for it through a broadcast PendingIntent and reports
 * not-available, so Connect must be called again once permission is granted. Send, SendByte and
 * Receive all use those streams, and Receive keeps what it read for GetReceivedData.
 */
package com.alnolix.rbasdk_android_adapter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * USB_Accessory_Adapter provides the USB Accessory implementation of RBASDKAdapter.
 */
@SuppressWarnings("deprecation")
public class USB_Accessory_Adapter extends RBASDKAdapter {
	/**
	 * Action of the broadcast the system sends back with the permission result; Connect limits it
	 * to this app's package.
	 */
	public static final String ACTION_REQUEST_USB_PERMISSION = "RBA_SDK.REQUEST_USB_PERMISSION";
	private UsbAccessory m_device;
	/**
	 * Starts as one zero byte, so GetReceivedData returns an array even before any Receive.
	 */
	private byte[] m_recvdData = new byte[1];
	/**
	 * Both streams wrap this descriptor, and Disconnect closes it after them.
	 */
	ParcelFileDescriptor m_fileDescriptor;
	FileInputStream m_inputStream;
	FileOutputStream m_outputStream;

	@Override
	public byte[] GetReceivedData() {
		// Returns the array itself, which each Receive that finds data replaces with a new one; a
		// Receive returning 0 leaves the old bytes here.
		return m_recvdData;
	}

	@Override
	public int Connect(int vendorID, int productID, int baudRate) {
		Log.i("USB_Accessory_Adapter::Connect...", "-->");
		if (m_ctx == null) {
			Log.e("USB_Accessory_Adapter::Connect ... ",
					"Application Contect is not available");
			Log.e("USB_Accessory_Adapter::Connect ... ",
					"Set Context by RBASDKAdapter.SetApplicationContext(Context ctx)");
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
		}
		UsbManager usbManager = (UsbManager) m_ctx
				.getSystemService(Context.USB_SERVICE);

		if (usbManager==null)
		{
			Log.e("USB_Accessory_Adapter::Connect ... ",
					"Context.USB_SERVICE is not available");
			Log.e("USB_Accessory_Adapter::Connect ... ",
					"Try to include a <uses-feature> in manifest");
			Log.e("USB_Accessory_Adapter::Connect ... ",
					"<uses-feature android:name=\"android.hardware.usb.host\" />");
			Log.e("USB_Accessory_Adapter::Connect ... ",
					"<uses-sdk android:minSdkVersion=\"12\" />");
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
		}
		UsbManager mgr = (UsbManager) m_ctx
				.getSystemService(Context.USB_SERVICE);
		UsbAccessory[] devlList = mgr.getAccessoryList();

		if (devlList == null) {
			Log.e("USB_Accessory_Adapter::Connect ... ", "USB Device List is null");
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
		}

		// the last accessory in the list is the one used
		for (UsbAccessory device : devlList) {
			// An empty list leaves m_device unchanged, so a repeat call still uses an accessory
			// found earlier.
			m_device = device;
			Log.i("USB_Accessory_Adapter::Connect ... ", "device="
					+ m_device);
		}

		if (m_device != null) {
			if (usbManager.hasPermission(m_device)) {
				m_fileDescriptor = usbManager.openAccessory(m_device);
				if(m_fileDescriptor != null)
				{
					FileDescriptor fileDescriptor = m_fileDescriptor
							.getFileDescriptor();
					// Input and output share one descriptor: reads come from the accessory, writes
					// go to it.
					m_inputStream = new FileInputStream(fileDescriptor);
			        m_outputStream = new FileOutputStream(fileDescriptor);
			        Log.i("USB_Accessory_Adapter::Connect...", "Open Accessory success");
					return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
				}
				else
				{
					Log.e("USB_Accessory_Adapter::Connect...", "Open Accessory error");
					return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR);
				}
			} else {
				Log.e("USB_Accessory_Adapter::Connect...", "Request permition for USB");
		
				if (m_act == null) {
					Log.e("USB_Accessory_Adapter::Connect ... ",
							"Application Activity is not available");
					Log.e("USB_Accessory_Adapter::Connect ... ",
							"Set Activity by RBASDKAdapter.SetActivity(Activity act)");
					return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
				}
				else
				{
					// Request code 0, mutable so the system can add the result extras; the reply
					// arrives as a broadcast carrying ACTION_REQUEST_USB_PERMISSION.
					int piFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : 0;
					PendingIntent mPermissionIntent= PendingIntent.getBroadcast(m_act, 0, new Intent(ACTION_REQUEST_USB_PERMISSION).setPackage(m_act.getPackageName()), piFlags);
					// The request is asynchronous, so control falls through to the not-available
					// return below and the caller retries Connect after the reply.
					usbManager.requestPermission(m_device, mPermissionIntent);
				}
			}
		}
		// Reached when no accessory was found or after a permission request was sent.
		Log.e("USB_Accessory_Adapter::Connect...", "Error: resources not available");
		return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
	}

	@Override
	public int Send(byte[] data) {
		try {
			m_outputStream.write(data);
		} catch (IOException e) {
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
		}
		// Success reports the whole array length, since write either writes every byte or throws.
		return data.length;
	}

	@Override
	public int Receive() {
		try {
			// With, for example, 5 bytes available, a new 5-byte buffer is filled and 5 is
			// returned; with 0 nothing is read and 0 is returned.
			int len = m_inputStream.available();
			if(len > 0)
			{
				m_recvdData = new byte[len];
				m_inputStream.read(m_recvdData, 0, len);
			}
			return len;
			
		} catch (Exception e) {
			// Catching Exception also turns a stream that Connect never opened into this IO error
			// code.
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
		}
	}

	/**
	 * Always reports success. A close failure is ignored, and m_fileDescriptor is closed as well.
	 */
	@Override
	public int Disconnect() {
		try {
			m_inputStream.close();
			m_outputStream.close();
		} catch (IOException e) {
		}
		try {
			m_fileDescriptor.close();
		} catch (IOException e) {
		}

		return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
	}

	@Override
	public int SendByte(byte data) {
		try {
			// write(int) sends only the low 8 bits, so the byte goes out as given, and the count
			// returned is always 1.
			m_outputStream.write(data);
		} catch (IOException e) {
			return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
		}
		return 1;
	}
	
	
}
