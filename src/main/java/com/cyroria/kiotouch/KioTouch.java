package com.cyroria.kiotouch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Client-side handle that starts and ends sessions through the accessibility service by broadcast,
 * and keeps the QR URL and session info from the latest session events.
 */
public class KioTouch {

    private static final int QR_ACTIVITY_REQUEST_CODE = 5468;

    private SessionStateListener listener;
    private Context context;
    private KTSettings settings;
    private String qrUrl;

    private SessionInfo sessionInfo;

    public KioTouch(Context context, KTSettings settings, SessionStateListener listener) {
        this.context = context;
        this.settings = settings;
        this.listener = listener;
        // The keyboard setting is kept only when the input method is also enabled in system
        // settings; this changes the passed settings object.
        this.settings.sessionSettings.enableKeyboard = this.settings.sessionSettings.enableKeyboard
                && isKeyboardEnabled();

        ContextCompat.registerReceiver(context, sessionStateReceiver, new IntentFilter("com.cyroria.kiotouch.KTAccessibilityService.ACTION_SESSION_CREATED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, sessionStateReceiver, new IntentFilter("com.cyroria.kiotouch.KTAccessibilityService.ACTION_SESSION_ENDED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, sessionStateReceiver, new IntentFilter("com.cyroria.kiotouch.KTAccessibilityService.ACTION_CLIENT_CONNECTED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, sessionStateReceiver, new IntentFilter("com.cyroria.kiotouch.KTAccessibilityService.ACTION_CLIENT_DISCONNECTED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, sessionStateReceiver, new IntentFilter("com.cyroria.kiotouch.KTAccessibilityService.ACTION_ERROR"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, sessionStateReceiver, new IntentFilter("com.cyroria.kiotouch.KTAccessibilityService.ACTION_KEEP_ALIVE"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void createSession() {
        // Without the accessibility service, the listener gets onSessionCreated(null) at once
        // instead of a broadcast.
        if (!isAccessibilityServiceEnabled()) {
            if (listener != null) {
                listener.onSessionCreated(null);
            }
            return;
        }

        Intent intent = new Intent("com.cyroria.kiotouch.KTAccessibilityService.ACTION_CREATE_SESSION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.cyroria.kiotouch.KTAccessibilityService.EXTRA_SETTINGS", settings);
        context.sendBroadcast(intent);
    }

    public void endSession() {
        if (!isAccessibilityServiceEnabled()) {
            return;
        }

        Intent intent = new Intent("com.cyroria.kiotouch.KTAccessibilityService.ACTION_END_SESSION");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Unregistering from finalize depends on when garbage collection runs; an error from
            // an already-removed receiver is ignored.
            context.unregisterReceiver(sessionStateReceiver);
        }
        catch (Exception e) {
            ;
        }
        super.finalize();
    }

    public Drawable getQRCodeDrawable(int w, int h) {
        if (qrUrl == null) {
            return null;
        }
        return Utils.getQRCodeDrawable(context, qrUrl, w, h);
    }


    public String getQRCodeSvg() {
        if (qrUrl == null) {
            return null;
        }
        return Utils.getQRCodeSvg(qrUrl);
    }

    public void hideQRActivity() {
        // finishActivity only works for an activity started from an Activity context with this
        // request code.
        if (!(context instanceof Activity)) {
            return;
        }
        ((Activity)context).finishActivity(QR_ACTIVITY_REQUEST_CODE);
    }

    public boolean isAccessibilityServiceEnabled() {
        return Utils.isAccessibilityServiceEnabled(context);
    }

    public boolean isKeyboardEnabled() {
        return Utils.isKeyboardEnabled(context);
    }

    public void showQRActivity() {
        // Requires a created session; nothing happens before ACTION_SESSION_CREATED or after an
        // end, disconnect or error clears these fields.
        if (qrUrl == null || sessionInfo == null) {
            return;
        }

        Intent intent = new Intent(context, QRActivity.class);
        intent.putExtra("com.cyroria.kiotouch.QRActivity.EXTRA_SESSION_CREDENTIALS", sessionInfo.sessionCredentials);
        intent.putExtra("com.cyroria.kiotouch.QRActivity.EXTRA_QR_URL", qrUrl);
        intent.putExtra("com.cyroria.kiotouch.QRActivity.EXTRA_MANUAL_ENTRY_URL", sessionInfo.manualEntryUrl);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, QR_ACTIVITY_REQUEST_CODE);
        }
        else {
            context.startActivity(intent);
        }
    }

    private BroadcastReceiver sessionStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent event) {
            // With no listener, state is not updated either, so QR and session info stay null.
            if (listener == null) {
                return;
            }

            switch (event.getAction()) {
                case "com.cyroria.kiotouch.KTAccessibilityService.ACTION_ERROR":
                    qrUrl = null;
                    sessionInfo = null;
                    Exception e = (Exception)event.getSerializableExtra("com.cyroria.kiotouch.KTAccessibilityService.EXTRA_EXCEPTION");
                    listener.onError(e);
                    break;

                case "com.cyroria.kiotouch.KTAccessibilityService.ACTION_CLIENT_CONNECTED":
                    listener.onClientConnected();
                    break;

                case "com.cyroria.kiotouch.KTAccessibilityService.ACTION_CLIENT_DISCONNECTED":
                    qrUrl = null;
                    sessionInfo = null;
                    listener.onClientDisconnected();
                    break;

                case "com.cyroria.kiotouch.KTAccessibilityService.ACTION_SESSION_CREATED":
                    qrUrl = event.getStringExtra("com.cyroria.kiotouch.KTAccessibilityService.EXTRA_QR_URL");
                    sessionInfo = new SessionInfo();
                    sessionInfo.sessionCredentials = event.getParcelableExtra("com.cyroria.kiotouch.KTAccessibilityService.EXTRA_SESSION_CREDENTIALS");
                    sessionInfo.sessionUrl = qrUrl;
                    sessionInfo.manualEntryUrl = event.getStringExtra("com.cyroria.kiotouch.KTAccessibilityService.EXTRA_MANUAL_ENTRY_URL");
                    // Session info is kept even when credentials are missing, but the listener
                    // then gets null.
                    listener.onSessionCreated(sessionInfo.sessionCredentials != null ? sessionInfo : null);
                    break;

                case "com.cyroria.kiotouch.KTAccessibilityService.ACTION_SESSION_ENDED":
                    qrUrl = null;
                    sessionInfo = null;
                    listener.onSessionEnded();
                    break;

                case "com.cyroria.kiotouch.KTAccessibilityService.ACTION_KEEP_ALIVE":
                    listener.keepAlive();
                    break;

                default:
                    break;
            }
        }
    };
}
