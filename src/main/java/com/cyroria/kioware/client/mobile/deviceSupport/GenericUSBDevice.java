/*
 * Wraps one Android USB device that has a bulk IN/OUT endpoint pair. It finds the device by vendor
 * and product id, asks for permission when needed, and claims the first interface carrying both
 * directions. It then offers synchronous bulk reads and writes plus CDC serial control requests.
 * open() either connects directly or registers permissionsReceiver and requests permission, and a
 * grant leads on to connectToDevice. Failures are reported to the USBOpenListener and, when the
 * retry interval is non-negative, retried on this instance's HandlerThread through the retry
 * runnable. A detach broadcast closes the device and schedules that retry again; most methods
 * guard the open flag, connection and endpoints with the instance monitor.
 */
package com.cyroria.kioware.client.mobile.deviceSupport;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class GenericUSBDevice
{
  protected Context context = null;
  protected UsbManager usbManager = null;
  protected UsbDevice usbDevice = null;
  protected UsbDeviceConnection usbConnection = null;
  protected UsbInterface usbInterface = null;
  protected UsbEndpoint readEndpoint = null;
  protected UsbEndpoint writeEndpoint = null;
  protected boolean open = false;

  protected Handler handler = null;
  protected HandlerThread bgThread = null;

  protected USBOpenListener openCallback = null;

  /**
   * Used both for the PendingIntent sent with the permission request and for the filter of
   * permissionsReceiver, which ignores any other action.
   */
  protected static final String ACTION_USB_PERMISSION = "com.cyroria.kioware.client.mobile.deviceSupport.GenericUSBDevice.USB_PERMISSION";

  private int vendorId = 0;
  private int productId = 0;

  /**
   * Delay in milliseconds passed to postDelayed; any negative value disables retries, and the
   * one-argument constructor passes 0, so a failed open is retried at once.
   */
  private long retryInterval = 0;

  /**
   * Size of the buffer for each single bulk read; readBytes never returns more than this many
   * bytes per call.
   */
  private int readBufSize = 1024;
  private int readTimeout = 20; //milliseconds
  private int writeTimeout = 100; //milliseconds

  /**
   * Counted up per construction only to name each instance's thread, giving "usb0", "usb1" and so
   * on.
   */
  protected static int deviceCount = 0;

  public GenericUSBDevice(Context context) {
    this(context, 0, 0, 0);
  }

  public GenericUSBDevice(Context context, int vendorId, int productId, long retryInterval)
  {
    this.context = context;
    this.vendorId = vendorId;
    this.productId = productId;
    this.retryInterval = retryInterval;

    usbManager = (UsbManager)context.getSystemService(context.USB_SERVICE);

    bgThread = new HandlerThread("usb" + deviceCount);
    bgThread.start();

    handler = new Handler(bgThread.getLooper());

    deviceCount++;
  }

  /**
   * Re-runs open with the callback stored by the last open call; close removes it from the handler
   * before anything else.
   */
  protected Runnable retry = new Runnable() {
    @Override
    public void run() {
      open(openCallback);
    }
  };

  protected BroadcastReceiver permissionsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Locks the outer instance so a permission result cannot interleave with open or close.
      synchronized (GenericUSBDevice.this) {
        String action = intent.getAction();
        if (!action.equals(ACTION_USB_PERMISSION)) {
          return;
        }

        // A device opened meanwhile by another path ignores the late permission result.
        if(open) {
          return;
        }

        try {
          // The receiver is one-shot; the exception from unregistering one that is already gone is
          // swallowed.
          context.unregisterReceiver(permissionsReceiver);
        } catch (Exception e) {}

        UsbDevice dev = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        boolean permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);

        if(permissionGranted && dev != null) {
          try {
            boolean status = connectToDevice(dev);

            if(openCallback != null) {
              openCallback.onOpen(status);
            }
            if(status == false && getRetryInterval() >= 0) {
              handler.postDelayed(retry, getRetryInterval());
            }

          }
          catch(Exception e) {
          }
        }
        else {
          Utils.LogWarn("Permission denied to access USB device: VID " + getVendorId() + ", PID " + getProductId());
          try {
            if(openCallback != null) {
              openCallback.onOpen(false);
            }
          } catch(Exception e) {}
        }
        return;
      }
    }
  };

  protected BroadcastReceiver deviceDetached = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      UsbDevice dev = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
      // Matches on both device id and device name of the currently held device.
      if(dev != null && dev.getDeviceId() == usbDevice.getDeviceId() && dev.getDeviceName().equals(usbDevice.getDeviceName())) {
        Utils.LogWarn("USB device detached: VID " + getVendorId() + ", PID " + getProductId());
        // onDetached runs on the broadcast thread, while close is posted to the handler thread
        // with retry_with_backoff true so reconnection starts after retryInterval.
        onDetached();
        handler.post(new Runnable() {
          @Override
          public void run() {
            close(true);
          }
        });
      }
    }
  };

  /**
   * Returns the first matching entry of the system's device map, with -1 as a wildcard; for
   * example vendorId -1 and productId 5 matches product 5 from any vendor. HashMap order is
   * unspecified, so with several matches the one picked is arbitrary, and with ids 0 only devices
   * reporting 0 match.
   */
  protected UsbDevice getDevice()
  {
    HashMap<String, UsbDevice> list = usbManager.getDeviceList();
    for(String key : list.keySet()) {
       UsbDevice dev = list.get(key);
      if((getProductId() == -1 || dev.getProductId() == getProductId()) && (getVendorId() == -1 || dev.getVendorId() == getVendorId())) {
        return dev;
      }
    }
    return null;
  }

  /**
   * Called with the lock held from open and permissionsReceiver; on any failure it returns false
   * and leaves open unset.
   */
  protected boolean connectToDevice(UsbDevice device)
  {
    usbDevice = device;

    // Pick the first interface that has both an IN and an OUT endpoint
    for(int i = 0; i < usbDevice.getInterfaceCount(); i++) {
      UsbInterface intrfc = usbDevice.getInterface(i);
      // Holds each candidate in turn, so after the loop it is non-null even if no interface
      // qualified; the endpoint check below decides validity.
      usbInterface = intrfc;
      for (int j = 0; j < intrfc.getEndpointCount(); j++) {
        UsbEndpoint ep = intrfc.getEndpoint(j);
          // Within one interface the last IN and the last OUT endpoint seen win.
          if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
            readEndpoint = ep;
          }
          else if(ep.getDirection() == UsbConstants.USB_DIR_OUT) {
            writeEndpoint = ep;
          }
      }
      if(readEndpoint != null && writeEndpoint != null) {
        break;
      }
      else {
        // Reset so endpoints of a half-matching interface never pair with one from a later
        // interface.
        readEndpoint = null;
        writeEndpoint = null;
      }
    }

    if(usbInterface == null || readEndpoint == null || writeEndpoint == null) {
        Utils.LogWarn("No valid interfaces/endpoints available for USB device: VID " + getVendorId() + ", PID " + getProductId());
        return false;
    }

    usbConnection = usbManager.openDevice(usbDevice);

    if(usbConnection == null) {
      Utils.LogWarn("Could not open connection to USB device: VID " + getVendorId() + ", PID " + getProductId());
      return false;
    }

    // Passing true lets Android detach a kernel driver bound to the interface.
    if(usbConnection.claimInterface(usbInterface, true) == false) {
      Utils.LogWarn("Could not claim USB interface: VID " + getVendorId() + ", PID " + getProductId());
      usbConnection.close();
      usbConnection = null;
      return false;
    }

    // Registered only after a successful claim, matching the unregister in close.
    context.registerReceiver(deviceDetached, new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED));

    // Set before the onOpen hook so subclasses see an open device.
    open = true;
    onOpen();

    Utils.LogDebug("USB device connected: VID " + getVendorId() + ", PID " + getProductId());
    return true;
  }


  /**
   * If already open it reports true at once and leaves the stored callback unchanged; otherwise
   * the callback is stored for retries and for the permission path.
   */
  public void open(USBOpenListener callback)
  {
    synchronized (this) {
      if (open) {
        try {
          if (callback != null) {
            callback.onOpen(true);
          }
        } catch (Exception e) {}
        return;
      }

      openCallback = callback;

      UsbDevice device = getDevice();
      if(device == null) {
        Utils.LogErr("device null");
        try {
          if(callback != null) {
            callback.onOpen(false);
          }
        }
        catch(Exception e) {
        }
        // With no device present the callback gets false on every attempt before the next retry is
        // scheduled.
        if (getRetryInterval() >= 0) {
          handler.postDelayed(retry, getRetryInterval());
        }
        return;
      }

      if(usbManager.hasPermission(device)) {
        try {
          boolean status = connectToDevice(device);

          if(callback != null) {
            callback.onOpen(status);
          }

          if(status == false && getRetryInterval() >= 0) {
            handler.postDelayed(retry, getRetryInterval());
          }

        }
        catch(Exception e) {
          Utils.LogErr(e);
        }
      }
      else {
        Intent intent = new Intent(ACTION_USB_PERMISSION);
        intent.setPackage(context.getPackageName());
        // The mutable flag lets the system add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED, and
        // setPackage above limits the broadcast to this app; the callback fires later from
        // permissionsReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, UtilsBase.PendingIntent_MutableFlag);
        IntentFilter usbFilter = new IntentFilter(ACTION_USB_PERMISSION);
        com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(context, permissionsReceiver, usbFilter, false);
        usbManager.requestPermission(device, pendingIntent);
      }
    }
  }

  public boolean close() {
    return close(false);
  }

  /**
   * Removes a pending retry first so a scheduled open cannot reopen; when open it also clears
   * every handler message. Returns true in both cases.
   */
  protected boolean close(boolean retry_with_backoff)
  {
    synchronized (this) {
      handler.removeCallbacks(retry);

      if (open) {
        handler.removeCallbacksAndMessages(null);

        usbConnection.releaseInterface(usbInterface);
        usbConnection.close();

        usbConnection = null;
        usbInterface = null;
        readEndpoint = null;
        writeEndpoint = null;
        usbDevice = null;

        try {
          context.unregisterReceiver(deviceDetached);
        } catch (Exception e) {
        }

        // Runs after the connection is released and fields cleared but before open turns false.
        onClose();
        open = false;

        Utils.LogDebug("USB device closed: VID " + getVendorId() + ", PID " + getProductId());

        // Only the detach path passes true, so an explicit close() never schedules reconnection.
        if (retry_with_backoff) {
          if (getRetryInterval() >= 0) {
            handler.postDelayed(GenericUSBDevice.this.retry, getRetryInterval());
          }
        }

        return true;
      }

      return true;
    }
  }

  protected void onClose() {}
  protected void onOpen() {}
  protected void onDetached() {}

  /**
   * The device must be open. It blocks up to readTimeout ms; with a 1024-byte buffer and 7 bytes
   * received it returns a 7-byte copy. A timeout or error gives an empty array, so callers cannot
   * tell the two apart.
   */
  public byte[] readBytes()
  {
    synchronized (this) {

      byte[] buf = new byte[readBufSize];
      int rcvd = usbConnection.bulkTransfer(readEndpoint, buf, buf.length, readTimeout);

      if (rcvd > 0) {
        byte[] result = new byte[rcvd];
        System.arraycopy(buf, 0, result, 0, rcvd);

        return result;
      } else {
        return new byte[0];
      }
    }
  }

  public String readHex() {
    byte[] bytesReceived = readBytes();
    return Utils.bytesToHex(bytesReceived);
  }

  public String readStringAsUtf8() {
    byte[] bytesReceived = readBytes();
    // An empty read yields an empty string.
    return new String(bytesReceived, 0, bytesReceived.length, StandardCharsets.UTF_8);
  }

  public int writeBytes(byte[] bytesToSend) {
    synchronized (this) {
      // Sends the whole array in one transfer and returns bulkTransfer's count, negative on
      // failure.
      return usbConnection.bulkTransfer(writeEndpoint, bytesToSend, bytesToSend.length, writeTimeout);
    }
  }

  public int writeHex(String dataToSend) {
    byte[] bytesToSend = Utils.hexToBytes(dataToSend);
    return writeBytes(bytesToSend);
  }

  public int writeStringAsUtf8(String dataToSend) {
    byte[] bytesToSend = dataToSend.getBytes(StandardCharsets.UTF_8);
    return writeBytes(bytesToSend);
  }

  public boolean isOpen() {
    synchronized (this) {
      return open;
    }
  }

  protected long getRetryInterval() {
    return retryInterval;
  }

  public int getVendorId() {
    return vendorId;
  }

  public int getProductId() {
    return productId;
  }

  // Sets timeouts for reading/writing data
  public void setTimeouts(int readTimeout, int writeTimeout) {
    synchronized (this) {
      this.readTimeout = readTimeout;
      this.writeTimeout = writeTimeout;
    }
  }

  public void setReadBufSize(int value) {
    synchronized (this) {
      readBufSize = value;
    }
  }

  // CDC SET_CONTROL_LINE_STATE: raises or drops DTR and RTS together
  public void setDtrRts(boolean enabled) {
    int TIMEOUT = 1000;
    // Request type 0x21 is host-to-device, class, interface; request 34 is 0x22, and value bit 0
    // is DTR and bit 1 is RTS, so 0x3 sets both. Index 0 targets interface 0 whatever interface
    // was claimed.
    usbConnection.controlTransfer(0x21, 34, (enabled ? 0x3 : 0x0), 0, null, 0, TIMEOUT);
  }

  // CDC SET_LINE_CODING: little-endian baud rate, stop bits, parity, data bits
  public void setLineCoding(int baudRate, StopBits stopBits, Parity parity, DataBits dataBits) {
    int TIMEOUT = 1000;
    // Baud rate is split low byte first: 9600 becomes 0x80, 0x25, 0x00, 0x00. Stop bits use the
    // line coding code, not the count.
    byte[] msg = {
        (byte) (baudRate & 0xff),             (byte) ((baudRate>>>8) & 0xff),
        (byte) ((baudRate>>>16) & 0xff),      (byte) ((baudRate>>>24) & 0xff),
        (byte) (stopBits.getLineCodingValue()), (byte) parity.getValue(),
        (byte) dataBits.getValue() };
    usbConnection.controlTransfer(0x21, 0x20, 0, 0, msg, msg.length, TIMEOUT);
  }

  /**
   * Discards data until a read returns 0 or less, so a device that keeps streaming keeps this loop
   * running.
   */
  public void flushReadBuffer() {
    byte[] buf = new byte[readBufSize];
    int readBytesCount;
    do {
      readBytesCount = usbConnection.bulkTransfer(readEndpoint, buf, buf.length, readTimeout);
    } while(readBytesCount > 0);
  }

  /**
   * Values follow the CDC parity order sent by setLineCoding.
   */
  public enum Parity {
    None(0),
    Odd(1),
    Even(2),
    Mark(3),
    Space(4);

    private int value;

    private Parity(int value) {
      this.value = value;
    }

    /**
     * Unknown values fall back to None.
     */
    public static Parity fromValue(int value) {
      for (Parity p : Parity.values()) {
        if (p.getValue() == value) {
          return p;
        }
      }
      return None;
    }

    public int getValue() {
      return this.value;
    }
  }

  /**
   * value is the count code (3 meaning one and a half), while lineCodingValue is the CDC code 0, 1
   * or 2 sent to the device.
   */
  public enum StopBits {
    One(1, 0),
    Two(2, 2),
    OneAndHalf(3, 1);

    private int value;
    private int lineCodingValue;

    private StopBits(int value, int lineCodingValue) {
      this.value = value;
      this.lineCodingValue = lineCodingValue;
    }

    /**
     * Matches the count code, so fromValue(3) gives OneAndHalf; unknown values give One.
     */
    public static StopBits fromValue(int value) {
      for (StopBits stopBits : StopBits.values()) {
        if (stopBits.getValue() == value) {
          return stopBits;
        }
      }
      return One;
    }

    public int getLineCodingValue() {
      return this.lineCodingValue;
    }

    public int getValue() {
      return this.value;
    }
  }

  /**
   * The value is sent unchanged as the data bits byte.
   */
  public enum DataBits {
    Five(5),
    Six(6),
    Seven(7),
    Eight(8),
    Sixteen(16);

    private int value;

    private DataBits(int value) {
      this.value = value;
    }

    /**
     * Unknown values fall back to Eight.
     */
    public static DataBits fromValue(int value) {
      for (DataBits dataBits : DataBits.values()) {
        if (dataBits.getValue() == value) {
          return dataBits;
        }
      }
      return Eight;
    }

    public int getValue() {
      return this.value;
    }
  }
}
