/*
 * Drives a USB HID card reader through Android's UsbManager. connect() finds a supported device,
 * registers usbReceiver and asks for permission. The receiver's permission or attach handling then
 * claims interface 0 and, for interface protocol 0, starts a read thread running run(). run()
 * polls the interrupt input endpoint with a UsbRequest and hands each packet to
 * processInputReport, which routes it by report ID to the listener's card-data or device-data
 * callbacks. Commands go out as a HID feature SET_REPORT followed by a GET_REPORT, whose framed
 * reply reaches onCommandResponse, where getSerialNumber and getProductName wait on a per-call
 * lock object; connect and disconnect guard state changes with stateChangeLock.
 */
package app.link;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * state, context, listener and deviceId are not declared here and so come from CardReaderBase. The
 * instance itself is the read thread's Runnable through run().
 */
public class OfflineStore extends CardReaderBase {

    private final static String TAG = "y";

    private UsbInterface usbInterface;
    private UsbEndpoint inputEndpoint;
    private UsbDeviceConnection connection;
    private UsbDevice usbDevice;
    /**
     * Non-null only while getProductName waits for a reply; onCommandResponse stores the parsed
     * name and wakes the waiter only while it is set. serialLock plays the same part for
     * getSerialNumber.
     */
    private Object nameLock;
    private Object serialLock;
    private PendingIntent permissionIntent;

    private final int controlTimeoutMs = 200;
    private final int descriptorBufferSize = 512;

    private final int inputBufferSize = 512;
    private final int outputBufferSize = 512;
    /**
     * 512 / 8 gives 64. maxTransferSize is 1024, so run() allocates a 2048-byte buffer and queues
     * 2047 bytes per transfer.
     */
    private final int reportLength = outputBufferSize / 8;
    private final int maxTransferSize = inputBufferSize * 2;

    private final int idleDelayMs = 500;
    private final int retryCount = 5;

    /**
     * run() sleeps busyDelayMs (500 ms) when no transfer was attempted and activeDelayMs (5 ms)
     * after each transfer attempt, so pollTimeoutMs works out to 500 - 5 = 495.
     */
    private int busyDelayMs = idleDelayMs;
    private int activeDelayMs = 5;
    private int pollTimeoutMs = idleDelayMs - activeDelayMs;

    private String productIdText;

    private byte[] serialBytes;
    private String productDescription;
    /**
     * connect() sets this to -1, and computeReportLength falls back to 60 or 61 bytes while it is
     * negative. readReportDescriptor replaces it with the count parsed from the HID report
     * descriptor.
     */
    private int featureReportCount;
    /**
     * Set by setDevice2 from interface 0; only protocol 0 starts the read thread.
     */
    private int interfaceProtocol = 0;
    private String serialNumber = "";
    private String productName = "";

    /**
     * Starts true so that no read loop runs before setDevice2 clears it, just ahead of starting
     * the thread; disconnect sets it back to true.
     */
    private boolean stopRequested = true;
    private Thread readThread = null;
    private Queue pendingQueue = new LinkedList();

    private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private java.util.concurrent.locks.Lock readLock = rwLock.readLock();
    private java.util.concurrent.locks.Lock writeLock = rwLock.writeLock();

    private UsbManager mUsbManager;

    /**
     * Held by processInputReport only while it forwards reports from readers without report IDs.
     */
    private Object cardLock = new Object();
    /**
     * connect and disconnect check and change state only inside this lock, so two concurrent calls
     * cannot both pass the state guard.
     */
    private Object stateChangeLock = new Object();

