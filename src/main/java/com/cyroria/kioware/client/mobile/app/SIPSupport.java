/*
 * Wraps Android's SipManager for one SIP account: it registers, places, accepts, rejects, holds
 * and resumes audio calls, and forwards events to a Listener. Account settings are stored in
 * KWCSettings. register() then builds a SipProfile and opens it with a broadcast PendingIntent for
 * incoming calls, and the receiver for that broadcast is attached once registration succeeds. SIP
 * framework callbacks are reposted to a main-looper handler, so the call-state changes they make
 * happen on the main thread. State is at most one current call and one ringing incoming call, plus
 * held calls keyed by peer URI.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.sip.SipAudioCall;
import android.net.sip.SipManager;
import android.net.sip.SipProfile;
import android.net.sip.SipRegistrationListener;
import android.os.Handler;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NetworkProtocol;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.io.File;
import java.util.HashMap;

public class SIPSupport {
    /**
     * Every event method is a no-op by default, so a subclass overrides only what it needs.
     */
    public static abstract class Listener {
        void onCallEnded(String uri, int errorCode, String errorMessage) {
        }

        void onCallEstablished() {
        }

        void onIncomingCall(String peerId) {
        }

        void onRegister(int errorCode, String errorMessage) {
        }

        void onUnregister() {
        }
    }

    public enum AudioMode {
        EARPIECE,
        SPEAKER;

        /**
         * Maps by ordinal: 0 is EARPIECE, 1 is SPEAKER, and any other number falls back to
         * EARPIECE.
         */
        public static AudioMode fromInt(int mode) {
            for (AudioMode value : AudioMode.values())
                if (value.ordinal() == mode)
                    return value;
            return AudioMode.EARPIECE;
        }
    }

    public enum Protocol {
        UDP("UDP"),
        TCP("TCP");

        public String description;

        Protocol(String description) {
            this.description = description;
        }

        /**
         * 1 gives TCP; 0 or any unknown number gives UDP.
         */
        public static Protocol fromInt(int value) {
            for (Protocol protocol : Protocol.values())
                if (protocol.ordinal() == value)
                    return protocol;
            return Protocol.UDP;
        }
    }

    public static class RegisterSettings {
        public String displayName = "";
        public String username = "";
        public String domain = "";
        public String password = "";
        public String proxy = "";
        public int port = 5060;
        public Protocol protocol = Protocol.UDP;
        /**
         * Stored as the SIP register timeout and later passed as the expiry argument of
         * SipManager.register.
         */
        public int timeout = 30;
    }

    public enum SIPError {
        OK(200, "OK"),
        BUSY_HERE(486, "Busy Here"),
        DECLINE(603, "Decline");

        public int value;
        public String description;

        SIPError(int value, String description) {
            this.value = value;
            this.description = description;
        }

        /**
         * Unknown codes map to OK; for example 404 returns OK, not an error.
         */
        public static SIPError fromInt(int value) {
            for (SIPError error : SIPError.values())
                if (error.value == value)
                    return error;
            return OK;
        }

        /**
         * For example, BUSY_HERE gives "Busy Here (486)".
         */
        public String getLongDescription() {
            return description + " (" + value + ")";
        }
    }

    /**
     * Timeout passed to answerCall and holdCall.
     */
    private static final int CALL_ACTION_TIMEOUT = 10;
    /**
     * register() builds the incoming-call PendingIntent on this action, and incomingCallReceiver
     * listens for it.
     */
    private static final String ACTION_INCOMING_CALL = "com.cyroria.kioware.client.mobile.app.SIPSupport.ACTION_INCOMING_CALL";

    private KWCSettings mSettings;
    private BrowserMain browserMain = null;
    private Listener listener = null;
    private Handler handler = null;
    private SipManager sipManager = null;
    private SipProfile registeredUser = null;
    private SipAudioCall currentCall = null;
    private SipAudioCall incomingCall = null;
    // Key is peer URI
    private HashMap<String, SipAudioCall> heldCalls = new HashMap<>();
    private SipRegistrationListener registrationListener = new SipRegistrationListener() {
        public void onRegistering(String localProfileUri) {
        }

        // The incoming-call receiver is attached only after a successful registration, and only on
        // the main thread.
        public void onRegistrationDone(String localProfileUri, long expiryTime) {
            handler.post(new Runnable() {
                public void run() {
                    com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(
                            browserMain,
                            incomingCallReceiver,
                            new IntentFilter(SIPSupport.ACTION_INCOMING_CALL),
                            false);
                    if (listener != null)
                        listener.onRegister(0, null);
                }
            });
        }

        public void onRegistrationFailed(String localProfileUri, final int errorCode, final String errorMessage) {
            handler.post(new Runnable() {
                public void run() {
                    // Clearing the profile makes isRegistered false, so a later register() tries
                    // again instead of returning early.
                    registeredUser = null;
                    if (listener != null)
                        listener.onRegister(errorCode, errorMessage);
                }
            });
        }
    };

    private SipAudioCall.Listener callListener = new SipAudioCall.Listener() {
        public void onCallBusy(final SipAudioCall call) {
            handler.post(new Runnable() {
                public void run() {
                    // removeCall returns null for the ringing incoming call, an empty string for
                    // the current call, the peer URI for a held call, and null for an unknown
                    // call.
                    String uri = removeCall(call);
                    if (listener != null)
                        listener.onCallEnded(uri, -2, SIPError.BUSY_HERE.getLongDescription());
                }
            });
        }

        public void onCallEnded(final SipAudioCall call) {
            handler.post(new Runnable() {
                public void run() {
                    String uri = removeCall(call);
                    if (listener != null)
                        listener.onCallEnded(uri, 0, null);
                }
            });
        }

        public void onCallEstablished(final SipAudioCall call) {
            handler.post(new Runnable() {
                public void run() {
                    // currentCall is assigned first because mute and setAudioMode do nothing
                    // unless isInCall is true. An established call always starts unmuted on the
                    // speaker.
                    currentCall = call;
                    currentCall.startAudio();
                    mute(false);
                    setAudioMode(AudioMode.SPEAKER);
                    if (listener != null)
                        listener.onCallEstablished();
                }
            });
        }

        public void onError(final SipAudioCall call, final int errorCode, final String errorMessage) {
            handler.post(new Runnable() {
                public void run() {
                    String uri = removeCall(call);
                    if (listener != null)
                        listener.onCallEnded(uri, errorCode, errorMessage);
                }
            });
        }
    };
    private BroadcastReceiver incomingCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String displayName;

            try {
                // The call is stored even when busy so that rejectIncomingCall can find and end
                // it. The peer's display name is shown if present, otherwise the peer's user name.
                incomingCall = sipManager.takeAudioCall(intent, callListener);
                if (isInCall())
                    rejectIncomingCall(SIPError.BUSY_HERE);
                else if (listener != null) {
                    displayName = incomingCall.getPeerProfile().getDisplayName();
                    if (displayName == null || displayName.length() == 0)
                        displayName = incomingCall.getPeerProfile().getUserName();
                    listener.onIncomingCall(displayName);
                }
            } catch (Exception e) {
                Utils.LogErr("Error accepting incoming call", e);
            }
        }
    };

    public SIPSupport(BrowserMain browserMain, KWCSettings settings, Listener listener) {
        this.browserMain = browserMain;
        this.mSettings = settings;
        this.listener = listener;
        // The handler is bound to the main looper, so every reposted SIP callback runs on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        sipManager = SipManager.newInstance(browserMain);
    }
    
    public static boolean forceShowSipOption() {
        // The presence of this flag file alone makes isSupported return true.
        return new File(Utils.getStorageDir(), "/.flags/forceShowSipOption.flg").exists();
    }
    
    /**
     * Needs both SIP API and VoIP support, then makes a throwaway isRegistered query. Any
     * exception from that query counts as unsupported.
     */
    public static boolean isSupported(Context context){
        if (forceShowSipOption()) {
            return true;
        }
        if (SipManager.isApiSupported(KioWareApplication.getAppContext()) && SipManager.isVoipSupported(KioWareApplication.getAppContext())) {
            try {
                SipManager.newInstance(context).isRegistered("sip:test@voip.example");
                return true;
            }
            catch (Exception ex) {
                return  false;
            }
        }
        else {
            return  false;
        }
    }
    
    /**
     * The incoming call is checked first, then the current call, then the held calls by identity.
     * Only a held call yields a real URI key.
     */
    private String removeCall(SipAudioCall call) {
        String key = null;

        if (incomingCall == call) {
            incomingCall = null;
            return key;
        } else if (call == currentCall) {
            currentCall = null;
            return "";
        }

        // Search in the held calls
        for (String heldKey : heldCalls.keySet())
            if (heldCalls.get(heldKey) == call) {
                key = heldKey;
                break;
            }

        if (key != null)
            heldCalls.remove(key);

        return key;
    }

    public void acceptIncomingCall() {
        if (!hasIncomingCall())
            return;

        try {
            // The incoming call becomes current only if answering succeeds; on failure it stays
            // pending as incomingCall.
            incomingCall.answerCall(SIPSupport.CALL_ACTION_TIMEOUT);
            currentCall = incomingCall;
            incomingCall = null;
        } catch (Exception e) {
            Utils.LogErr("Error accepting incoming call", e);
        }
    }

    /**
     * Ends the current call, then rejects the incoming one, then ends every held call. An
     * exception at any step skips the remaining steps, including clearing heldCalls.
     */
    public void endAllCalls() {
        try {
            if (isInCall())
                endCall();

            if (hasIncomingCall())
                rejectIncomingCall();

            for (SipAudioCall call : heldCalls.values())
                call.endCall();

            heldCalls.clear();
        } catch (Exception e) {
            Utils.LogErr("Failed to end all calls", e);
        }
    }

    public void endCall() {
        if (!isInCall())
            return;

        try {
            // currentCall is cleared only when endCall does not throw.
            currentCall.endCall();
            currentCall = null;
        } catch (Exception e) {
            Utils.LogErr("Error ending call", e);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Unregisters when the object is garbage-collected while still registered.
        if (isRegistered())
            unregister();
        super.finalize();
    }

    public boolean hasIncomingCall() {
        return incomingCall != null;
    }

    // Return the key (the peer's URI) for the held call
    public String holdCall() {
        if (!isInCall())
            return null;

        String key = null;

        try {
            // The entry is keyed by peer URI, so holding a second call with the same peer replaces
            // the earlier entry. The method returns null when there is no call or the hold fails.
            currentCall.holdCall(SIPSupport.CALL_ACTION_TIMEOUT);
            key = currentCall.getPeerProfile().getUriString();
            heldCalls.put(key, currentCall);
            currentCall = null;
        } catch (Exception e) {
            Utils.LogErr("Error holding call", e);
        }
        return key;
    }

    public boolean isHolding() {
        return !heldCalls.isEmpty();
    }

    public boolean isInCall() {
        return currentCall != null;
    }

    public boolean isMuted() {
        return isInCall() && currentCall.isMuted();
    }

    public boolean isRegistered() {
        if (registeredUser == null)
            return false;

        try {
            // Asks SipManager rather than trusting registeredUser alone; any error is logged and
            // treated as not registered.
            return sipManager.isRegistered(registeredUser.getUriString());
        } catch (Exception e) {
            Utils.LogErr("Error in isRegistered", e);
        }

        return false;
    }

    public void makeCall(String uri, int timeout) {
        if (isInCall())
            return;

        try {
            // currentCall is not set here; onCallEstablished sets it once the peer answers.
            // Without a prior register(), registeredUser is null and the failure is only logged.
            sipManager.makeAudioCall(registeredUser.getUriString(), uri, callListener, timeout);
        } catch (Exception e) {
            Utils.LogErr("Error in makeCall", e);
        }
    }

    public void mute(boolean onOff) {
        if (!isInCall())
            return;

        // SipAudioCall offers only a toggle, so it is flipped only when the current state differs
        // from the one requested.
        if (currentCall.isMuted() != onOff)
            currentCall.toggleMute();
    }

    public void register(SIPSupport.RegisterSettings settings) {
        mSettings.setSipDisplayName(settings.displayName);
        mSettings.setSipUserName(settings.username);
        mSettings.setSipDomain(settings.domain);
        mSettings.setSipPassword(settings.password);
        mSettings.setSipProxyAddress(settings.proxy);
        mSettings.setSipPortNumber(Integer.toString(settings.port));
        // The protocol is stored as an int: 0 for UDP, 1 for TCP.
        mSettings.setSipProtocol(settings.protocol == Protocol.UDP ? 0 : 1);
        mSettings.setSipRegisterTimeout(settings.timeout);
        // If already registered, register() returns early and the newly stored settings do not
        // take effect until the next registration.
        register();
    }

    public void rejectIncomingCall() {
        rejectIncomingCall(SIPError.DECLINE);
    }

    public void resumeCall(String key) {
        if (isInCall())
            return;

        if (heldCalls.containsKey(key)) {
            currentCall = heldCalls.get(key);
            try {
                // On success the call moves from heldCalls to current. On failure currentCall is
                // reset and the call stays in heldCalls under its key.
                currentCall.continueCall(10);
                heldCalls.remove(key);
            } catch (Exception e) {
                Utils.LogErr(e);
                currentCall = null;
            }
        }
    }

    public void sendDTMF(int digit) {
        if (!isInCall())
            return;

        currentCall.sendDtmf(digit);
    }

    public void setAudioMode(AudioMode mode) {
        if (!isInCall())
            return;

        switch (mode) {
            case EARPIECE:
                currentCall.setSpeakerMode(false);
                break;

            case SPEAKER:
                currentCall.setSpeakerMode(true);
                break;
        }
    }

    /**
     * A failure to detach the receiver, such as when it was never attached, is ignored so
     * unregistration still goes ahead.
     */
    public void unregister() {
        try {
            browserMain.unregisterReceiver(incomingCallReceiver);
        } catch (Exception e) {
        }
        try {
            endAllCalls();
            sipManager.unregister(registeredUser, null);
            // If registeredUser is null, this block throws before onUnregister, so the listener is
            // not told.
            sipManager.close(registeredUser.getUriString());
            registeredUser = null;
            if (listener != null)
                listener.onUnregister();
        } catch (Exception e) {
            Utils.LogErr("Error in unregister", e);
        }
    }

    public void rejectIncomingCall(SIPError reason) {
        if (!hasIncomingCall())
            return;

        try {
            // incomingCall stays set if ending it fails.
            incomingCall.endCall();
            incomingCall = null;
        } catch (Exception e) {
            Utils.LogErr("Error rejecting incoming call", e);
        }
    }

    public void register() {
        try {
            if (isRegistered())
                return;

            SipProfile.Builder builder = new SipProfile.Builder(mSettings.getSipUserName(),mSettings.getSipDomain());
            builder.setPassword(mSettings.getSipPassword());

            if (mSettings.getSipDisplayName().length() > 0)
                builder.setDisplayName(mSettings.getSipDisplayName());

            if (mSettings.getSipProxyAddress().length() > 0)
                builder.setOutboundProxy(mSettings.getSipProxyAddress());

            // The stored port is a string and is parsed here; a non-numeric value throws and is
            // logged, and registration does not go ahead.
            builder.setPort(Integer.parseInt(mSettings.getSipPortNumber()));
            builder.setProtocol(mSettings.getSipProtocol() == NetworkProtocol.UDP ?
                    "UDP" : "TCP");

            Intent intent = new Intent(ACTION_INCOMING_CALL);
            intent.setPackage(KioWareApplication.getAppContext().getPackageName());
            // The package restriction keeps the broadcast within this app. FILL_IN_DATA with a
            // mutable flag lets the SIP service fill in the call data that takeAudioCall reads.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(browserMain, 0, intent, Intent.FILL_IN_DATA | UtilsBase.PendingIntent_MutableFlag);
            registeredUser = builder.build();
            // The profile is opened with the PendingIntent before registering, so incoming calls
            // can be delivered as soon as registration completes.
            sipManager.open(registeredUser, pendingIntent, null);
            sipManager.register(registeredUser, mSettings.getSipRegisterTimeout(), registrationListener);
        } catch (Exception e) {
            Utils.LogErr("Error registering SIP user", e);
        }
    }
}
