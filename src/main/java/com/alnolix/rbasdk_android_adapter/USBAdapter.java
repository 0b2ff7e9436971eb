package com.alnolix.rbasdk_android_adapter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This adapter can be used to send and receive messages to/from the SmartPOS device
 * via USB.
 * <p>
 * When the application has no permission for the device yet, a permission request
 * is sent to the user, who can allow/deny the access.
 */
public class USBAdapter extends RBASDKAdapter {
  // broadcast action used for the USB permission request
  public static final String ACTION_REQUEST_USB_PERMISSION = "RBA_SDK.REQUEST_USB_PERMISSION";
  private static final int IngenicoVendorId  = 0x0B00; 
  private static final int IngenicoVendorId2 = 0x1000; 
  private static final int IngenicoVendorId3 = 0x079B; 

  private UsbDevice 					m_device=null;
  private UsbInterface 				m_intf=null;
  private UsbEndpoint 				m_ep_in=null;
  private UsbEndpoint 				m_ep_out=null;
  private UsbDeviceConnection m_connection=null;
  
  private byte[]              m_recvdData = new byte[1];

  /**
	 * If m_forceClaim when claimInterface is true, Android USB service will disconnect
	 * from any existing kernel drivers for the USB interface. 
   */
  private boolean 						m_forceClaim=true;

  /**
   * Only device classes 0x00 and 0x02 qualify; protocol 0x01 ignores the given IDs and accepts any
   * of the three vendor IDs, protocol 0x00 requires an exact vendor and product match, and any
   * other protocol value matches nothing.
   */
  private boolean SelectDevice (UsbDevice dev, int vendorid, int deviceid, int protocol) {
    // select devices matching one of following two rules:
    //
    //    protocol 0x01 means any device with an Ingenico vendor ID
    //    protocol 0x00 means device with the given vendor ID and product ID

    if ((dev.getDeviceClass()!=0x02) && (dev.getDeviceClass()!=0x00)) {        // CDC-ACM/HID only
      return false;
    }

    return ((protocol == 0x01) && ((dev.getVendorId()==IngenicoVendorId)||(dev.getVendorId()==IngenicoVendorId2)||(dev.getVendorId()==IngenicoVendorId3))) ||   // Ingenico devices only
           ((protocol == 0 ) && (dev.getVendorId()==vendorid) && (dev.getProductId()==deviceid));
  }

  private boolean SelectInterfaceEndPoints(UsbDevice dev) {
    UsbEndpoint ep;
    int intf_class;

    // Class 0x00 is handled as HID and class 0x02 as CDC; the rest of the adapter branches on the
    // same two values.
    if (dev.getDeviceClass()==0) {
      intf_class = UsbConstants.USB_CLASS_HID;
    } else if (dev.getDeviceClass()==2) {
      intf_class = UsbConstants.USB_CLASS_CDC_DATA;
    } else {
      return false;
    }
    
    // The fields are cleared first so that a failed search cannot leave endpoints from an earlier
    // device behind.
    m_intf=null;
    m_ep_out=null;
    m_ep_in=null;
    
    for (int i=0; i<dev.getInterfaceCount(); i++) {
      UsbInterface intf = dev.getInterface(i);
      
      if (intf.getInterfaceClass() != intf_class) {
        continue;
      }
      m_intf = intf;
      for (int j=0; j<m_intf.getEndpointCount(); j++) {
        ep = intf.getEndpoint(j);
        // Direction 0 is host-to-device (OUT) and 128 is device-to-host (IN); if an interface has
        // several of either, the last one wins.
        if (ep.getDirection() ==   0) m_ep_out = ep;
        if (ep.getDirection() == 128) m_ep_in  = ep;
      }
      // Only the first interface of the matching class is examined, even when it lacks one of the
      // endpoints.
      break;
    }
    if ((m_ep_out == null) || (m_ep_in  == null) || (m_intf    == null)) {
      m_intf=null;
      m_ep_out=null;
      m_ep_in=null;
      return false;
    }

    return true;
  }

  private int SendCOM(byte[] buf) {
  	int maxPacketSize, length, offset;
  	int timeout = 1000;   // 1 sec
  	
    try {
      maxPacketSize = m_ep_out.getMaxPacketSize();
      length = buf.length;
      offset = 0;
      byte[] portion = new byte[maxPacketSize];

      while (length > offset) {
        // Example: with a 64-byte packet size, 150 bytes are sent as 64 + 64 + 22.
        int size = ((length-offset) >= maxPacketSize) ? maxPacketSize : (length-offset);
        System.arraycopy(buf, offset, portion, 0, size);
        int sent = m_connection.bulkTransfer(m_ep_out, portion, size, timeout);
        // A negative transfer result is passed straight back to the caller, so bytes already sent
        // are not reported.
        if (sent<0) return sent;
        offset += size;
      }
    } catch (Exception e) {
      Log.e("USBAdapter::SendCOM...", "exception: " + e);
      return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
    }

    return offset;
  }