    /**
     * The device matches when its vendor ID equals BleConstants.commandGroup and its product ID
     * equals any entry of BleConstants.commandCodes. The loop stops at the first matching entry.
     */
    private static boolean isSupportedDevice(UsbDevice device) {
        boolean result = false;
        if (device.getVendorId() == BleConstants.commandGroup) {
            int productID = device.getProductId();
            int n = BleConstants.commandCodes.length;
            for (int i = 0; i < n; i++) {
                if (productID == BleConstants.commandCodes[i]) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns 1 for the six listed product IDs and 0 for any other device or when no device is
     * set. The value doubles as the report ID: sendCommand puts it in front of each command, and
     * hasReportId tests it.
     */
    private byte getReaderType() {
        byte result = 0;
        if (usbDevice != null) {
            result = 0;
            int productId = usbDevice.getProductId();
            if (productId == BleConstants.statusCommand || productId == BleConstants.alertCommand
                    || productId == BleConstants.extendedCode || productId == BleConstants.sensorCommand
                    || productId == BleConstants.historyCommand || productId == BleConstants.settingsCommand) {
                result = 1;
            }
        }
        return result;
    }

    /**
     * Accessories are only logged. A non-empty deviceId picks that entry of the device map
     * directly and returns it without the vendor and product check. Otherwise the first supported
     * device in the map's iteration order is returned, after its interfaces and endpoints are
     * logged.
     */
    private UsbDevice findUsbDevice() {
        UsbDevice device = null;

        Log.i(TAG, "getDevice");
        UsbAccessory[] usbAccessories = mUsbManager.getAccessoryList();
        if (usbAccessories != null) {
            Log.i(TAG, "USB Accessory Count=" + usbAccessories.length);
            for (int x = 0; x < usbAccessories.length; x++) {
                Log.i(TAG, "USB Accessory " + x + ":");
                Log.i(TAG, "\tManafacturer=" + usbAccessories[x].getManufacturer());
                Log.i(TAG, "\tModel=" + usbAccessories[x].getModel());
            }
        } else {
            Log.i(TAG, "No USB Accessory found");
        }

        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        if (!deviceId.isEmpty() && deviceList != null) {
            device = deviceList.get(deviceId);
            if (device != null) {
                return device;
            }
        }

        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            device = deviceIterator.next();
            Log.i(TAG, "USB Device : VendorID=" + device.getVendorId() + ", ProductID=" + device.getProductId());

            if (isSupportedDevice(device)) {
                Log.i(TAG, "getDevice found: " + device.getDeviceName());
                Log.i(TAG, "Model: " + device.getDeviceName());
                Log.i(TAG, "ID: " + device.getDeviceId());
                Log.i(TAG, "Class: " + device.getDeviceClass());
                Log.i(TAG, "Protocol: " + device.getDeviceProtocol());
                Log.i(TAG, "Vendor ID " + device.getVendorId());
                Log.i(TAG, "Product ID: " + device.getProductId());
                Log.i(TAG, "Interface count: " + device.getInterfaceCount());
                Log.i(TAG, "---------------------------------------");
                // Get interface details
                for (int index = 0; index < device.getInterfaceCount(); index++) {
                    UsbInterface anInterface = device.getInterface(index);
                    Log.i(TAG, "  *****     *****");
                    Log.i(TAG, "  Interface index: " + index);
                    Log.i(TAG, "  Interface ID: " + anInterface.getId());
                    Log.i(TAG, "  Interface class: " + anInterface.getInterfaceClass());
                    Log.i(TAG, "  Interface protocol: " + anInterface.getInterfaceProtocol());
                    Log.i(TAG, "  Endpoint count: " + anInterface.getEndpointCount());

                    // Get endpoint details
                    for (int ep = 0; ep < anInterface.getEndpointCount(); ep++) {
                        UsbEndpoint endpoint = anInterface.getEndpoint(ep);
                        Log.i(TAG, "    ++++   ++++   ++++");
                        Log.i(TAG, "    Endpoint index: " + ep);
                        Log.i(TAG, "    Attributes: " + endpoint.getAttributes());
                        Log.i(TAG, "    Direction: " + endpoint.getDirection());
                        Log.i(TAG, "    Number: " + endpoint.getEndpointNumber());
                        Log.i(TAG, "    Interval: " + endpoint.getInterval());
                        Log.i(TAG, "    Packet size: " + endpoint.getMaxPacketSize());
                        Log.i(TAG, "    Type: " + endpoint.getType());
                    }
                }
                break;
            }
            // Clears the candidate, so a scan with no match ends with null rather than the last
            // device examined.
            device = null;
        }
        return device;
    }

    /**
     * Handles three broadcasts. A permission grant or a device attach on a supported device runs
     * setDevice2 unless the state is already Connected, then moves to Connected or Disconnected. A
     * permission refusal moves to Disconnected, and a detach tears down through disconnect().
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.magtek.mobile.android.mtlib.USB_PERMISSION".equals(action)) {
                // this is the anonymous receiver, so the lock only serializes permission
                // broadcasts with each other, not with connect or disconnect.
                synchronized (this) {
                    UsbDevice usbdevice = intent.getParcelableExtra("device");
                    if (isSupportedDevice(usbdevice)) {
                        if (intent.getBooleanExtra("permission", false)) {
                            if (state != ConnectionState2.Connected) {
                                if (setDevice2(usbdevice))
                                    onDeviceConnected();
                                else {
                                    onDeviceDisconnected();
                                }
                            }
                        } else {
                            onPermissionDenied();
                        }
                    }
                }
            } else if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
                UsbDevice usbdevice = intent.getParcelableExtra("device");
                if (isSupportedDevice(usbdevice) && usbdevice != null) {
                    if (state != ConnectionState2.Connected) {
                        if (setDevice2(usbdevice))
                            onDeviceConnected();
                        else
                            onDeviceDisconnected();
                    }
                }
            } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                UsbDevice device = intent.getParcelableExtra("device");
                if (isSupportedDevice(device)) {
                    onDeviceDetached();
                }
            }
        }

        // Descriptors are read before the state becomes Connected. featureReportCount is therefore
        // parsed before any command can pass the Connected checks, and the read thread only starts
        // transfers once this state is set.
        private void onDeviceConnected() {
            readDeviceDescriptors();
            setState(ConnectionState2.Connected);
        }

        private void onDeviceDisconnected() {
            setState(ConnectionState2.Disconnected);
        }

        private void onPermissionDenied() {
            setState(ConnectionState2.Disconnected);
        }

        private void onDeviceDetached() {
            disconnect();
        }

        // Takes interface 0 and its endpoint 0, even if the counts differ from 1; a mismatch is
        // only logged. Returns true once the interface and endpoint are taken and a connection
        // exists, and false if openDevice fails. Any exception gives false.
        private boolean setDevice2(UsbDevice device) {
            boolean result = false;
            try {
                // requestPermission is asynchronous; the method carries on, and the outcome
                // depends on openDevice below.
                if (device != null && !mUsbManager.hasPermission(device))
                    mUsbManager.requestPermission(device, permissionIntent);
                Log.i(TAG, "DeviceName=" + device.getDeviceName());
                if (device.getInterfaceCount() != 1)
                    Log.i(TAG, "InterfaceCount() != 1");
                usbInterface = device.getInterface(0);
                if (usbInterface.getEndpointCount() != 1)
                    Log.i(TAG, "EndpointCount() != 1");
                UsbEndpoint usbendpoint = usbInterface.getEndpoint(0);
                if (usbendpoint.getType() != 3)
                    Log.i(TAG, "Endpoint Type != XFER_INT");
                inputEndpoint = usbendpoint;
                interfaceProtocol = usbInterface.getInterfaceProtocol();
                // An existing connection is kept as is: the method then returns true without
                // opening, claiming or starting a read thread.
                UsbDeviceConnection usbdeviceconnection = connection;
                if (connection == null) {
                    usbdeviceconnection = mUsbManager.openDevice(device);
                    if (usbdeviceconnection != null) {
                        Log.i(TAG, "*** Interface Protocol=" + interfaceProtocol);
                        // Protocols 0 and 1 claim the interface with force set to true, which lets
                        // Android detach a kernel driver bound to it. Any other protocol claims
                        // without forcing.
                        if (interfaceProtocol == 0) {
                            Log.i(TAG, "*** HID Interface Protocol");
                            boolean claimResult = usbdeviceconnection.claimInterface(usbInterface, true);
                            Log.i(TAG, "*** Claimed interface=" + claimResult);
                        } else if (interfaceProtocol == 1) {
                            Log.i(TAG, "*** HID KB Interface Protocol");
                            boolean claimResult = usbdeviceconnection.claimInterface(usbInterface, true);
                            Log.i(TAG, "*** Claimed interface=" + claimResult);
                        } else {
                            boolean claimResult = usbdeviceconnection.claimInterface(usbInterface, false);
                            Log.i(TAG, "*** Claimed interface=" + claimResult);
                        }

                        // The connection is stored before the thread starts, because run()
                        // initializes its UsbRequest from this field as soon as it begins.
                        connection = usbdeviceconnection;

                        // Only protocol 0 gets input polling; for other protocols this class reads
                        // nothing from the endpoint.
                        if (interfaceProtocol == 0) {
                            stopRequested = false;
                            readThread = new Thread(OfflineStore.this);
                            readThread.start();
                        }

                    } else {
                        connection = null;
                        return result;
                    }
                }
                result = true;
            } catch (Exception exception) {
                Log.i(TAG, "Exception caught in setDevice()");
            }
            return result;
        }

    };

    /**
     * Readers without report IDs pass the whole packet to onCardData under cardLock. Readers with
     * IDs strip byte 0 and route by it: 1 goes to onCardData, 2 to onDataReceived, and any other
     * ID is dropped. For example, {0x02, 0xAA, 0xBB} becomes onDataReceived({0xAA, 0xBB}). A null
     * packet raises an exception inside the try, which is only logged.
     */
    private void processInputReport(byte[] inputData) {
        int dataLength = (inputData != null) ? inputData.length : 0;
        if (dataLength < 0)
            return;

        try {
            if (!hasReportId()) {
                byte[] receivedData = Arrays.copyOfRange(inputData, 0, dataLength);
                if (receivedData != null) {
                    synchronized (cardLock) {
                        onCardData(receivedData);
                    }
                }
            } else {
                byte reportId = inputData[0];
                byte[] receivedData;
                switch (reportId) {
                    case 0x1:
                        receivedData = Arrays.copyOfRange(inputData, 1, dataLength);
                        if (receivedData != null) {
                            onCardData(receivedData);
                        }
                        break;

                    case 0x2:
                        receivedData = Arrays.copyOfRange(inputData, 1, dataLength);
                        if (receivedData != null) {
                            onDataReceived(receivedData);
                        }
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "ProcessInputReport Exception: " + e.toString());
        }
    }

    /**
     * Each report is handled in arrival order on the calling read thread. The
     * packet is copied first because the caller reuses its buffer. An empty packet leaves data
     * null.
     */
    private void processInputAsync(byte[] inputData) {
        new Runnable() {
            byte[] data = null;

            public Runnable WithData(byte[] packet) {
                if (packet != null && packet.length > 0)
                    data = Arrays.copyOf(packet, packet.length);
                return this;
            }

            @Override
            public void run() {
                processInputReport(data);
            }
        }.WithData(inputData).run();
    }

    /**
     * True only for the six product IDs that getReaderType maps to 1.
     */
    private boolean hasReportId() {
        return getReaderType() > 0;
    }

    /**
     * Requires an open connection; otherwise every descriptor read returns 0 and nothing is
     * stored. Byte 16 of the device descriptor is the serial string index and byte 15 is the
     * product string index, so each size check makes sure that index byte was actually received.
     */
    private void readDeviceDescriptors() {
        byte[] deviceDescriptor = new byte[descriptorBufferSize];
        byte[] configDescriptor = new byte[descriptorBufferSize];
        byte[] hidDescriptor = new byte[descriptorBufferSize];

        int deviceDescriptorSize = getDeviceDescriptor((byte) 0, deviceDescriptor, controlTimeoutMs);
        Log.i(TAG, "Descriptor Size=" + deviceDescriptorSize);

        if (deviceDescriptorSize > 10) {
            // Bytes 10 and 11 hold the little-endian product ID, so they are passed high byte
            // first to read as a normal hex number.
            productIdText = ByteStrings.formatHex(new byte[] {deviceDescriptor[11], deviceDescriptor[10]}, 0, null);
            Log.i(TAG, "Descriptor ProductID=" + productIdText);
        }

        int configDescriptorSize;
        byte[] serialNumberString;
        if (deviceDescriptorSize > 16) {
            configDescriptorSize = getStringDescriptor(deviceDescriptor[16], configDescriptor, controlTimeoutMs);
            if (configDescriptorSize > 0) {
                // The first two bytes of a string descriptor are its length and type, so the text
                // starts at offset 2.
                serialNumberString = Arrays.copyOfRange(configDescriptor, 2, configDescriptorSize);
                Log.i(TAG, "Descriptor SN=" + ByteStrings.toHex(serialNumberString));

                try {
                    if (serialNumberString != null) {
                        // keep the low byte of each UTF-16LE character
                        byte[] sn = new byte[serialNumberString.length / 2];
                        // Each pass takes one byte and skips its partner. For example, 41 00 42 00
                        // yields {0x41, 0x42}.
                        for (int i = 0, j = 0; i < serialNumberString.length; j++) {
                            if (i == 0 && serialNumberString[0] == 0 && serialNumberString[1] == 0) {
                                sn = null;
                            }
                            sn[j] = serialNumberString[i];
                            i = i + 2;
                        }
                        serialBytes = sn;
                        Log.i(TAG, "Device SN=" + ByteStrings.toHex(serialBytes));
                    }
                } catch (Exception e) {
                }
            }
        }

        if (deviceDescriptorSize > 15) {
            configDescriptorSize = getStringDescriptor(deviceDescriptor[15], configDescriptor, controlTimeoutMs);
            if (configDescriptorSize > 0) {
                byte[] descriptor = Arrays.copyOfRange(configDescriptor, 2, configDescriptorSize);
                Log.i(TAG, "Product=" + ByteStrings.toHex(descriptor));
                try {
                    // Any decoding failure is swallowed, leaving productDescription as it was.
                    productDescription = new String(descriptor, "UTF16LE");
                    Log.i(TAG, "Descriptor Product=" + productDescription);
                } catch (Exception e) {
                }
            }
        }
        // Runs after the string descriptors, using the third buffer prepared above.
        readReportDescriptor(hidDescriptor);
    }

    private int getBusyDelayMs() {
        return busyDelayMs;
    }

    private int getActiveDelayMs() {
        return activeDelayMs;
    }

    /**
     * With featureReportCount 63, report ID 1 gives 64 and report ID 0 gives 63. Before the
     * descriptor is parsed (-1), the result is 61 or 60.
     */
    private int computeReportLength(byte reportId) {
        int result = 0;
        if (featureReportCount >= 0) {
            result = featureReportCount;
            if (reportId != 0) {
                result += 1;
            }
        } else {
            result = 60;
            if (reportId != 0) {
                result = 61;
            }
        }
        return result;
    }

    /**
     * In the HID class descriptor, bytes 7 and 8 hold the report descriptor length, low byte
     * first. For example, 0x2F and 0x00 give 47, and a 48-byte buffer is then requested. Only a
     * positive returned length lets the parser update featureReportCount.
     */
    private void readReportDescriptor(byte[] hidDescriptor) {
        int hidDescriptorSize = getHidDescriptor((byte) 0, hidDescriptor, controlTimeoutMs);

        int reportDescriptorSize = 0;
        if (hidDescriptorSize >= 8) {
            reportDescriptorSize = (hidDescriptor[7] & 0xFF);
            if (hidDescriptorSize >= 9) {
                reportDescriptorSize += (hidDescriptor[8] << 8);
            }
        }

        if (reportDescriptorSize > 0) {
            Log.i(TAG, "Descriptor Size=" + reportDescriptorSize);
            byte[] reportDescriptor = new byte[reportDescriptorSize + 1];
            int reportDescriptorLength = getReportDescriptor((byte) 0, reportDescriptor, controlTimeoutMs);
            Log.i(TAG, "Report Descriptor=" + ByteStrings.toHex(reportDescriptor));
            if (reportDescriptorLength > 0) {
                featureReportCount = HidReportParser.getFeatureReportCount(reportDescriptor, reportDescriptorLength);
                Log.i(TAG, "*** Feature Report Count=" + featureReportCount);
            }
        }
    }

    /**
     * Sends a standard GET_DESCRIPTOR addressed to interface 0. The descriptor type is in the high
     * byte of wValue and the index in the low byte. Returns the byte count from controlTransfer,
     * which is negative on failure, or 0 without a connection.
     */
    public int getDescriptor(int DescriptorTypeAndId, byte[] Buffer, int Timeout) {
        int result = 0;
        Log.i(TAG, "getDescriptor DescriptorTypeAndId=0x" + String.format("%04X", DescriptorTypeAndId));
        if (connection != null) {
            // request 6: GET_DESCRIPTOR
            result = connection
                    .controlTransfer(UsbConstants.USB_TYPE_STANDARD | UsbConstants.USB_DIR_IN | UsbConstants.USB_RECIP_INTERFACE,
                            6, DescriptorTypeAndId, 0, Buffer, Buffer.length, Timeout);
            Log.i(TAG, "getDescriptor Length=" + result);
            if (result > 0)
                Log.i(TAG, "Service descriptor=" + ByteStrings.toHex(Arrays.copyOfRange(Buffer, 0, result)));
        }
        return result;
    }

    public int getDeviceDescriptor(byte bDescriptorId, byte[] Buffer, int Timeout) {
        // & binds tighter than |, so the id is masked to 0..255 before being merged. Type 1
        // selects the device descriptor, for example wValue 0x0100 for index 0.
        int wValue = 0x100 | bDescriptorId & 0xFF;
        return getDescriptor(wValue, Buffer, Timeout);
    }

    /**
     * HID GET_REPORT (request 1) for a feature report, since type 3 is in the high byte of wValue.
     * The reply is written into reportData in place, and the byte count is returned.
     */
    public int getHidReport(byte reportID, byte[] reportData, int timeoutMs) {
        int result = 0;
        if (connection != null) {
            result = connection
                    .controlTransfer(UsbConstants.USB_DIR_IN | UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_RECIP_INTERFACE,
                            0x01, 0x300 | reportID & 0xFF, 0, reportData, reportData.length, timeoutMs);
            if (result > 0) {
                Arrays.copyOfRange(reportData, 0, result);
            }
        }
        return result;
    }

    public int getHidDescriptor(byte bDescriptorId, byte[] Buffer, int Timeout) {
        int result = 0;
        // Type 0x21 is the HID class descriptor.
        result = getDescriptor(0x2100 | bDescriptorId & 0xFF, Buffer, Timeout);
        return result;
    }

    public int getReportDescriptor(byte bDescriptorId, byte[] Buffer, int Timeout) {
        int result = 0;
        // Type 0x22 is the HID report descriptor.
        result = getDescriptor(0x2200 | bDescriptorId & 0xFF, Buffer, Timeout);
        return result;
    }

    public int getStringDescriptor(byte bDescriptorId, byte[] Buffer, int Timeout) {
        int result = 0;
        // Type 3 is a string descriptor; for example, index 3 gives wValue 0x0303.
        result = getDescriptor(0x300 | bDescriptorId & 0xFF, Buffer, Timeout);
        return result;
    }

    /**
     * A reply whose byte 0 is 0 carries its length in byte 1 and text from byte 2. For example,
     * {0x00, 0x03, 'A', 'B', 'C'} yields "ABC". A length longer than the data yields "". A shorter
     * or non-zero-status reply leaves the field at the "" its caller set. Both waiting fields take
     * the same reply when both locks are set, and the listener receives every reply.
     */
    protected void onCommandResponse(byte[] outputData) {
        if (outputData != null) {
            if (serialLock != null) {
                if (outputData.length < 2 || outputData[0] != 0) {
                }
                else {
                    int length = outputData[1] & 0xFF;
                    if (outputData.length - 2 >= length) {
                        byte[] data = new byte[length];
                        System.arraycopy(outputData, 2, data, 0, length);
                        serialNumber = ByteStrings.toText(data, 0, length);
                    } else {
                        serialNumber = "";
                    }
                }
                // notifyAll needs the monitor. It is held here because sendCommand calls this
                // method on the caller's thread from inside the synchronized block of
                // getSerialNumber or getProductName.
                serialLock.notifyAll();
            }
            if (nameLock != null) {
                if (outputData.length < 2 || outputData[0] != 0){
                }
                else{
                    int length = outputData[1] & 0xFF;
                    if (outputData.length - 2 >= length) {
                        byte[] data = new byte[length];
                        System.arraycopy(outputData, 2, data, 0, length);
                        productName = ByteStrings.toText(data, 0, length);
                    } else {
                        productName = "";
                    }
                }
                nameLock.notifyAll();
            }

            if (listener != null) {
                listener.onDataReceived(outputData);
            }
        }
    }

    /**
     * HID SET_REPORT (request 9) for a feature report with a 5000 ms timeout. It reports true
     * whenever a connection exists, whatever byte count the transfer returns.
     */
    public boolean sendSetReport(byte reportId, byte[] reportData) {
        boolean result = false;
        if (connection != null) {
            result = true;
            connection
                    .controlTransfer(
                            UsbConstants.USB_DIR_OUT | UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_RECIP_INTERFACE,
                            0x9, 0x300 | reportId & 0xFF, 0, reportData, reportData.length, 5000);
        }
        return result;
    }

    /**
     * The report is sized by computeReportLength. A command longer than that space makes arraycopy
     * throw. With report ID 1 and featureReportCount 63, a 64-byte report carries the ID in byte 0
     * and the command from byte 1. The reply is read back with a 1000 ms timeout, and only a
     * complete framed packet reaches onDescriptorData.
     */
    public boolean sendCommand(byte[] commandData) {
        boolean result = false;
        if (commandData != null && commandData.length > 0) {
            byte reportId = getReaderType();
            int reportLength = computeReportLength(reportId);
            byte[] outputData = new byte[reportLength];
            // readers that use report IDs get the ID in front of the data
            if (reportId == 0) {
                System.arraycopy(commandData, 0, outputData, 0, commandData.length);
            } else {
                outputData[0] = reportId;
                System.arraycopy(commandData, 0, outputData, 1, commandData.length);
            }

            result = sendSetReport(reportId, outputData);
            if (result) {
                byte[] inputData = new byte[reportLength];
                int inputLength = getHidReport(reportId, inputData, 1000);
                byte[] packet = null;
                // Without an ID, byte 1 holds the payload length, and the packet spans status,
                // length and payload from offset 0. For example, a length of 3 gives a 5-byte
                // packet.
                if (reportId == 0) {
                    if (inputLength > 1) {
                        int packetLength = (inputData[1] & 0xFF) + 2;
                        if (packetLength <= inputLength) {
                            packet = new byte[packetLength];
                            System.arraycopy(inputData, 0, packet, 0, packet.length);
                        }
                    }
                } else {
                    // With an ID, everything shifts by one byte. A 64-byte reply {01, 00, 03, 'A',
                    // 'B', 'C', ...} gives packetLength 5 and the packet {00, 03, 'A', 'B', 'C'}
                    // copied from offset 1.
                    if (inputLength > 2) {
                        int packetLength = (inputData[2] & 0xFF) + 2;
                        if (packetLength + 1 <= inputLength) {
                            packet = new byte[packetLength];
                            System.arraycopy(inputData, 1, packet, 0, packet.length);
                        }
                    }
                }

                if (packet != null) {
                    onDescriptorData(packet);
                }
            }
        }
        return result;
    }

    /**
     * Only the move to Disconnecting happens under stateChangeLock; the teardown runs outside it.
     * A second call during teardown returns at the Disconnecting check.
     */
    @Override
    public void disconnect() {
        Thread thread;
        synchronized (stateChangeLock) {
            if (state == ConnectionState2.Disconnecting) {
                Log.i(TAG, "State is Disconnecting, cannot disconnect at this time.");
                return;
            }
            if (state == ConnectionState2.Disconnected) {
                Log.i(TAG, "State is Disconnected, cannot disconnect at this time.");
                return;
            }
            setState(ConnectionState2.Disconnecting);
        }

        if (usbDevice != null) {
            try {
                // The read loop exits on its next check of stopRequested; interrupt cuts short a
                // sleep it may be in.
                thread = readThread;
                if (thread != null) {
                    stopRequested = true;
                    readThread = null;
                    Log.i(TAG, "Interrupt Thread");
                    thread.interrupt();
                }
                // The interface is released before the connection is closed, and the fields are
                // then cleared so that a later setDevice2 opens a fresh connection.
                if (connection != null) {
                    if (usbInterface != null) {
                        Log.i(TAG, "Releasing Connection Interface ");
                        connection.releaseInterface(usbInterface);
                        usbInterface = null;
                    }
                    Log.i(TAG, "Closing Connection");
                    connection.close();
                    usbDevice = null;
                    connection = null;
                }
            }
            catch (Exception e) {
                Log.i(TAG, "Exception: " + e.toString());
            }
            setState(ConnectionState2.Disconnected);
        }
        // The receiver is unregistered on each call that passes the state guard. Unregistering one
        // that is not registered throws, which is caught and logged.
        if (usbReceiver != null) {
            Log.i(TAG, "unregistering usbReceiver");
            try {
                context.unregisterReceiver(usbReceiver);
            } catch (Exception e) {
                Log.i(TAG, "Exception: " + e.toString());
            }
        }
    }

    @Override
    public long getReadTimeout() {
        return BleConstants.defaultTimeout;
    }

    /**
     * Only in the Connected state. A fresh lock object is published so that onCommandResponse can
     * store the name and wake this thread. The wait lasts at most 2000 ms, and "" is returned when
     * no valid reply was parsed. An interrupt is swallowed, and the method then returns whatever
     * productName holds.
     */
    @Override
    public String getProductName() {
        String result = "";
        if (state == ConnectionState2.Connected) {
            Object o;
            this.nameLock = o = new Object();
            productName = "";
            synchronized (o) {
                try {
                    sendData(BleConstants.pingAckFrame);
                    nameLock.wait(2000L);
                } catch (InterruptedException e) {
                }
            }
            result = productName;
            nameLock = null;
        }
        return result;
    }

    /**
     * Moves from Disconnected to Connecting and resets featureReportCount, so commands use the
     * fallback report length until the descriptor is parsed. The Connected state is reached later,
     * in usbReceiver, once permission arrives. With no supported device found, the state returns
     * to Disconnected.
     */
    @Override
    public void connect() {
        synchronized (stateChangeLock) {
            if (state != ConnectionState2.Disconnected) {
                Log.i(TAG, "State is not Disconnected, cannot connect at this time.");
                return;
            }
            setState(ConnectionState2.Connecting);
        }

        Log.i(TAG, "connecting");
        featureReportCount = -1;
        mUsbManager = (UsbManager) context.getSystemService("usb");
        usbDevice = findUsbDevice();
        if (usbDevice == null) {
            Log.w(TAG, "USB Device was not found");
            setState(ConnectionState2.Disconnected);
            return;
        } else {
            Log.i(TAG, "preparing mPermissionIntent ");
            // The intent is limited to this app's package. From Android 12 (S) a PendingIntent
            // must declare its mutability, and it is made mutable so the system can add the device
            // and permission extras.
            permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                    "com.magtek.mobile.android.mtlib.USB_PERMISSION").setPackage(context.getPackageName()),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
            intentfilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
            intentfilter.addAction("com.magtek.mobile.android.mtlib.USB_PERMISSION");
            Log.i(TAG, "registering usbReceiver");
            // The receiver is registered before permission is requested, so the permission
            // broadcast is caught.
            context.registerReceiver(usbReceiver, intentfilter);
            if (usbDevice != null) {
                Log.i(TAG, "requestPermission");
                mUsbManager.requestPermission(usbDevice, permissionIntent);
            }
        }
    }

    @Override
    public void setVerbose(boolean verbose) {}

    /**
     * Works like getProductName: it sends BleConstants.pingFrame, waits up to 2000 ms on
     * serialLock, and returns "" if no valid reply arrived.
     */
    @Override
    public String getSerialNumber() {
        String result = "";
        if (state == ConnectionState2.Connected) {
            Object o;
            this.serialLock = o = new Object();
            serialNumber = "";
            synchronized (o) {
                try {
                    sendData(BleConstants.pingFrame);
                    serialLock.wait(2000L);
                } catch (InterruptedException e) {
                }
            }
            result = serialNumber;
            serialLock = null;
        }
        return result;
    }

    @Override
    public void setStatusLevel(int level) {
    }

    /**
     * True only when the connected product ID equals one of three BleConstants values.
     */
    @Override
    public boolean hasKeypad() {
        boolean result = false;
        if (usbDevice != null) {
            int deviceId = usbDevice.getProductId();
            result = (deviceId == BleConstants.statusCommand || deviceId == BleConstants.readCommand || deviceId == BleConstants.sensorCommand);
        }
        return result;
    }

    /**
     * The result is sendSetReport's, so true means a connection existed, not that a reply was
     * parsed.
     */
    @Override
    public boolean sendData(byte[] data) {
        return sendCommand(data);
    }

    /**
     * Receives report ID 2 payloads and hands a copy to listener.onPacket.
     */
    protected void onDataReceived(byte[] chunk) {
        if (chunk != null) {
            final byte[] packet = Arrays.copyOf(chunk, chunk.length);
            Log.i(TAG, "*** Device Data Length=" + packet.length);
            if (listener != null) listener.onPacket(packet);
        }
    }

    /**
     * Receives the framed reply from sendCommand and passes it to onCommandResponse.
     */
    protected void onDescriptorData(byte[] outputData) {
        if (outputData != null) {
            Arrays.copyOf(outputData, outputData.length);
            onCommandResponse(outputData);
        }
    }

    /**
     * Receives report ID 1 payloads, and whole packets from readers without IDs, and passes a copy
     * to listener.onDataSent.
     */
    protected void onCardData(byte[] chunk) {
        if (chunk != null) {
            final byte[] packet = Arrays.copyOf(chunk, chunk.length);
            Log.i(TAG, "*** Card Data Length=" + packet.length);
            if (listener != null) listener.onDataSent(packet);
        }
    }

    /**
     * The UsbRequest is bound once to the connection and endpoint present at thread start. Each
     * pass queues a read when the state is Connected, then blocks in requestWait until a request
     * completes, and copies the received bytes into a new array. The sleep afterwards is 5 ms
     * after an attempt, or 500 ms while not Connected, for example between thread start and the
     * receiver setting Connected.
     */
    @Override
    public void run() {
        boolean activeThread = false;
        hasReportId();
        ByteBuffer inputBuffer = ByteBuffer.allocate(maxTransferSize * 2);
        UsbRequest inputRequest = new UsbRequest();
        inputRequest.initialize(connection, inputEndpoint);

        while (!stopRequested) {
            Log.i(TAG, "*** Thread continues");
            activeThread = false;
            if (connection != null && state == ConnectionState2.Connected) {
                activeThread = true;
                if (connection == null || state != ConnectionState2.Connected) {
                    activeThread = false;
                } else {
                    try {
                        Log.i(TAG, "*** Input USBRequest queue");
                        inputRequest.queue(inputBuffer, maxTransferSize * 2 - 1);
                        Log.i(TAG, "*** Input USBRequest requestWait");
                        if (connection.requestWait() == inputRequest) {
                            Log.i(TAG, "*** Input USBRequest inputBuffer.pos=" + inputBuffer.position());
                            Log.i(TAG, "*** Input USBRequest inputBuffer.remaining=" + inputBuffer.remaining());
                            Log.i(TAG, "*** Input USBRequest inputBuffer.limit=" + inputBuffer.limit());
                            Log.i(TAG, "*** Input USBRequest inputBuffer.capacity=" + inputBuffer.capacity());
                            // The code takes the buffer's position after completion as the
                            // received byte count, so an empty completion is skipped.
                            int dataLength = inputBuffer.position();
                            if (dataLength > 0) {
                                byte[] inputData = new byte[dataLength];
                                System.arraycopy(inputBuffer.array(), 0, inputData, 0, dataLength);
                                Log.i(TAG, "*** Input Data=" + ByteStrings.toHex(inputData));
                                processInputAsync(inputData);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "InputReport Thread USBRequest Exception: " + e.toString());
                    }
                }
                // Clearing resets the position to 0, so the next completion's position again
                // equals its byte count.
                inputBuffer.clear();
            }

            try {
                if (!activeThread) {
                    Thread.sleep(getBusyDelayMs());
                } else {
                    Thread.sleep(getActiveDelayMs());
                }
            } catch (InterruptedException e) {
            }
        }
        Log.i(TAG, "*** Thread stops");
    }
}
