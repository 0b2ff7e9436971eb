/*
 * Shows the live state of a Larco USB keyboard mat as a non-clickable status row with an icon and
 * summary. The summary template's "{0}" placeholder is filled with unknown, present or not-present
 * text; it starts as unknown and changes when the mat reports through onUserPresenceChanged.
 * startSensor creates the device, registers this view as its listener and initializes it, and
 * stopSensor destroys it. While a device exists, key events dispatched to this view go to it;
 * otherwise they are reported unhandled.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceDevice;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceListener;
import com.cyroria.kioware.client.mobile.app.devices.LarcoKeyboardMat;

/**
 * Displays the state of the Larco USB keyboard mat sensor.
 *
 */
public class LarcoStatusPreference extends KWPreference implements IUserPresenceListener {

    private LarcoKeyboardMat larcoDevice;

    public LarcoStatusPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LarcoStatusPreference(Context context) {
        super(context);

        init();
    }

    private void init() {
        // A display-only row: it cannot be clicked or focused.
        setClickable(false);
        setFocusable(false);
        icon.set(getContext().getResources().getDrawable(AppResources.drawable.aud_disabled));
        String summaryText = getResources()
                .getString(AppResources.string.ct_user_presence_larcousb_status_summary);
        summaryText = replace(summaryText, getResources().getString(AppResources.string.ct_user_presence_status_unknown));
        summary.set(summaryText);
        this.binding.icon.setVisibility(VISIBLE);
    }

    private String replace(String summaryText, Object object) {
        // Replaces every "{0}"; e.g. a template "Status: {0}" with "Present" gives "Status:
        // Present".
        return summaryText.replace("{0}", String.valueOf(object));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Without a running sensor the event is reported unhandled, and super is not called.
        if (larcoDevice == null) {
            return false;
        }
        return larcoDevice.processKeyEvent(event);
    }

    @Override
    public void onUserPresenceChanged(IUserPresenceDevice sender, boolean isUserPresent) {
        // Present shows the aud_ok icon, absent shows aud_notsogood, each with the matching status
        // text.
        if (isUserPresent) {
            icon.set(getContext().getResources().getDrawable(AppResources.drawable.aud_ok));
            String summaryText = getResources().getString(AppResources.string.ct_user_presence_larcousb_status_summary);
            summary.set(replace(summaryText, getResources().getString(AppResources.string.ct_user_presence_status_present)));
        } else {
            icon.set(getContext().getResources().getDrawable(AppResources.drawable.aud_notsogood));
            String summaryText = getResources().getString(AppResources.string.ct_user_presence_larcousb_status_summary);
            summary.set(replace(summaryText, getResources().getString(AppResources.string.ct_user_presence_status_notpresent)));
        }
    }

    public void startSensor() {
        // A second start is ignored, so the view never registers with two devices.
        if (larcoDevice != null) {
            return;
        }

        larcoDevice = new LarcoKeyboardMat();
        larcoDevice.addUserPresenceListener(this);
        larcoDevice.init(getContext(), null);
    }

    public void stopSensor() {
        if (larcoDevice == null) {
            return;
        }

        larcoDevice.destroy();
        // Nulled so a later startSensor can create a new device; the icon and summary keep their
        // last state.
        larcoDevice = null;
    }
}
