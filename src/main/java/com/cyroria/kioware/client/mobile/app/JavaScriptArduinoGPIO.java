/*
 * Lets page JavaScript send one command to a shared GPIO board and get its reply back. The board
 * is kept in a static reference set from elsewhere. cmdHex checks Authenticate(false), turns a
 * JSON array of hex strings into a command id and payload, builds the frame with the board's
 * buildCommand, sends it with writeReadBytes and returns the reply bytes as hex strings.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.GPIO;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("unused") // For methods used in JavaScript
class JavaScriptArduinoGPIO extends KioJavaScriptInterfaceBase {
    private static final AtomicReference<GPIO> arduinoBoard = new AtomicReference<>();

    protected JavaScriptArduinoGPIO(BrowserMain p, KWBrowser b) {
        super(p, b);
    }

    protected static GPIO getArduinoGPIO(){ return arduinoBoard.get(); }

    protected static void setArduinoGPIO(GPIO d) {
        arduinoBoard.set(d);
    }

    @JavascriptInterface
    public String cmdHex(String cmd) {
        if (!Authenticate(false)) return null;

        try {
            Gson gson = Utils.getNewGson();
            // cmd looks like ["1A","FF","03"], giving command id 0x1A and payload bytes 0xFF and
            // 0x03. An empty array throws on index 0 and the method returns null.
            String[] cmdStr = gson.fromJson(cmd, String[].class);
            // Each hex string is read as an unsigned byte value, so 00..FF are accepted.
            byte cmdId = (byte) Integer.parseInt(cmdStr[0], 16);
            byte[] data = new byte[cmdStr.length - 1];
            for (int c = 1; c < cmdStr.length; c++)
                data[c - 1] = (byte) Integer.parseInt(cmdStr[c], 16);
            // Without a board set, get() is null and the NullPointerException is caught below as a
            // null result.
            data = arduinoBoard.get().writeReadBytes(arduinoBoard.get().buildCommand(cmdId, data));

            String [] ret = new String[data.length + 1];
            ret[0] = "0"; // Leading status entry
            for (int i = 0; i < data.length; i++)
                ret[i + 1] = Integer.toHexString(data[i] & 0xFF);

            return gson.toJson(ret);
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return null;
        }
    }
    @Override
    public String getJSName() {
        return "KioArduinoIoTController";
    }

}
