/*
 * Drives a USB range sensor matched by its vendor and product IDs. onOpen sends the link settings
 * and starts a read loop on a Handler, and onClose stops that loop. Each read parses a three-digit
 * reading, stores it for getLastReadDistance and tells the listener whether it lies within the set
 * range.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar;

import android.content.Context;
import android.os.Handler;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.deviceSupport.GenericUSBDevice;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProxSonarDevice extends GenericUSBDevice
{
  public static final float MAX_SENSOR_VALUE = 124f;
  private ProxSonarWithinRangeListener withinRangeCallback;
  private int range = 0;
  /**
   * Bound to the looper of the thread that builds this device, so the read loop and its blocking
   * transfer run there.
   */
  private Handler handler = new Handler ();
  private AtomicInteger mLastReadDistance = new AtomicInteger (0);
  /**
   * The whole text must match; for "R045 P1\r", group 1 gives 45.
   */
  private Pattern regex = Pattern.compile (".*R(\\d{3})\\sP\\d\\r.*?");

  private Runnable checkUserPresence = new Runnable ()
  {
    @Override
    public void run ()
    {
      byte[] bytes = new byte[100];

      // Waits up to 500 ms; a failed or short read is skipped, but the loop still reschedules.
      int numBytesRead = usbConnection.bulkTransfer (readEndpoint, bytes, bytes.length, 500);
      if (numBytesRead >= 2)
      {
        // the first two bytes of each transfer are status bytes
        String string = new String (bytes, 2, numBytesRead - 2);
        Matcher matcher = regex.matcher (string);
        if (matcher.matches ())
        {
          int dist = Integer.parseInt (matcher.group (1));
          mLastReadDistance.set (dist);
          // A range of 0 turns the check off, so every reading reports false; with range 50, a
          // reading of 45 reports true.
          boolean lessThan = range != 0 && dist <= range;
          try
          {
            // Errors from the listener are logged, so they cannot stop the polling loop.
            withinRangeCallback.onWithinRange (lessThan);
          }
          catch (Exception e)
          {
            Utils.LogErr (e);
          }
        }
      }
      // Reposts itself every 100 ms until onClose removes it.
      handler.postDelayed (checkUserPresence, 100);
    }
  };

  public ProxSonarDevice (Context context)
  {
    super (context);
  }

  // vendor control requests that configure the USB serial link
  private void setBaudrate ()
  {
    usbConnection.controlTransfer (0x40, 0, 0, 0, null, 0, 0);
    usbConnection.controlTransfer (0x40, 0, 2, 0, null, 0, 0);
    usbConnection.controlTransfer (0x40, 2, 0, 0, null, 0, 0);
    usbConnection.controlTransfer (0x40, 3, 0x34, 0, null, 0, 0);
    usbConnection.controlTransfer (0x40, 4, 8, 0, null, 0, 0);
  }

  public int getLastReadDistance ()
  {
    return mLastReadDistance.get ();
  }

  @Override
  protected void onClose ()
  {
    handler.removeCallbacks (checkUserPresence);
    super.onClose ();
  }

  @Override
  protected void onOpen ()
  {
    setBaudrate ();
    // The first read comes 250 ms after the link settings are sent.
    handler.postDelayed (checkUserPresence, 250);
    super.onOpen ();
  }

  @Override
  protected long getRetryInterval ()
  {
    return 1000;
  }

  public void setWithinRangeListener (ProxSonarWithinRangeListener callback, int range)
  {
    this.withinRangeCallback = callback;
    this.range = range;
  }

  @Override
  public int getProductId ()
  {
    return 0x6001;
  }

  public float getSensorMaxValue ()
  {
    return MAX_SENSOR_VALUE;
  }

  @Override
  public int getVendorId ()
  {
    return 0x0403;
  }
}
