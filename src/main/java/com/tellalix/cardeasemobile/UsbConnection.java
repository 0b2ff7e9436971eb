/*
 * Carries pin pad traffic over USB bulk transfers, filling and draining the byte buffer inherited
 * from ChannelBase. The constructor connects at once when permission is already held; otherwise it
 * registers a one-shot receiver and asks UsbManager for permission, connecting when the grant
 * arrives. connectDevice opens and claims the device on a background thread and picks the bulk IN
 * and OUT endpoints. Only after that does isOpen turn true, the read thread start and the callback
 * hear the outcome, and writes made before then are silently dropped. Outgoing data is sent in
 * packets of at most 64 bytes, and a failed read closes the channel and reports onConnecting.
 */
package com.tellalix.cardeasemobile;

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
import android.os.Build;

import java.util.ArrayList;

/**
 * Class for a USB connection.
 */
class UsbConnection extends ChannelBase {

    // maximum number of bytes sent in a single bulk transfer
    private static final int MAX_PACKET_SIZE = 64;

    /**
     * The receiver's filter and the permission PendingIntent both use this action, so the two must
     * match for the result to arrive.
     */
    private static final String ACTION_USB_PERMISSION = "com.tellalix.cem.USB_PERMISSION";

    private UsbDevice device;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    private UsbManager usbManager;
    private UsbDeviceConnection connection;
    /**
     * Volatile because readLoop polls it on its own thread while close clears it from another.
     */
    private volatile boolean reading;
    private Context context;

