/*
 * Exposes one shared ACR122U-class card reader to page JavaScript, with a call for each reader
 * operation that passes straight through to the device object. The device lives in a static
 * reference that other code fills through setACSACR122U, so every bridge instance and thread sees
 * the same reader. Each call first runs Authenticate(true), then reads the reference once and
 * forwards to the device. A missing device, a device error or bad JSON input all end in the same
 * catch, which logs and returns that method's failure value: false, null, 0 or the Unknown tag
 * type id. Byte data crosses the bridge as JSON arrays of ints in both directions, and a few reads
 * also offer a hex-string form.
 */
package com.cyroria.kioware.client.mobile.app;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.deviceSupport.devices.ACSACR122U.ACSACR122U;

import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("unused") // For methods used in JavaScript
class JavaScriptACSACR122U extends KioJavaScriptInterfaceBase {
    /**
     * Static, so the reader set through setACSACR122U is shared by all instances. AtomicReference
     * makes a set on one thread visible to calls arriving on the JavaScript bridge thread. Each
     * method copies it into a local once, so a swap in mid-call can't split one call across two
     * devices.
     */
    private static final AtomicReference<ACSACR122U> gACSACR122U = new AtomicReference<>();

    protected JavaScriptACSACR122U(BrowserMain p, KWBrowser b) {
        super(p, b);
    }

    protected static ACSACR122U getACSACR122U(){ return gACSACR122U.get(); }

    /**
     * Setting null makes every bridge call below fail with its default result until a device is
     * set again.
     */
    protected static void setACSACR122U(ACSACR122U d) {
        gACSACR122U.set(d);
    }

    @JavascriptInterface
    public boolean authenticateBlockWithKeyA(int block) {
        // An authentication failure returns the same false as a device failure, so JavaScript
        // can't tell the two apart.
        if (!Authenticate(true)) return false;
        try {
            ACSACR122U device = gACSACR122U.get();
            // Throwing on a missing device sends it down the same log-and-return-false path as
            // device errors, instead of needing a second return branch.
            if(device == null) throw new RuntimeException();

            return device.authenticateBlockWithKeyA(block);
        }
        catch (Throwable e) {
            // Throwable is caught, not just Exception, so even an Error raised inside the device
            // call reaches page script as false rather than propagating across the bridge.
            Utils.LogDefault(e);
            return false;
        }
    }

