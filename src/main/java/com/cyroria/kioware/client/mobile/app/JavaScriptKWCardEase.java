/*
 * Bridges page JavaScript to a single payment service held in a static AtomicReference, which
 * other code installs and reads through setCardEase and getCardEase. Each call passes
 * Authenticate(true), then SharedGetSvc, which throws when the configured type is NONE or no
 * service has been set. The exception is logged and turned into false, -1 or an empty string.
 * Calls that start work (connecting the pin pad, sales, refunds, setting parameters) first check
 * getIsBusy and return false instead of waiting for an operation in progress.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.app.config.ui.models.ChipDNAType;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.TellaLixCardEase;

import java.util.concurrent.atomic.AtomicReference;

class JavaScriptKWCardEase extends KioJavaScriptInterfaceBase {
    /**
     * Null until setCardEase runs; shared by all bridge instances.
     */
    private static final AtomicReference<TellaLixCardEase> gCardEase = new AtomicReference<>(null);

    protected JavaScriptKWCardEase(BrowserMain act, KWBrowser browser){
        super(act, browser);
    }

    /**
     * The settings check comes first, so while payments are disabled the "not enabled" message is
     * logged even if a service has been set.
     */
    private TellaLixCardEase SharedGetSvc() throws Exception {
        if(getSettings().getChipDNAType() == ChipDNAType.NONE)
            throw new Exception("CardEase is not enabled. Please enable it in the Config Tool.");

        TellaLixCardEase ret = gCardEase.get();
        if(ret == null) throw new RuntimeException("Unable to get a reference to the service");
        return ret;
    }

    protected static TellaLixCardEase getCardEase(){
        return gCardEase.get();
    }

    protected static void setCardEase(TellaLixCardEase cardEase){
        gCardEase.set(cardEase);
    }

    /**
     * Returns false when the service is busy as well as on failure, so the page should check
     * getIsBusy to tell why.
     */
    @JavascriptInterface
    public boolean connectToPinPad(){
        if (!Authenticate(true))
            return false;
        try {
            TellaLixCardEase svc = SharedGetSvc();
            if(svc.getIsBusy())return false;
            return svc.connectToPinPad();
        } catch (Exception ex){
            Utils.LogErr(ex);
            return false;
        }
    }

    @JavascriptInterface
    public boolean getIsBusy() {
        if (!Authenticate(true))
            return false;
        try {
            return SharedGetSvc().getIsBusy();
        }catch (Exception ex){
            Utils.LogErr(ex);
            return false;
        }
    }

    @Override
    public String getJSName(){
        return "KWCardEase";
    }

    /**
     * Failed authentication returns null but a failed service lookup returns an empty string,
     * which lets the page distinguish them.
     */
    @JavascriptInterface
    public String getLastTransactionResult() {
        if (!Authenticate(true))
            return null;
        try {
            return SharedGetSvc().getLastTransactionResult();
        }catch (Exception ex){
            Utils.LogErr(ex);
            return "";
        }
    }

    @JavascriptInterface
    public int getProcessUpdate(){
        // -1 means no sale or refund has started, or authentication or service lookup failed.
        if (!Authenticate(true))
            return -1;
        try {
            return SharedGetSvc().getProcessUpdate();
        }catch (Exception ex){
            Utils.LogErr(ex);
            return -1;
        }
    }

    @JavascriptInterface
    public boolean isInitialised() {
        if (!Authenticate(true))
            return false;
        try {
            return SharedGetSvc().isInitialised();
        }catch (Exception ex){
            Utils.LogErr(ex);
            return false;
        }
    }

    @JavascriptInterface
    public boolean isPinPadConnected(){
        if (!Authenticate(true))
            return false;
        try {
            return SharedGetSvc().isPinPadConnected();
        }catch (Exception ex){
            Utils.LogErr(ex);
            return false;
        }
    }

    /**
     * The amount and reference go to the service as the page's strings, unparsed here. False
     * covers busy, lookup failure and whatever the service itself reports.
     */
    @JavascriptInterface
    public boolean processRefundTransaction(String merchantRefNum, String strAmt){
        if (!Authenticate(true))
            return false;
        try {
            TellaLixCardEase svc = SharedGetSvc();
            if(svc.getIsBusy())return false;
            return svc.processRefundTransaction(merchantRefNum, strAmt);
        }catch (Exception ex){
            Utils.LogErr(ex);
            return false;
        }
    }

    /**
     * Same busy and lookup handling as the refund path; the amount string is passed through
     * unchanged.
     */
    @JavascriptInterface
    public boolean processSaleTransaction(String strAmt){
        if (!Authenticate(true))
            return false;
        try {
            TellaLixCardEase svc = SharedGetSvc();
            if(svc.getIsBusy())return false;
            return svc.processSaleTransaction(strAmt);
        }catch (Exception ex){
            Utils.LogErr(ex);
            return false;
        }
    }

    /**
     * Lets pages omit the device name by forwarding null in its place.
     */
    @JavascriptInterface
    public boolean setParameters(String token, String sec, boolean bTest){
        return setParameters(token, sec, bTest, null);
    }

    @JavascriptInterface
    public boolean setParameters(String token, String sec, boolean bTest, String btDeviceName){
        if (!Authenticate(true))
            return false;
        try {
            TellaLixCardEase svc = SharedGetSvc();
            if(svc.getIsBusy())return false;
            // The ChipDNA type and Bluetooth address come from settings, not from the page; the
            // page names no currency, so the terminal's own is kept.
            return svc.setParameters(token, sec, bTest, null, getSettings().getChipDNAType(), getSettings().getChipDNABTAddress());
        }catch (Exception ex){
            Utils.LogErr(ex);
            return false;
        }
    }
}
