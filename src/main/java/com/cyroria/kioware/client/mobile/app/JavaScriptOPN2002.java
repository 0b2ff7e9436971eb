/*
 * Exposes a shared OPN device to page JavaScript under the name OPNBTSPP. Each public method first
 * requires Authenticate(true) and the OPN-enabled setting, then hands off to a private helper that
 * wraps the device call in a try/catch, logs any exception and returns a fallback. The device
 * lives in a static AtomicReference filled by setOPN, so every instance shares it; until it is
 * set, get() yields null and the helpers log the resulting exception and return false. Data reads
 * drain the activity's OPN2002 buffer and return it as JSON, either as byte arrays or as ASCII
 * strings.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.deviceSupport.devices.OPN.OPN;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicReference;

class JavaScriptOPN2002 extends KioJavaScriptInterfaceBase {

    /**
     * Static and shared by all instances of this bridge; it holds null until setOPN is called.
     */
    private static final AtomicReference<OPN> gOPN = new AtomicReference<>();

    public JavaScriptOPN2002(BrowserMain parentActivity, KWBrowser webView) {
        super(parentActivity, webView);
    }

    protected static OPN getOPN() {
        return gOPN.get();
    }
    protected static void setOPN(OPN opn) {
        gOPN.set(opn);
    }

    @Override
    public String getJSName() {
        return "OPNBTSPP";
    }

    @JavascriptInterface
    public boolean connect() {
        // The && chain short-circuits, so the device is only touched when the caller is
        // authenticated and OPN is enabled; otherwise the result is false with no device call.
        return Authenticate(true) && getSettings().getOpnEnabled() && connectUnsafe();
    }

    private boolean connectUnsafe() {
        try {
            // The address and secure flag are read from settings on every call, so a settings
            // change applies on the next connect.
            String btaddr = getSettings().getOpnBTAddress();
            boolean secure = getSettings().getOpnSecureBT();
            return gOPN.get().open( btaddr, secure );
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
            return false;
        }
    }

    @JavascriptInterface
    public boolean isConnected() {
        return Authenticate(true) && getSettings().getOpnEnabled() && isConnectedUnsafe();
    }

    private boolean isConnectedUnsafe() {
        try {
            return gOPN.get().isDeviceConnected();
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
            return false;
        }
    }

    @JavascriptInterface
    public boolean isAttemptingConnect() {
        return Authenticate(true) && getSettings().getOpnEnabled() && isAttemptingConnectUnsafe();
    }

    private boolean isAttemptingConnectUnsafe() {
        try {
            return gOPN.get().isAttemptingConnect();
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
            return false;
        }
    }

    @JavascriptInterface
    public void close() {
        if ( Authenticate(true) && getSettings().getOpnEnabled() ) {
            try {
                // If no device has been set, getOPN() is null and the resulting exception is
                // caught and logged here.
                getOPN().close();
            } catch ( Exception ex ) {
                Utils.LogErr( ex );
            }
        }
    }

    @JavascriptInterface
    public String getBytes() {
        // There are three outcomes the page can tell apart: null when not authenticated, an empty
        // string when OPN is disabled, and otherwise JSON or the literal "ERROR".
        return !Authenticate(true) ? null : !getSettings().getOpnEnabled() ? "" : getBytesUnsafe();
    }

    private String getBytesUnsafe() {
        try {
            // The buffer is cleared as it is read, so each batch is returned once; getBytes and
            // getASCII share it, so a call to one drains data the other would have returned.
            byte[][] tmp =  getActivity().getAndClearOPN2002Buffer();
            return getGson().toJson( tmp );
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
            return "ERROR";
        }
    }

    @JavascriptInterface
    public String getASCII() {
        return !Authenticate(true) ? null : !getSettings().getOpnEnabled() ? "" : getASCIIUnsafe();
    }

    private String getASCIIUnsafe() {
        try {
            byte[][] tmp =  getActivity().getAndClearOPN2002Buffer();

            String[] outputStr = new String[tmp.length];
            for (int index = 0; index < tmp.length; ++index) {

                // Each chunk is decoded separately; with the ASCII charset, bytes above 0x7F
                // become the replacement character.
                outputStr[index] = new String(tmp[index], Charset.forName("ASCII"));
            }

            return getGson().toJson( outputStr );
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
            return "ERROR";
        }
    }
}
