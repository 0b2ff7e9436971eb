/*
 * Keeps one Bluetooth RFCOMM link to a device at a given MAC address and passes each
 * carriage-return-terminated record it sends to the activity. open starts a background thread that
 * runs _open, and the attemptingConnect flag stops a second open from starting until that thread
 * finishes. _open tears down any earlier link, connects, then gives the input stream to an
 * SPPStreamListener whose callback splits incoming bytes into records. One lock guards the socket,
 * stream and listener fields and is shared by connecting, closing, status checks and the receive
 * callback.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.OPN;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.deviceSupport.SPPStreamListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class OPN
{
  private BrowserMain mActivity;
  /**
   * Guards socket, inputStream and sspsl; the receive callback takes it too, so record delivery
   * waits while a connect or close is under way.
   */
  private final Object mOPN2002Lock = new Object ();
  private BluetoothSocket socket;
  private InputStream inputStream;
  private SPPStreamListener sspsl;
  /**
   * True from the moment open claims the connect slot until its background thread finishes; close
   * and isDeviceConnected both treat that time as busy.
   */
  private AtomicBoolean attemptingConnect = new AtomicBoolean (false);

  public OPN (BrowserMain activity)
  {
    mActivity = activity;
  }

  /**
   * Returns false on missing permissions, no adapter, a failed connect or a failed listener setup;
   * on true the fields hold a connected socket and a started listener. socket.connect blocks,
   * which is why open runs this on its own thread.
   */
  private boolean _open (String macAddress, boolean secure)
  {
    synchronized (mOPN2002Lock)
    {
      if (!Utils.hasBluetoothPermissions (mActivity))
        return false;

      BluetoothAdapter btAdapter = ((BluetoothManager) mActivity.getSystemService (Context.BLUETOOTH_SERVICE)).getAdapter ();
      if (btAdapter == null) return false;
      // closeNow ignores attemptingConnect, so during _open this call tears down the previous
      // socket.
      closeNow ();
      BluetoothDevice device = btAdapter.getRemoteDevice (macAddress);
      if (device == null) return false;

      // Two things are needed to make a connection:
      //   A MAC address, which we already have, and an SPP UUID string, which to connect with.
      // Well know SPP UUID (will *probably* work)

      try
      {
        String uuid = "00001101-0000-1000-8000-00805F9B34FB";
        if (secure)
          socket = device.createRfcommSocketToServiceRecord (java.util.UUID.fromString (uuid));
        else
          socket = device.createInsecureRfcommSocketToServiceRecord (java.util.UUID.fromString (uuid));
        socket.connect ();
      }
      catch (Exception e)
      {
        // Clears the half-built socket so the fields do not keep a dead connection.
        closeNow ();
        Utils.LogErr ("Bluetooth Failed To Connect.", e);
        return false;
      }

      try
      {
        inputStream = socket.getInputStream ();
        sspsl = new SPPStreamListener (inputStream);
        sspsl.setCallback (new SPPStreamListener.Callback ()
        {
          // Holds the bytes after the last carriage return, so a record split across reads is
          // joined on the next call.
          ByteArrayOutputStream baos = new ByteArrayOutputStream ();

          @Override
          public void onBytesReceived (byte[] bytes)
          {
            synchronized (mOPN2002Lock)
            {
              try
              {
                // For reads "AB\rC" then "D\r", the first call delivers AB and keeps C, the second
                // delivers CD; the carriage return itself is never part of a record.
                int lastFoundStartPos = 0;
                for (int i = 0; i < bytes.length; i ++)
                {
                  if (bytes[i] == 13) // carriage return 0x0D is equal to 13
                  {
                    baos.write (bytes, lastFoundStartPos, i - lastFoundStartPos);
                    baos.flush ();
                    byte[] result = baos.toByteArray ();

                    mActivity.onOPNDataReceived (result);

                    baos.reset ();
                    lastFoundStartPos = i + 1;
                  }
                }

                // keep storing whatever follows the last delimiter
                baos.write (bytes, lastFoundStartPos, bytes.length - lastFoundStartPos);
                baos.flush ();
              }
              catch (Exception e)
              {
                Utils.LogErr (e);
              }
            }
          }
        });
        sspsl.start ();
      }
      catch (Exception e)
      {
        close ();
        Utils.LogErr (e);
        return false;
      }
    }
    return true;
  }

  public void close ()
  {
    // Does nothing while a connect thread is running, so an outside close cannot pull the fields
    // away from _open mid-connect.
    if (isAttemptingConnect ()) return;
    closeNow ();
  }

  /**
   * Each teardown step has its own try, so a failure stopping the listener or closing the stream
   * still lets the socket close, and the finally block nulls all three fields even if socket.close
   * throws.
   */
  private void closeNow ()
  {
    synchronized (mOPN2002Lock)
    {
      if (socket != null)
      {
        try
        {
          try
          {
            if (sspsl != null) sspsl.stop ();
          }
          catch (Exception e)
          {
            Utils.LogErr (e);
          }
          try
          {
            if (inputStream != null) inputStream.close ();
          }
          catch (IOException e)
          {
            Utils.LogErr (e);
          }
          socket.close ();
        }
        catch (IOException e)
        {
          Utils.LogErr (e);
        }
        finally
        {
          socket = null;
          inputStream = null;
          sspsl = null;
        }
      }
    }
  }

  public boolean isAttemptingConnect ()
  {
    return this.attemptingConnect.get ();
  }

  public boolean isDeviceConnected ()
  {
    if (isAttemptingConnect ()) return false;
    synchronized (mOPN2002Lock)
    {
      if (socket != null)
      {
        // Reports the bond state of the socket's remote device, not whether the stream is still
        // open.
        return socket.getRemoteDevice ().getBondState () == BluetoothDevice.BOND_BONDED;
      }
      return false;
    }
  }

  public boolean open (final String macAddress, final boolean secure)
  {
    // getAndSet claims the slot atomically, so two racing calls cannot both start a connect
    // thread.
    if (this.attemptingConnect.getAndSet (true))
      return false;

    new Thread (new Runnable ()
    {
      @Override
      public void run ()
      {
        try
        {
          _open (macAddress, secure);
        }
        catch (Exception ex)
        {
          Utils.LogErr (ex);
        }
        // Placed after the try, so the slot is released even when _open throws an exception.
        attemptingConnect.set (false);
      }
    }).start ();
    // True only means an attempt was started; the result of _open is dropped, so callers learn the
    // outcome from isDeviceConnected.
    return true;
  }
}
