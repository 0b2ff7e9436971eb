/*
 * Bridges page JavaScript, under the name KioSIP, to the activity's mSIPSupport object, which
 * holds all registration and call state. Each public method first calls Authenticate() and then a
 * private helper that forwards to mSIPSupport inside a try/catch that logs failures. Boolean
 * queries return false both when authentication fails and when the call throws, so false cannot
 * tell an error from a real negative; holdCall likewise returns null in both cases.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

class JavaScriptSIP extends KioJavaScriptInterfaceBase {

    public JavaScriptSIP(BrowserMain parentActivity, KWBrowser webView) {
        super(parentActivity, webView);
    }

    @Override
    public String getJSName() {
        return "KioSIP";
    }

    @JavascriptInterface
    public void register() {
        if ( Authenticate() ) registerUnsafe();
    }

    private void registerUnsafe() {
        try {
            getActivity().mSIPSupport.register();
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
        }
    }

    @JavascriptInterface
    public void register(String settingsAsJSON) {
        if ( Authenticate() ) registerUnsafe( settingsAsJSON );
    }

    private void registerUnsafe(String settingsAsJSON) {
        try {
            // Gson maps the JSON onto RegisterSettings; malformed JSON throws here and is logged,
            // so no registration is attempted.
            SIPSupport.RegisterSettings settings = getGson().fromJson(
                    settingsAsJSON, SIPSupport.RegisterSettings.class );
            getActivity().mSIPSupport.register( settings );
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
        }
    }

    @JavascriptInterface
    public void unregister() {
        if ( Authenticate() ) unregisterUnsafe();
    }

    private void unregisterUnsafe() {
        try {
            getActivity().mSIPSupport.unregister();
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
        }
    }

    @JavascriptInterface
    public boolean isRegistered() {
        // The && short-circuits, so mSIPSupport is not queried when authentication fails.
        return Authenticate() && isRegisteredUnsafe();
    }

    private boolean isRegisteredUnsafe() {
        try {
            return getActivity().mSIPSupport.isRegistered();
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
            return false;
        }
    }

    @JavascriptInterface
    public void makeCall(String numberToCall, int mediaType) {
        // The number is passed through as given, with no validation in this class.
        if ( Authenticate() ) makeCallUnsafe( numberToCall, mediaType );
    }

    private void makeCallUnsafe(String numberToCall, int mediaType) {
        try {
            // Calls are audio only; 0 lets the SIP stack use its default call timeout.
            getActivity().mSIPSupport.makeCall( numberToCall, 0 );
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
        }
    }

    @JavascriptInterface
    public boolean isInCall() {
        return Authenticate() && isInCallUnsafe();
    }

    private boolean isInCallUnsafe() {
        try {
            return getActivity().mSIPSupport.isInCall();
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
            return false;
        }
    }

    @JavascriptInterface
    public boolean isHolding() {
        return Authenticate() && isHoldingUnsafe();
    }

    private boolean isHoldingUnsafe() {
        try {
            return getActivity().mSIPSupport.isHolding();
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
            return false;
        }
    }

    @JavascriptInterface
    public void endCall() {
        if ( Authenticate() ) endCallUnsafe();
    }

    private void endCallUnsafe() {
        try {
            getActivity().mSIPSupport.endCall();
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
        }
    }

    @JavascriptInterface
    public void endAllCalls() {
        if ( Authenticate() ) endAllCallsUnsafe();
    }

    private void endAllCallsUnsafe() {
        try {
            getActivity().mSIPSupport.endAllCalls();
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
        }
    }

    @JavascriptInterface
    public String holdCall() {
        // Null is returned when not authenticated, when the underlying call throws, or when
        // mSIPSupport itself returns null.
        return Authenticate() ? holdCallUnsafe() : null;
    }

    private String holdCallUnsafe() {
        try {
            return getActivity().mSIPSupport.holdCall();
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
            return null;
        }
    }

    @JavascriptInterface
    public void resumeCall(String callIDToResume) {
        if ( Authenticate() ) resumeCallUnsafe( callIDToResume );
    }

    private void resumeCallUnsafe(String callIDToResume) {
        try {
            // The ID string is forwarded untouched to mSIPSupport.
            getActivity().mSIPSupport.resumeCall( callIDToResume );
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
        }
    }

    @JavascriptInterface
    public void mute(boolean mute) {
        if ( Authenticate() ) muteUnsafe( mute );
    }

    private void muteUnsafe(boolean mute) {
        try {
            getActivity().mSIPSupport.mute( mute );
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
        }
    }

    @JavascriptInterface
    public void sendDTMF(int digit) {
        // The digit is forwarded as a raw int; any range handling is left to mSIPSupport.
        if ( Authenticate() ) sendDTMFUnsafe( digit );
    }

    private void sendDTMFUnsafe(int digit) {
        try {
            getActivity().mSIPSupport.sendDTMF( digit );
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
        }
    }

    @JavascriptInterface
    public void setAudioMode(int audioMode) {
        if ( Authenticate() ) setAudioModeUnsafe( audioMode );
    }

    private void setAudioModeUnsafe(int audioMode) {
        try {
            // The int from JavaScript is converted by AudioMode.fromInt before use; an exception
            // from that conversion or from setAudioMode is logged and the mode is left as it was.
            getActivity().mSIPSupport.setAudioMode( SIPSupport.AudioMode.fromInt( audioMode ) );
        } catch ( Exception ex ) {
            Utils.LogErr( ex );
        }
    }
}
