/*
 * Lets page JavaScript talk to Bluetooth devices by the alias they have in the app settings, never
 * by raw address. Each call checks Authenticate(true), looks up the alias among the configured
 * devices and passes that entry's address to the shared BTDevice held in a static reference.
 * Received data is fetched per address from the activity's buffer instead of from BTDevice. An
 * unknown alias returns the failure value without touching the device. A missing BTDevice throws
 * NullPointerException, which the catch logs before returning the same failure value.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.BTDevice.BTDevice;

import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("unused") // For methods used in JavaScript

class JavaScriptBluetooth  extends KioJavaScriptInterfaceBase {
    private static final AtomicReference<BTDevice> gBTDevice = new AtomicReference<>();

    public JavaScriptBluetooth(BrowserMain p, KWBrowser b) {
        super(p, b);
    }

    protected static BTDevice getBTDevice(){ return gBTDevice.get(); }

    /**
     * Scans the configured devices in order and returns the first whose alias matches exactly with
     * case-sensitive String.equals, so a second device with the same alias can't be reached.
     * Returns null when nothing matches, and every caller maps that to its failure result.
     */
    private BluetoothDeviceInfo loadByName(String alias) {
        for(BluetoothDeviceInfo i : getSettings().getBluetoothDevices())
            if(i.getAlias().equals(alias))
                return i;
        return null;
    }

    protected static void setBTDevice(BTDevice d) {
        gBTDevice.set(d);
    }

    @JavascriptInterface
    public void close(String alias) {
        if (!Authenticate(true)) return;
        try {
            BluetoothDeviceInfo info = loadByName(alias);
            if(info == null) return;

            gBTDevice.get().close(info.getAddress());
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    @JavascriptInterface
    public boolean connect(String alias) {
        if (!Authenticate(true)) return false;
        try {
            BluetoothDeviceInfo info = loadByName(alias);
            if(info == null) return false;

            // The secure-communication flag comes from the stored settings entry, not from script,
            // so script can't choose how the link is opened.
            return gBTDevice.get().open(info.getAddress(), info.getSecureComm());
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return false;
        }
    }

    @JavascriptInterface
    public String getBytes(String alias) {
        if (!Authenticate(true)) return null;
        try {
            BluetoothDeviceInfo info = loadByName(alias);
            if(info == null) return null;

            // Data comes from the activity's per-address store through getAndClearBTBuffer, not
            // from BTDevice; a null conversion result returns null rather than the string "null".
            int[] result = Utils.bytesToUnsigned(getActivity().getAndClearBTBuffer(info.getAddress()));
            if(result == null) return null;
            return getGson().toJson(result);
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return null;
        }
    }

    @Override
    public String getJSName() {
        return "KioWareBluetooth";
    }

    @JavascriptInterface
    public boolean isAttemptingConnect(String alias) {
        if (!Authenticate(true)) return false;
        try {
            BluetoothDeviceInfo info = loadByName(alias);
            if(info == null) return false;

            return gBTDevice.get().isAttemptingConnect(info.getAddress());
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return false;
        }
    }

    @JavascriptInterface
    public boolean isConnected(String alias) {
        if (!Authenticate(true)) return false;
        try {
            BluetoothDeviceInfo info = loadByName(alias);
            if(info == null) return false;

            return gBTDevice.get().isDeviceConnected(info.getAddress());
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return false;
        }
    }

    @JavascriptInterface
    public boolean sendBytes(String alias, String bytes) {
        if (!Authenticate(true)) return false;
        try {
            BluetoothDeviceInfo info = loadByName(alias);
            if(info == null) return false;

            // bytes must be a JSON int array such as "[2, 65, 3]"; malformed input throws and
            // returns false.
            byte[] data = Utils.unsignedToBytes(getGson().fromJson(bytes, int[].class));
            return gBTDevice.get().sendBytes(info.getAddress(), data);
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return false;
        }
    }

}
