/*
 * Talks to a USB GPIO board with text commands such as gpio set, gpio writeall and adc read, each
 * sent by writeRead, which writes over the inherited USB connection and reads the reply up to the
 * > prompt. The direction and state masks are held in fields. They are loaded from shared
 * preferences on construction, saved on close and detach, and pushed back to the board in onOpen,
 * so outputs return to their last values after a reconnect.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyroria.kioware.client.mobile.app.Utils;

public class NumatoGPIOBoard extends GPIOBoard {


    public NumatoGPIOBoard(Context ctx) {
        super(ctx);

        // The cached masks replace the values already set by the base constructor; where nothing
        // is saved, the field keeps its current value.
        SharedPreferences settings = ctx.getSharedPreferences("com.cyroria.kioware.client.mobile.devices.support", Context.MODE_PRIVATE);
        portIOStates = settings.getLong("numatoCachedPortIOStates", portIOStates);
        portStates = settings.getLong("numatoCachedPortStates", portStates);
    }

    private void cacheStates()
    {
        // Must use the same preferences file and keys as the constructor, or the saved masks are
        // never read back. Each edit is applied asynchronously.
        SharedPreferences settings = context.getSharedPreferences("com.cyroria.kioware.client.mobile.devices.support", Context.MODE_PRIVATE);
        settings.edit().putLong("numatoCachedPortIOStates", portIOStates).apply();
        settings.edit().putLong("numatoCachedPortStates", portStates).apply();
    }

    private long hexToPortStates(String hex) {
        try {
            // Parses the reply as hexadecimal. For example, "0000000F" gives 15, while a non-hex
            // reply gives -1.
            return Long.parseLong(hex, 16);
        } catch (Exception ex) {
            return -1;
        }
    }

    private String portIndToChar(int ind) {
        char base = '0';

        //ports above 9 are addressed by the letters A, B, C...
        if (ind > 9) {
            // 'A' - 10 maps index 10 to 'A'. For example, 12 gives 'C', while 7 stays '7'.
            base = 'A' - 10;
        }

        return String.valueOf((char) (base + ind));
    }

    private String portStatesToHex(long portStates) {
        String hexStr = Long.toHexString(portStates);

        // Pads on the left to at least 8 digits. For example, 0x1F becomes "0000001f". The digits
        // are lowercase, and longer values are kept whole.
        while (hexStr.length() < 8) {
            hexStr = "0" + hexStr;
        }

        return hexStr;
    }

    private long stringToVoltage(String data) {
        try {
            // Reads the adc reply as a decimal number. For example, "512" gives 512; anything that
            // does not parse gives -1.
            return Long.parseLong(data, 10);
        } catch (Exception ex) {
            return -1;
        }
    }

    @Override
    protected void onClose() {
        cacheStates();
    }

    @Override
    protected void onDetached() {
        cacheStates();
    }

    @Override
    protected void onOpen() {
        // Turns notifications off first, then reapplies the cached masks. This relies on open
        // already being true, because the setters and writeRead do nothing otherwise.
        writeRead("gpio notify off\r");

        setPortIOStates(portIOStates);
        setPortStates(portStates);
    }

    @Override
    protected long readAll() {
        // Takes no lock itself, but writeRead does. A closed board gives an empty reply, which
        // becomes -1.
        return hexToPortStates(writeRead("gpio readall\r"));
    }

    @Override
    public long readVoltage(int port) {
        synchronized (this) {
            if (open) {
                // For example, port 11 sends "adc read B\r".
                return stringToVoltage(writeRead("adc read " + portIndToChar(port) + "\r"));
            }

            return -1;
        }
    }

    @Override
    public synchronized String writeRead(String data) {
        if (!open) {
            return "";
        }

        byte[] writeBytes = data.getBytes();
        // The command is written with a 700 ms timeout before any reply is read.
        usbConnection.bulkTransfer(writeEndpoint, writeBytes, writeBytes.length, 700);
        byte[] readBytes = new byte[1024];
        int recvSize;
        String readData = "";
        do {
            // Each read waits up to 100 ms for at most 1024 bytes, and chunks are appended until
            // the text ends with the > prompt.
            recvSize = usbConnection.bulkTransfer(readEndpoint, readBytes, readBytes.length, 100);

            // bulkTransfer returns -1 on a timeout or error; the reply read so far is then used.
            if (recvSize < 0) {
                break;
            }
            readData += new String(readBytes, 0, recvSize);
        }
        while (!readData.endsWith(">"));

        //verify response and strip unwanted text.
        String[] lines = readData.split("[\\r\\n]+");
        // The first line is dropped and the second returned. For example, "gpio
        // readall\r\n0000000F\r\n>" gives "0000000F". With fewer than two lines, the raw reply
        // minus a trailing > is logged and returned.
        if (lines.length < 2) {
            Utils.LogErr("Invalid response from Numato GPIO: " + readData);
            return readData.endsWith(">") ? readData.substring(0, readData.length() - 1) : readData;
        }

        return lines[1];
    }

    @Override
    public boolean setPortIOStates(long portIOStates) {
        synchronized (this) {
            if (open) {
                // For example, 0xFF is sent as "gpio iodir 000000ff\r". The cache is updated after
                // the command is sent.
                writeRead("gpio iodir " + portStatesToHex(portIOStates) + "\r");
                this.portIOStates = portIOStates;
                return true;
            }

            return false;
        }
    }

    @Override
    public boolean setPortState(int port, boolean high) {
        synchronized (this) {
            if (open) {
                writeRead("gpio " + (high ? "set " : "clear ") + portIndToChar(port) + "\r");

                // Mirrors the change in the cached mask. For example, port 5 gives 1L << 5 = 0x20,
                // which is set with OR or cleared with AND NOT.
                long portNum = (long) 1 << port;
                if (high) {
                    portStates |= portNum;
                } else {
                    portStates &= ~portNum;
                }

                return true;
            }

            return false;
        }
    }

    @Override
    public boolean setPortStates(long states) {
        synchronized (this) {
            if (open) {
                // For example, 0x0F sends "gpio writeall 0000000f\r", and the cache then takes the
                // new value.
                writeRead("gpio writeall " + portStatesToHex(states) + "\r");
                this.portStates = states;
                return true;
            }

            return false;
        }
    }

    @Override
    public int getVendorId() {
        // Fixed USB vendor id for this board; getProductId gives the matching product id.
        return 0x2A19;
    }

    @Override
    public int getProductId() {
        return 0x0802;
    }

    @Override
    public boolean isOpen() {
        synchronized (this) {
            // Reads the flag under the same lock that open and close use.
            return open;
        }
    }

    @Override
    public String getDeviceInfo() {
        synchronized (this) {
            if (open) {
                // Sends two commands in turn and wraps the replies as {"version": "<ver reply>",
                // "id": "<id get reply>"}. writeRead takes the same lock again, which Java allows.
                return "{\"version\": \"" + writeRead("ver\r") + "\", \"id\": \"" + writeRead("id get\r") + "\"}";
            }
            return "";
        }
    }
}
