/*
 * Bridges a MagTek uDynamo card reader to page script as "KioWareMagTekuDynamo". The reader
 * instance and the latest swipe data live in static AtomicReferences, shared by every instance of
 * this class and filled through the static setters. Each script method checks Authenticate(true)
 * and returns a fixed sentinel (null, 0, -1 or false) when that check fails or no reader has been
 * set.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo.MagTekuDynamo;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo.MagTekuDynamoData;

import java.util.concurrent.atomic.AtomicReference;

class JavaScriptMagTekuDynamo extends KioJavaScriptInterfaceBase {

    /**
     * Holds the most recent swipe; null means there is no unread swipe.
     */
    private static final AtomicReference<MagTekuDynamoData> gCurrSwipeData = new AtomicReference<MagTekuDynamoData>();
    private static final AtomicReference<MagTekuDynamo> gMTuD = new AtomicReference<MagTekuDynamo>();

    protected JavaScriptMagTekuDynamo(BrowserMain activity, KWBrowser browser) {
        super(activity,browser);
    }

    protected static MagTekuDynamoData getCurrentData() {return gCurrSwipeData.get();}
    protected static MagTekuDynamo getMagTekuDynamo() {return gMTuD.get();}

    protected static void setCurrentData(MagTekuDynamoData noo) {gCurrSwipeData.set(noo);}
    protected static void setMagTekuDynamo(MagTekuDynamo noo) {
        gMTuD.set(noo);
    }


    @Override
    public String getJSName() {
        return "KioWareMagTekuDynamo";
    }

    @JavascriptInterface
    public String getFirmware() {
        if (!Authenticate(true))
            return null;

        MagTekuDynamo inst = gMTuD.get();
        if (inst == null) {
            return null;
        }
        return inst.getFirmware();
    }

    @JavascriptInterface
    public int getDeviceType() {
        if (!Authenticate(true))
            return 0;

        MagTekuDynamo inst = gMTuD.get();
        if (inst == null) {
            return 0;
        }
        return inst.getDeviceType();
    }

    @JavascriptInterface
    public long getBatteryLevel() {
        if (!Authenticate(true))
            return -1;

        MagTekuDynamo inst = gMTuD.get();
        if (inst == null) {
            return -1;
        }
        return inst.getBatteryLevel();
    }

    @JavascriptInterface
    public String getSDKVersion() {
        if (!Authenticate(true))
            return null;

        MagTekuDynamo inst = gMTuD.get();
        if (inst == null) {
            return null;
        }
        return inst.getSDKVersion();
    }

    @JavascriptInterface
    public String getMagTekDeviceSerial() {
        if (!Authenticate(true))
            return null;

        MagTekuDynamo inst = gMTuD.get();
        if (inst == null) {
            return null;
        }
        return inst.getMagTekDeviceSerial();
    }

    @JavascriptInterface
    public boolean isDeviceConnected() {
        if (!Authenticate(true))
            return false;

        MagTekuDynamo inst = gMTuD.get();
        if (inst == null) {
                return false;
        }
        return inst.isDeviceConnected();
    }

    @JavascriptInterface
    public boolean openDevice() {
        if (!Authenticate(true))
            return false;

        try {
            MagTekuDynamo dynamo = gMTuD.get();
            if (dynamo == null)
                return false;
            int deviceType = getSettings().getMagTekDeviceType();
            String address = getSettings().getMagTekBTAddress();
            switch (deviceType) {
                case 3:
                    return dynamo.openUSBDevice();
                case 1:
                    return dynamo.openAudioDevice();
                case 2:
                    return dynamo.openBluetoothDevice(address);
                case 4:
                    return dynamo.openBLEDevice(address);
                case 6:
                    return dynamo.openBLEEMVTDevice(address);
                case 5:
                    return dynamo.openBLEEMVDevice(address);
                default:
                    return false;
            }
        }
        catch (Exception e) {
            Utils.LogErr(e);
        }
        return false;
    }

    @JavascriptInterface
    public void closeDevice() {
        if (!Authenticate(true))
            return;

        // Discards pending swipe data before closing, even when no reader is set.
        setCurrentData(null);
        MagTekuDynamo dynamo = gMTuD.get();
        if (dynamo == null)
            return;
        dynamo.closeDevice();
    }

    @JavascriptInterface
    public String getSwipeData() {
        if (!Authenticate(true))
            return null;

        MagTekuDynamoData curd = gCurrSwipeData.get();
        if (curd == null)
            return null;

        String hh = getGson().toJson(curd);
        setCurrentData(null);
        return hh;
    }

    @JavascriptInterface
    public void clearSwipeData() {
        if (!Authenticate(true))
            return;

        setCurrentData(null);
    }


}