    /**
     * Creates a new connection instance and connects to the passed in USB device,
     * requesting permission for the device first if it is not yet granted.
     * @param device The USB device to connect to.
     * @param context The context to be used for the connection.
     * @param callback The connection callback, may be null.
     * @exception UsbConnectionException if the USB service is not available.
     */
    UsbConnection(UsbDevice device, Context context, ConnectionCallback callback) throws UsbConnectionException {
        super(callback);
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        this.context = context;

        if (this.usbManager == null) {
            throw new UsbConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
        }

        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        // With permission already granted, no receiver is registered.
        if (this.usbManager.hasPermission(device)){
            connectDevice(device);
        } else {
            BroadcastReceiver usbReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (ACTION_USB_PERMISSION.equals(action)) {
                        // The lock taken here is the receiver instance, not the UsbConnection.
                        synchronized (this) {
                            // Connects the device named in the broadcast rather than the
                            // constructor argument.
                            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                if (device != null) {
                                    connectDevice(device);
                                } else {
                                    if (UsbConnection.this.callback != null) {
                                        UsbConnection.this.callback.onComplete(false);
                                    }
                                }
                            } else {
                                if (UsbConnection.this.callback != null) {
                                    UsbConnection.this.callback.onComplete(false);
                                }
                            }
                            // Unregisters after the first matching broadcast, whether or not
                            // permission was granted, so each receiver serves one request.
                            UsbConnection.this.context.unregisterReceiver(this);
                        }
                    }
                }
            };
            this.context.registerReceiver(usbReceiver, filter);

            // From Android 12 the PendingIntent must be mutable so the system can add the device
            // and permission-granted extras read above.
            int piFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : 0;
            // setPackage limits the broadcast to this app.
            PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), piFlags);
            this.usbManager.requestPermission(device, permissionIntent);
        }
    }

    /**
     * Loop for continuously reading data from the device and
     * putting it into the buffer in a separate thread.
     */
    private void readLoop() {
        // bulkTransfer with timeout 0 blocks until data arrives. Only the first bytesRead bytes of
        // the fresh 512-byte buffer are queued; a -1 result closes the channel, which clears
        // reading and ends the loop.
        while (this.reading) {
            byte[] readBuffer = new byte[512];
            int bytesRead = this.connection.bulkTransfer(this.inEndpoint, readBuffer, readBuffer.length, 0);
            switch (bytesRead) {
                case -1:
                    this.handleReadFailure();
                    break;
                default:
                    this.buffer.enqueueBytes(readBuffer, bytesRead);
                    break;
            }
        }
    }

    /**
     * Handles a failed read by closing the connection and
     * notifying the callback that the connection is being re-established.
     */
    private void handleReadFailure() {
        // The isOpen check means only the first failure closes the channel and calls onConnecting.
        if (this.isOpen()) {
            this.close();

            if (callback != null) {
                callback.onConnecting();
            }
        }
    }

    @Override
    ArrayList<Integer> readAll() throws ChannelClosedException {
        return this.buffer.drainAll();
    }

    @Override
    synchronized void close() {
        if (!this.isOpen()) {
            return;
        }

        // Cleared first so the read loop stops after its current transfer. Every interface of the
        // device is then released.
        this.reading = false;
        for (int i = 0; i < this.device.getInterfaceCount(); i++) {
            this.connection.releaseInterface(this.device.getInterface(i));
        }
        this.connection.close();

        this.device = null;
        this.connection = null;
        this.inEndpoint = null;
        this.outEndpoint = null;

        // Emptying the buffer keeps stale bytes from being read after a reconnect.
        this.buffer.clear();
    }

    @Override
    int readByte() throws ChannelClosedException {
        return this.buffer.readNext();
    }

    @Override
    void setTimeout(int timeout) throws ChannelClosedException {
        if (this.isOpen()) {
            // The timeout is sent to the device as a single byte, so only its low eight bits
            // count; 300 is sent as 44.
            this.writeAll(new byte[]{(byte) timeout});
        }
    }

    @Override
    synchronized boolean isOpen() {
        // The endpoints are set only by the connect thread, so this turns true only once both bulk
        // endpoints have been found.
        return this.connection != null &&
            this.inEndpoint != null &&
            this.outEndpoint != null;
    }

    @Override
    int readByteWithTimeout(int timeout) throws ChannelClosedException {
        return this.buffer.readWithTimeout(timeout);
    }

    /**
     * Used by writeRange() to send data to the device in packets
     * of at most MAX_PACKET_SIZE bytes.
     * @param data The data to be sent to the device.
     * @return The number of bytes actually sent.
     */
    int writeChunked(byte[] data) throws ChannelClosedException {
        int bytes = 0;

        while (bytes < data.length) {
            // Sends at most MAX_PACKET_SIZE bytes per transfer, so 150 bytes go out as 64, 64 and
            // 22.
            int length = (data.length - bytes < MAX_PACKET_SIZE)
                ? data.length - bytes : MAX_PACKET_SIZE;

            int written;
            byte[] buffer = new byte[length];
            System.arraycopy(data, bytes, buffer, 0, buffer.length);

            // Local copies keep a concurrent close from nulling the fields between the check and
            // the transfer; a closed channel or a -1 result raises ChannelClosedException.
            UsbDeviceConnection conn = this.connection;
            UsbEndpoint out = this.outEndpoint;
            if (conn == null || out == null) {
                throw new ChannelClosedException();
            }
            written = conn.bulkTransfer(out, buffer, buffer.length, 0);
            switch (written) {
                case -1:
                    throw new ChannelClosedException();
                default:
                    bytes += written;
                    break;
            }
        }

        return bytes;
    }

    @Override
    void writeAll(byte[] data) throws ChannelClosedException {
        if (this.isOpen()) {
            this.writeRange(data, 0, data.length);
        }
    }

    @Override
    void writeCount(byte[] data, int count) throws ChannelClosedException {
        if (this.isOpen()) {
            this.writeRange(data, 0, count);
        }
    }

    @Override
    void writeRange(byte[] data, int start, int end) throws ChannelClosedException {
        // end is an exclusive index, and writeCount passes its count as end. writeChunked returns
        // only after sending the whole copy or throwing, so one pass normally suffices.
        int offset = start;

        if (this.isOpen()) {
            while (offset < end) {
                byte[] buffer = new byte[end - offset];
                System.arraycopy(data, offset, buffer, 0, buffer.length);

                offset += this.writeChunked(buffer);
            }
        }
    }

    /**
     * Connects the USB device connection to the device.
     * @param device A valid device to connect
     */
    private void connectDevice(final UsbDevice device) {
        this.device = device;
        // Opening and claiming run off the caller's thread. The device field is set before the
        // thread starts because the thread reads it from there.
        Thread connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (usbManager != null) {
                    UsbConnection.this.connection = usbManager.openDevice(UsbConnection.this.device);

                    // A null result from openDevice skips the loop, so isOpen stays false and the
                    // callback gets false.
                    for (int i = 0; UsbConnection.this.connection != null
                            && i < UsbConnection.this.device.getInterfaceCount(); i++) {
                        UsbInterface usbInterface = UsbConnection.this.device.getInterface(i);
                        // Passing true forces the claim even if another driver holds the
                        // interface. If a claim fails, close is called and scanning stops.
                        if (UsbConnection.this.connection.claimInterface(usbInterface, true)) {

                            // Only interfaces with more than one endpoint are scanned, and the
                            // last bulk IN and OUT endpoints found across all interfaces are kept.
                            if (usbInterface.getEndpointCount() > 1) {
                                for (int x = 0; x < usbInterface.getEndpointCount(); x++) {
                                    UsbEndpoint endpoint = usbInterface.getEndpoint(x);

                                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {

                                        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                                            UsbConnection.this.inEndpoint = endpoint;
                                        } else if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                                            UsbConnection.this.outEndpoint = endpoint;
                                        }
                                    }
                                }
                            }
                        } else {
                            UsbConnection.this.close();
                            break;
                        }
                    }
                }

                // reading is set before the thread starts, so the loop's first check passes.
                if (UsbConnection.this.isOpen()) {
                    UsbConnection.this.reading = true;
                    Thread readThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UsbConnection.this.readLoop();
                        }
                    });

                    readThread.start();
                }

                if (UsbConnection.this.callback != null) {
                    UsbConnection.this.callback.onComplete(UsbConnection.this.isOpen());
                }
            }
        });

        connectThread.start();
    }
}
