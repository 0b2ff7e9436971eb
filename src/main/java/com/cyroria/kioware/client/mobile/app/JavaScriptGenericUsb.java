/*
 * Exposes configured USB serial devices to page JavaScript under an alias. Each call first passes
 * Authenticate(true), then resolves the alias through getDeviceByAlias, which builds and caches
 * one device per alias from the settings' generic USB device list. The cache is static, so every
 * bridge instance shares the same device objects and their open state. open is asynchronous: line
 * settings and the page's onRawSerialDeviceOpened callback are applied only once the listener
 * reports success. Exceptions are logged and turned into false, null or 0, so JavaScript never
 * sees a thrown error.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.app.config.ui.models.UsbDeviceInfo;
import com.cyroria.kioware.client.mobile.deviceSupport.GenericUSBDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;

import java.util.concurrent.ConcurrentHashMap;

class JavaScriptGenericUsb extends KioJavaScriptInterfaceBase {

    /**
     * Keyed by alias; because it is static, a device opened through one bridge instance is seen as
     * open by any other.
     */
    private static final ConcurrentHashMap<String, GenericUSBDevice> usbDevices = new ConcurrentHashMap<String, GenericUSBDevice>();

    public JavaScriptGenericUsb(BrowserMain act, KWBrowser browser){
        super(act, browser);
    }

    /**
     * On a cache miss, scans the configured devices for the first entry whose alias equals the
     * argument exactly (case-sensitive) and caches a device built from its vendor and product IDs.
     * When nothing matches it returns null and caches nothing, so the settings are scanned again
     * on every later call with that alias.
     */
    private GenericUSBDevice getDeviceByAlias(String alias) {
        GenericUSBDevice ret = usbDevices.get(alias);
        if (ret != null)
            return ret;

        for (UsbDeviceInfo info : getSettings().getGenericUsbDevices()) {
            if (!info.getAlias().equals(alias))
                continue;
            ret = new GenericUSBDevice(getActivity(), info.getVendorId(), info.getProductId(), 1000L);
            usbDevices.put(alias, ret);
            return ret;
        }

        return null;
    }

    /**
     * Returns false both for an alias that is not configured and for a closed device, so the page
     * cannot tell the two apart.
     */
    @JavascriptInterface
    public boolean isOpen(String com_port) {
        if (!Authenticate(true))
            return false;
        try {
            GenericUSBDevice dev = getDeviceByAlias(com_port);
            if (dev == null || !dev.isOpen())
                return false;

            return true;
        } catch (Exception ex) {
            Utils.LogErr(ex);

            return false;
        }

    }

    /**
     * Unknown and already-closed aliases are ignored; the device stays cached after closing, so a
     * later open reuses the same object.
     */
    @JavascriptInterface
    public void close(String com_port) {
        if (!Authenticate(true))
            return;
        try {
            GenericUSBDevice dev = getDeviceByAlias(com_port);
            if (dev == null || !dev.isOpen())
                return;
            dev.close();
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    /**
     * True means the device was already open or the open request was issued, not that opening
     * succeeded. For an already-open device, the line settings passed here are not applied.
     */
    @JavascriptInterface
    public boolean open(final String deviceAlias, final int baudRate, final boolean dtrRts, final int parity, final int dataBits, final int stopBits) {
        if (!Authenticate(true)) {
            return false;
        }
        try {
            final GenericUSBDevice dev = getDeviceByAlias(deviceAlias);
            if (dev == null)
                return false;

            if (dev.isOpen())
                return true;

            // On success, line coding is set before DTR/RTS. Only then is the page notified,
            // posted to the main thread because WebView's evaluateJavascript must run on the UI
            // thread. The script checks that the handler is a function and swallows its errors, so
            // a page without the handler is unaffected. On failure the page gets no callback.
            dev.open(new USBOpenListener() {
                @Override
                public void onOpen(boolean success) {
                    if (!success)
                        return;
                    dev.setLineCoding(baudRate, GenericUSBDevice.StopBits.fromValue(stopBits), GenericUSBDevice.Parity.fromValue(parity), GenericUSBDevice.DataBits.fromValue(dataBits));
                    dev.setDtrRts(dtrRts);
                    getActivity().MainThreadMarshaller.post(() ->
                            getBrowser().evaluateJavascript("try{if(typeof window.onRawSerialDeviceOpened=='function'){window.onRawSerialDeviceOpened('" + deviceAlias + "');}}catch(err){" + "" + "" + "}", null));
                }
            });
            return true;
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return false;
        }
    }

    /**
     * Unlike the reads and writes, this needs the alias to resolve but not the device to be open.
     */
    @JavascriptInterface
    public void setTimeouts(String com_port, int read_interval, int read_total_timeout) {
        if (!Authenticate(true))
            return;
        try {
            GenericUSBDevice dev = getDeviceByAlias(com_port);
            if (dev == null)
                return;
            dev.setTimeouts(read_interval, read_total_timeout);

        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    @JavascriptInterface
    public String readStringAsUtf8(String com_port) {
        if (!Authenticate(true)) {
            return null;
        }
        try {
            GenericUSBDevice dev = getDeviceByAlias(com_port);
            if (dev == null || !dev.isOpen())
                return null;
            return dev.readStringAsUtf8();
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return null;
        }
    }

    @JavascriptInterface
    public String readHex(String com_port) {
        if (!Authenticate(true)) {
            return null;
        }
        try {
            GenericUSBDevice dev = getDeviceByAlias(com_port);
            if (dev == null || !dev.isOpen())
                return null;
            return dev.readHex();
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return null;
        }
    }

    /**
     * Gson writes Java bytes as signed numbers, so a received 0xFF reaches JavaScript as -1 in an
     * array such as [1,2,-1].
     */
    @JavascriptInterface
    public String readBytes(String com_port) {
        if (!Authenticate(true)) {
            return null;
        }
        try {
            GenericUSBDevice dev = getDeviceByAlias(com_port);
            if (dev == null || !dev.isOpen())
                return null;

            byte[] arrBytes = dev.readBytes();
            return getGson().toJson(arrBytes);
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return null;
        }
    }

    /**
     * Like setTimeouts, this only needs the alias to resolve, not an open device.
     */
    @JavascriptInterface
    public void setReadBufSize(String com_port, int readBufSize) {
        if (!Authenticate(true)) {
            return;
        }
        try {
            GenericUSBDevice dev = getDeviceByAlias(com_port);
            if (dev == null)
                return;
            dev.setReadBufSize(readBufSize);
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    @Override
    public String getJSName(){
        return "KioRawSerialDevice";
    }

    /**
     * Every failure path, from authentication to a closed device to an exception, reports 0 bytes
     * written.
     */
    @JavascriptInterface
    public int writeStringAsUtf8(String com_port, String data) {
        if (!Authenticate(true)) {
            return 0;
        }
        try {
            GenericUSBDevice dev = getDeviceByAlias(com_port);
            if (dev == null || !dev.isOpen())
                return 0;
            return dev.writeStringAsUtf8(data);
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return 0;
        }
    }

    @JavascriptInterface
    public int writeHex(String com_port, String dataAsHex) {
        if (!Authenticate(true)) {
            return 0;
        }
        try {
            GenericUSBDevice dev = getDeviceByAlias(com_port);
            if (dev == null || !dev.isOpen())
                return 0;
            return dev.writeHex(dataAsHex);
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return 0;
        }
    }

    /**
     * Expects the same JSON array form that readBytes returns, e.g. "[1,2,-1]". A parse failure is
     * caught and reported as 0.
     */
    @JavascriptInterface
    public int writeBytes(String com_port, String bytesAsJson) {
        if (!Authenticate(true)) {
            return 0;
        }
        try {
            GenericUSBDevice dev = getDeviceByAlias(com_port);
            if (dev == null || !dev.isOpen())
                return 0;

            byte[] arrBytes = getGson().fromJson(bytesAsJson, byte[].class);

            return dev.writeBytes(arrBytes);
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return 0;
        }
    }
}
