/*
 * Lets page JavaScript drive an EMV card-payment device held in a static reference set from
 * elsewhere. Each call checks Authenticate(false) and then forwards to the device. A missing
 * device causes a NullPointerException that is logged and turned into false or null.
 * processTransaction starts the activity's GoChip timeout before handing off, and
 * cancelTransaction stops it. setParameters adds the device type and interface from app settings
 * to the JSON parameters sent by script.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.app.config.ui.models.GoChipType;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.EMV;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("unused") // For methods used in JavaScript
class JavaScriptEMV  extends KioJavaScriptInterfaceBase{

    private static final AtomicReference<EMV> emv = new AtomicReference<>();

    protected JavaScriptEMV(BrowserMain p, KWBrowser b) {
        super(p, b);
    }

    protected static EMV getCurrentEMV(){
        return emv.get();
    }

    protected static void setCurrentEMV(EMV e) {
        emv.set(e);
    }

    @JavascriptInterface
    public boolean cancelTransaction() {
        if (!Authenticate(false)) return false;
        try {
            // The timeout is stopped before cancelling, so it is already stopped even if
            // cancelTransaction then throws; true means neither step threw.
            getActivity().stopGoChipTimeout();
            emv.get().cancelTransaction();
        } catch (Exception ex) {
            Utils.LogErr(ex);
            return false;
        }
        return true;
    }

    @JavascriptInterface
    public boolean connectToDevice() {
        if (!Authenticate(false)) return false;
        try {
            // Connecting is refused with false until the device reports itself initialized.
            if(!emv.get().isInitialized()) return false;
            return emv.get().connectToDevice();
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
        return false;
    }

    @Override
    public String getJSName() {
        return "KioEMV";
    }

    @JavascriptInterface
    public String getLastResponse() {
        if (!Authenticate(false)) return null;
        try {
            return emv.get().getLastResponse();
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
        return null;
    }

    @JavascriptInterface
    public boolean isBusy() {
        if (!Authenticate(false)) return false;
        try {
            return emv.get().isBusy();
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
        return false;
    }

    @JavascriptInterface
    public boolean isConnected() {
        if (!Authenticate(false)) return false;
        try {
            return emv.get().isConnected();
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
        return false;
    }

    @JavascriptInterface
    public boolean isInitialized() {
        if (!Authenticate(false)) return false;
        try {
            return emv.get().isInitialized();
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
        return false;
    }

    @JavascriptInterface
    public boolean processTransaction(String transactionJSON) {
        if (!Authenticate(false)) return false;
        try {
            // The timeout starts before the transaction; nothing here stops it when
            // processTransaction returns false or throws.
            getActivity().startGoChipTimeout();
            return emv.get().processTransaction(transactionJSON);
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
        return false;
    }

    @JavascriptInterface
    public boolean setParameters(String parametersJSON) {
        if (!Authenticate(false)) return false;
        try {
            //If the device is already initialized, don't reinitialize.
            if(emv.get().isInitialized()) return true;

            // TypeToken carries the generic HashMap<String, String> type past erasure, so Gson
            // builds a string-to-string map. The input must therefore be a flat JSON object.
            Type t = new TypeToken<HashMap<String, String>>(){}.getType();
            HashMap<String, String> params;
            params = getGson().fromJson(parametersJSON, t);

            int goChipVersion = getSettings().getGoChipType();
            int dnaVersion = getSettings().getChipDNAType();

            // Go Chip
            if(goChipVersion != -1) {
                params.put("deviceType", Integer.toString(goChipVersion));
                // For example, goChipVersion 3 gives deviceType "3" and a deviceInterface of
                // whatever GoChipType.getConnectionType(3) returns.
                params.put("deviceInterface", Integer.toString(GoChipType.getConnectionType(goChipVersion)));
            } else if(dnaVersion != 0) {
                params.put("deviceType", "0");
				// ChipDNA type 1 gives deviceInterface "0", and any other nonzero type, such as 2,
				// gives "1". deviceName is set to the configured Bluetooth address.
				params.put("deviceInterface", Integer.toString(dnaVersion == 1 ? 0 : 1));
                params.put("deviceName", getSettings().getChipDNABTAddress());
            }
            String json = getGson().toJson(params);
            return emv.get().setParameters(json);
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
        return false;
    }
}