  private int SendHID(byte[] buf) {
    int maxPacketSize, length, offset;
    int timeout = 1000;   // 1 sec
  	
    try {
      maxPacketSize = m_ep_out.getMaxPacketSize();
      length = buf.length;
      offset = 0;
      byte[] portion = new byte[maxPacketSize];

      while (length > offset) {
        // Each report carries two header bytes, leaving maxPacketSize-2 payload bytes. Example:
        // with a 64-byte packet, 150 bytes are sent as 62 + 62 + 26.
        int size = ((length-offset) >= (maxPacketSize-2)) ? (maxPacketSize-2) : (length-offset);
        portion[0] = 2;                 // HID Report ID
        // The length is stored in one byte, which holds because the payload is never larger than
        // maxPacketSize-2.
        portion[1] = (byte)size;        // HID Report Length
        System.arraycopy(buf, offset, portion, 2, size);
        // A full packet is always sent, and the bytes after the payload keep whatever the previous
        // report left there.
        int sent = m_connection.bulkTransfer(m_ep_out, portion, maxPacketSize, timeout);
        if (sent<0) return sent;
        offset += size;
      }
    } catch (Exception e) {
      Log.e("USBAdapter::SendHID...", "exception: " + e);
      return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
    }

    return offset;
  }

	/**
   * Open connection to USB device with given USB vendor ID and product ID.
   * When same USB card is connected to other USB port, the connect
   * is possible but only this applicaiton can use the card.
   * @param  vendorid  vendor ID 
   * @param  deviceid  product ID 
   * @param  protocol  1 to select any Ingenico device, 0 to select by vendor ID and product ID
   * @return success code if device was opened successfully, otherwise error code
   */
	public int Connect (int vendorid, int deviceid, int protocol) {
	  UsbManager usb;
  	
  	Log.i ("USBAdapter::Connect...", "-->");
    if (m_ctx == null) {
      Log.e("USBAdapter::Connect ... ", "Application Contect is not available");
      Log.e("USBAdapter::Connect ... ", "Set Context by RBASDKAdapter.SetApplicationContext(Context ctx)");
      return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
    }
    usb = (UsbManager)m_ctx.getSystemService(Context.USB_SERVICE);
    if (usb==null) {
      Log.e("USBAdapter::Connect ... ", "Context.USB_SERVICE is not available");
      Log.e("USBAdapter::Connect ... ", "Try to include a <uses-feature> in manifest");
      Log.e("USBAdapter::Connect ... ", "<uses-feature android:name=\"android.hardware.usb.host\" />");
      Log.e("USBAdapter::Connect ... ", "<uses-sdk android:minSdkVersion=\"12\" />");
      return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
    }

    HashMap<String, UsbDevice> devices = usb.getDeviceList();
    if (devices == null) {
      Log.e("USBAdapter::Connect ... ", "USB Device List is null");
      return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
    }
  	
    Iterator<UsbDevice> i = devices.values().iterator();
    while (i.hasNext()) {
      UsbDevice dev = i.next();
      Log.i("USBAdapter::Connect ... ", "device=" + dev);
      if (SelectDevice(dev, vendorid, deviceid, protocol)) {
        if (SelectInterfaceEndPoints(dev)) {
          m_device = dev;
          // The first device that passes both the device and the endpoint checks is used.
          break;
        }
      }
      Log.i("USBAdapter::Connect ... ", "ignore device");
    }
    if (m_device != null) {
      // Interface 0 is checked here, which need not be the interface whose endpoints were chosen
      // above; the chosen interface is the one claimed below.
      UsbInterface intf = m_device.getInterface(0);
      if (intf.getEndpoint(0).getType() != UsbConstants.USB_ENDPOINT_XFER_INT) {
      	Log.w ("USBAdapter::Connect...", "End point is not interruptible.");
      	return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
      }

      // request permission from the user to access the device.
      // if permission is already allowed, skip
      if(usb.hasPermission(m_device)) {
      	m_connection = usb.openDevice (m_device);
      	if (m_connection!=null) {
          // With force set to true, any kernel driver bound to the interface is detached.
          if (m_connection.claimInterface (m_intf, m_forceClaim) == true) {
          	Log.i ("USBAdapter::Connect...", "Claim device success");
          	return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
          }
          m_connection.close();
      	}
      	Log.e ("USBAdapter::Connect...", "Claim device error");
      	return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR);
      } else {
        Log.e ("USBAdapter::Connect...", "Request permition for USB");
        if (m_act == null) {
          Log.e("USBAdapter::Connect ... ", "Application Activity is not available");
          Log.e("USBAdapter::Connect ... ", "Set Activity by RBASDKAdapter.SetActivity(Activity act)");
          return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
        }
        // the usb permission action is defined in USBAdapter class
        int piFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(m_act, 0, new Intent(ACTION_REQUEST_USB_PERMISSION).setPackage(m_act.getPackageName()), piFlags);
        usb.requestPermission(m_device, mPermissionIntent);
      }
  	}
    Log.e("USBAdapter::Connect...", "Error: resources not available");
    return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
  }

	/**
	 * Disconnect USB communication - not synchronized with receive thread
	 */
  public int Disconnect() {
    try {
      if (m_intf != null) {
        // Throws if m_connection is null; the empty catch below swallows it, so the fields are
        // then left set and success is still returned.
        m_connection.releaseInterface(m_intf);
      }
      m_connection.close();
      m_device  = null;
      m_intf    = null;
      m_ep_out  = null;
      m_ep_in   = null;
    } catch (Exception e) { }
    return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_SUCCESS);
  }


	/**
	 * Return data received in the last Recevie() call
	 * @return Received data byte array
	 */
  public byte[] GetReceivedData() {
    return m_recvdData;
  }

  /**
   * Receive data from USB port
   * @return the received byte length.
   */
  public int Receive() {
  	int type;
  	
    // Throws if no device is connected, because m_device is null.
    type = m_device.getDeviceClass();
    switch (type) {
      case 0x00:              // HID
        return ReceiveHID();
      case 0x02:              // CDC
        return ReceiveCOM();
    }
    return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
  }

  /**
   * Receive data from USB port
   * @return the received byte length.
   */
  public int ReceiveCOM() {
  	int maxPacketSize = 0;

  	try {
  		maxPacketSize = m_ep_in.getMaxPacketSize();
  		ByteBuffer buf = ByteBuffer.allocate(maxPacketSize);

  		UsbRequest req = new UsbRequest();
  		if (!req.initialize(m_connection, m_ep_in)) {
        Log.e("USBAdapter::ReceiveCOM ... ", "<-- UsbRequest initialize error");
        return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
      }

      // Queue a single read and wait for it to complete
      req.queue(buf, maxPacketSize);
      while (true) {
  			// requestWait blocks until some queued request completes; any other request is treated
  			// as an error.
  			if (m_connection.requestWait() == req) {
  				// After the transfer, the buffer position holds the number of bytes received. On 0
  				// the previous data is kept.
  				int ret = buf.position();
  				if (ret > 0) {
            m_recvdData = new byte[ret];
            for (int i=0; i<ret; i++) m_recvdData[i] = buf.get(i);
          }
  				return ret;
  			} else {
          Log.e ("USBAdapter::ReceiveCOM...", "requestWait failed");
          return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
  			}
  		}				
  	} catch (Exception e) {
      Log.e ("USBAdapter::ReceiveCOM...", "exception: " + e);
      return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
		}
  }

  /**
   * Receive data from USB port
   * @return the received byte length.
   */
  public int ReceiveHID() {
  	int maxPacketSize = 0;

  	try {
  		maxPacketSize = m_ep_in.getMaxPacketSize();
  		ByteBuffer buf = ByteBuffer.allocate(maxPacketSize);

  		UsbRequest req = new UsbRequest();
  		if (!req.initialize(m_connection, m_ep_in)) {
        Log.e("USBAdapter::ReceiveHID ... ", "<-- UsbRequest initialize error");
        return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
  		}

  		// Queue a single read and wait for it to complete
  		req.queue(buf, maxPacketSize);
  		while (true) {
  			if (m_connection.requestWait() == req) {
  				// Byte 1 is the report length and the payload starts at byte 2, matching the
  				// layout SendHID writes.
  				int ret = buf.get(1);
          if (ret > 0) {
            m_recvdData = new byte[ret];
            for (int i=0; i<ret; i++) m_recvdData[i] = buf.get(2 + i);
          }
  				return ret;
  			} else {
          Log.e ("USBAdapter::ReceiveHID...", "requestWait failed");
          return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
  			}
  		}				
  	} catch (Exception e) {
      Log.e ("USBAdapter::ReceiveHID...", "exception: " + e);
      return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
		}
  }

  /**
   * Send data to USB native socket
   * @return the sent byte length. negative value if error occurer.
   */
  public int Send(byte[] buf) {
  	int type;

    type = m_device.getDeviceClass();
    switch (type) {
      case 0x00:              // HID
        return SendHID(buf);
      case 0x02:              // CDC
        return SendCOM(buf);
    }
    return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
  }

  /**
   * Send single character via USB native socket.
   * @return the sent byte length. negative value if error occurer.
   */
  public int SendByte(byte b) {
  	byte [] buf = new byte [1];
  	
  	buf[0]=b;
    return Send (buf);
  }

}
