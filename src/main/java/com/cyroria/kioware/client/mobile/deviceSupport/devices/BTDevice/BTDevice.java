/*
 * Manages Bluetooth RFCOMM connections to several remote devices, with one KWBluetoothDevice per
 * address kept in the devices map. open() creates the entry on first use and connects on a new
 * thread. Once connected, an SPPStreamListener reads the socket's input stream and passes each
 * chunk, with its address, to the activity's onBTDeviceDataReceived. sendBytes writes straight to
 * the socket's output stream. For each device, the attemptingConnect flag and mLock coordinate the
 * threads: while the flag is set, open() refuses a second attempt, close() does nothing and
 * isDeviceConnected() reports false.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.BTDevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.deviceSupport.SPPStreamListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BTDevice
{
    /**
     * Owning activity, used for the permission check, to fetch the Bluetooth system service, and
     * as the receiver of incoming data.
     */
    private BrowserMain mActivity;

    public BTDevice(BrowserMain ctx)
    {
        super();

        mActivity = ctx;
    }

    private final Object mBTDeviceLock = new Object();
    private final AtomicInteger mBTDeviceRefCount = new AtomicInteger(0);

    class KWBluetoothDevice
    {
        /**
         * Set when open() claims an attempt and cleared when the worker thread finishes, or
         * earlier when connect() fails.
         */
        private AtomicBoolean attemptingConnect = new AtomicBoolean(false);
        private BluetoothSocket socket;
        private InputStream inputStream;
        private OutputStream outputStream;
        private SPPStreamListener streamListener;

        /**
         * Guards socket, streams and listener. _open holds it across the blocking connect, so any
         * other thread entering an mLock block, including the data callback, waits until the
         * attempt ends.
         */
        private final Object mLock = new Object();

        /**
         * Runs on the worker thread started by open(). Returns true only when the socket connected
         * and the listener started. Returns false without touching state when permissions are
         * missing or there is no adapter.
         */
        private boolean _open(final String address, final boolean secure)
        {
            synchronized (mLock)
            {
                if (Utils.hasBluetoothPermissions(mActivity))
                {
                    BluetoothAdapter mBluetoothAdapter = ((BluetoothManager)mActivity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                    if (mBluetoothAdapter == null)
                    {
                        return false;
                    }

                    // Drops any earlier socket before connecting again. _close() does not check
                    // attemptingConnect, so the earlier socket is released even when reached
                    // through open().
                    _close();

                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                    if (device == null)
                    {
                        return false;
                    }

                    try
                    {
                        // secure selects an authenticated RFCOMM link, and the insecure variant
                        // skips authentication. Both target the standard serial port service UUID.
                        if (secure)
                        {
                            socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        }
                        else
                        {
                            socket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        }
                        // connect() blocks until the link is up or fails. socket is already
                        // non-null at this point, which is why isDeviceConnected() checks the
                        // attempt flag first.
                        socket.connect();
                    }
                    catch (Exception e)
                    {
                        synchronized (mLock)
                        {
                            // The flag must be cleared before close() is called. Otherwise close()
                            // sees an attempt in progress and returns without releasing the
                            // half-open socket.
                            attemptingConnect.set(false);
                            close();
                            Utils.LogErr("Bluetooth Failed To Connect.", e);
                        }

                        return false;
                    }

                    try
                    {
                        inputStream = socket.getInputStream();
                        outputStream = socket.getOutputStream();

                        streamListener = new SPPStreamListener(inputStream);

                        // The callback takes mLock, so data is never delivered while _open() or
                        // _close() is changing the connection fields.
                        streamListener.setCallback(new SPPStreamListener.Callback()
                        {
                            @Override
                            public void onBytesReceived(byte[] data)
                            {
                                synchronized (mLock)
                                {
                                    mActivity.onBTDeviceDataReceived(address, data);
                                }
                            }
                        });

                        streamListener.start();

                        return true;
                    }
                    catch (Exception e)
                    {
                        close();
                        Utils.LogErr(e);
                    }
                }
            }

            return false;
        }

        /**
         * Does nothing while a connect is in progress, so a caller cannot tear down a socket the
         * worker thread is still setting up.
         */
        public void close()
        {
            if (isAttemptingConnect())
            {
                return;
            }

            _close();
        }

        /**
         * Releases in dependency order: the reader stops before the streams it reads are closed,
         * and the socket closes last. Each step catches its own error, so one failure does not
         * skip the rest. The finally block nulls every field even if socket.close() throws, which
         * leaves the object ready for another open.
         */
        private void _close()
        {
            synchronized (mLock)
            {
                if (socket != null)
                {
                    try
                    {
                        try
                        {
                            if (streamListener != null)
                            {
                                streamListener.stop();
                            }
                        }
                        catch (Exception e)
                        {
                            Utils.LogErr(e);
                        }

                        if (inputStream != null)
                        {
                            try
                            {
                                inputStream.close();
                            }
                            catch (IOException e)
                            {
                                Utils.LogErr(e);
                            }
                        }

                        if (outputStream != null)
                        {
                            try
                            {
                                outputStream.close();
                            }
                            catch (IOException e)
                            {
                                Utils.LogErr(e);
                            }
                        }

                        socket.close();
                    }
                    catch (IOException e)
                    {
                        Utils.LogErr(e);
                    }
                    finally
                    {
                        socket = null;
                        inputStream = null;
                        outputStream = null;
                        streamListener = null;
                    }
                }
            }
        }

        public boolean isAttemptingConnect()
        {
            return attemptingConnect.get();
        }

        /**
         * Example: right after open() returns true the flag is set, so this returns false even
         * once socket has been assigned inside _open().
         */
        public boolean isDeviceConnected()
        {
            if (isAttemptingConnect())
            {
                return false;
            }
            else
            {
                synchronized (mLock)
                {
                    if (socket != null)
                    {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Returns true when it started a new connect thread, not when the connection succeeded,
         * and the result of _open() is discarded. getAndSet checks and claims in one atomic step,
         * so a second call while the first thread runs returns false.
         */
        public boolean open(final String address, final boolean secure)
        {
            if (!attemptingConnect.getAndSet(true))
            {
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            _open(address, secure);
                        }
                        catch (Exception e)
                        {
                            Utils.LogErr(e);
                        }
                        // Reached after both success and failure, so a later open() can try again.
                        attemptingConnect.set(false);
                    }
                }).start();
                return true;
            }
            return false;
        }

        /**
         * Writes without taking mLock. Returns false when there is no stream (before the first
         * successful connect or after close) and on a write error.
         */
        public boolean sendBytes(byte[] data)
        {
            if (outputStream != null)
            {
                try
                {
                    outputStream.write(data);
                    return true;
                } catch (IOException e)
                {
                    Utils.LogErr(e);
                }
            }
            return false;
        }
    }

    /**
     * Keyed by remote address. Entries are added by open() and no method here removes them, so a
     * closed device keeps its entry and is reused on the next open().
     */
    Map<String, KWBluetoothDevice> devices = new HashMap<String, KWBluetoothDevice>();

    /**
     * The lookup methods treat an unknown address as not connected: close does nothing and the
     * queries return false.
     */
    public void close(String address)
    {
        KWBluetoothDevice device = devices.get(address);
        if (device == null)
        {
            return;
        }
        device.close();
    }

    public boolean isAttemptingConnect(String address)
    {
        KWBluetoothDevice device = devices.get(address);
        if (device == null)
        {
            return false;
        }
        return device.isAttemptingConnect();
    }

    public boolean isDeviceConnected(String address)
    {
        KWBluetoothDevice device = devices.get(address);
        if (device == null)
        {
            return false;
        }
        return device.isDeviceConnected();
    }

    /**
     * The only method that creates map entries. It then starts an asynchronous connect for that
     * address.
     */
    public boolean open(String address, boolean secure)
    {
        KWBluetoothDevice device = devices.get(address);
        if (device == null)
        {
            device = new KWBluetoothDevice();
            devices.put(address, device);
        }
        return device.open(address, secure);
    }

    public boolean sendBytes(String address, byte[] data)
    {
        KWBluetoothDevice device = devices.get(address);
        if (device == null)
        {
            return false;
        }
        return device.sendBytes(data);
    }

}