    @JavascriptInterface
    public boolean authenticateBlockWithKeyB(int block) {
        if (!Authenticate(true)) return false;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            return device.authenticateBlockWithKeyB(block);
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return false;
        }
    }

    @JavascriptInterface
    public void closeDevice() {
        if (!Authenticate(true)) return;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            device.closeDevice();
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
        }
    }

    @JavascriptInterface
    public String control(int controlCode, String dataBytes) {
        if (!Authenticate(true)) return null;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            // dataBytes must be a JSON int array such as "[1, 2, 255]". The parsed ints go through
            // Utils.unsignedToBytes before the device call, and the reply comes back through
            // Utils.bytesToUnsigned to be serialized as a JSON int array. Malformed JSON throws
            // and ends in the catch, which returns null.
            int[] inData = getGson().fromJson(dataBytes, int[].class);
            int[] result = Utils.bytesToUnsigned(device.control(controlCode, Utils.unsignedToBytes(inData)));
            return getGson().toJson(result);
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return null;
        }
    }

    @JavascriptInterface
    public String getATRBytes() {
        if (!Authenticate(true)) return null;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            int[] result = Utils.bytesToUnsigned(device.getATR());
            // A null from bytesToUnsigned returns null directly, rather than passing it on to
            // toJson.
            if(result == null) return null;
            return getGson().toJson(result);
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return null;
        }
    }

    @JavascriptInterface
    public String getATRString() {
        if (!Authenticate(true)) return null;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            String result = Utils.bytesToHex(device.getATR());
            // TextUtils.isEmpty treats both null and "" as no ATR, so script sees null in either
            // case and never an empty string.
            if(TextUtils.isEmpty(result)) return null;
            return result;
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return null;
        }
    }

    @JavascriptInterface
    public int getCardState() {
        // Both failure paths return 0, the same value a device could report as its state.
        if (!Authenticate(true)) return 0;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            return device.getCardState();
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return 0;
        }
    }

    @Override
    public String getJSName() {
        return "KioWareACSACR";
    }

    @JavascriptInterface
    public String getReaderName() {
        if (!Authenticate(true)) return null;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            return device.getReaderName();
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return null;
        }
    }

    @JavascriptInterface
    public int getTagType(){
        // The failure value is Unknown's TypeId rather than a literal, so script gets the same
        // number as for a tag the reader could not classify.
        if (!Authenticate(true)) return com.cyroria.kioware.client.mobile.deviceSupport.devices.ACSACR122U.NFCTagTypes.Unknown.TypeId;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            return device.getTagType().TypeId;
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return com.cyroria.kioware.client.mobile.deviceSupport.devices.ACSACR122U.NFCTagTypes.Unknown.TypeId;
        }
    }

    @JavascriptInterface
    public String getTagTypeName(){
        if (!Authenticate(true)) return null;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            // DisplayName comes from the same NFCTagTypes entry whose TypeId getTagType returns.
            // If the device returns no tag type, the NullPointerException lands in the catch and
            // gives null.
            return device.getTagType().DisplayName;
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return null;
        }
    }

    @JavascriptInterface
    public String getUIDBytes() {
        if (!Authenticate(true)) return null;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            int[] result = Utils.bytesToUnsigned(device.getUID());
            if(result == null) return null;
            return getGson().toJson(result);
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return null;
        }
    }

    @JavascriptInterface
    public String getUIDString() {
        if (!Authenticate(true)) return null;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            String result = Utils.bytesToHex(device.getUID());
            // Same empty-or-null rule as getATRString: a UID whose hex form is empty reaches
            // script as null.
            if(TextUtils.isEmpty(result)) return null;
            return result;
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return null;
        }
    }

    @JavascriptInterface
    public boolean isDeviceAttached() {
        if (!Authenticate(true)) return false;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            return device.isDeviceAttached();
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return false;
        }
    }

    @JavascriptInterface
    public boolean isDeviceOpened() {
        if (!Authenticate(true)) return false;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            return device.isDeviceOpened();
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return false;
        }
    }

    @JavascriptInterface
    public boolean loadAuthKeyA(String key) {
        if (!Authenticate(true)) return false;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            // key is a JSON int array, converted with Utils.unsignedToBytes like every other byte
            // input here. A parse failure or a device exception returns false.
            int[] keyInt = getGson().fromJson(key, int[].class);
            return device.loadAuthKeyA(Utils.unsignedToBytes(keyInt));
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return false;
        }
    }

    @JavascriptInterface
    public boolean loadAuthKeyB(String key) {
        if (!Authenticate(true)) return false;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            int[] keyInt = getGson().fromJson(key, int[].class);
            return device.loadAuthKeyB(Utils.unsignedToBytes(keyInt));
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return false;
        }
    }

    @JavascriptInterface
    public boolean openDevice() {
        if (!Authenticate(true)) return false;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            return device.openDevice();
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return false;
        }
    }

    @JavascriptInterface
    public String readBlock(int blockNumber, int length) {
        if (!Authenticate(true)) return null;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            // The caller picks the buffer size. For example, length 16 allocates 16 bytes for
            // readBlock to fill, and the whole 16-element array is returned however many bytes the
            // device wrote. A negative length throws NegativeArraySizeException and yields null.
            byte[] buffer = new byte[length];
            // When the device reports failure, null is returned, so script never receives the
            // untouched zero-filled buffer as data.
            if(!device.readBlock(blockNumber, buffer)) return null;

            int [] result = Utils.bytesToUnsigned(buffer);
            return getGson().toJson(result);
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return null;
        }
    }

    @JavascriptInterface
    public boolean setBeepOnRead(boolean enabled) {
        if (!Authenticate(true)) return false;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            return device.setBeepOnRead(enabled);
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return false;
        }
    }

    @JavascriptInterface
    public String transmit(String send) {
        if (!Authenticate(true)) return null;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            // Same JSON int array round trip as control: the request is parsed and converted to
            // bytes, and the device reply is converted back and serialized.
            int[] sendInt = getGson().fromJson(send, int[].class);
            int[] result = Utils.bytesToUnsigned(device.transmit(Utils.unsignedToBytes(sendInt)));
            return getGson().toJson(result);
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return null;
        }
    }

    @JavascriptInterface
    public String transmitEscape(String send) {
        if (!Authenticate(true)) return null;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            // Identical conversion to transmit; only the device method called is different.
            int[] sendInt = getGson().fromJson(send, int[].class);
            int[] result = Utils.bytesToUnsigned(device.transmitEscape(Utils.unsignedToBytes(sendInt)));
            return getGson().toJson(result);
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return null;
        }
    }

    @JavascriptInterface
    public boolean writeBlock(int blockNumber, String data) {
        if (!Authenticate(true)) return false;
        try {
            ACSACR122U device = gACSACR122U.get();
            if(device == null) throw new RuntimeException();

            // data is a JSON int array, and its length decides how many bytes are passed to
            // writeBlock. Parse errors return false, just as a device failure does.
            int[] dataInt = getGson().fromJson(data, int[].class);
            return device.writeBlock(blockNumber, Utils.unsignedToBytes(dataInt));
        }
        catch (Throwable e) {
            Utils.LogDefault(e);
            return false;
        }
    }

}
