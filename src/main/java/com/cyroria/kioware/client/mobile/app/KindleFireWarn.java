package com.cyroria.kioware.client.mobile.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DeviceSettings;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.io.File;

/**
 * The warning shown once on Kindle Fire devices, where the kiosk can't lock everything down.
 */
public class KindleFireWarn {
    private final Context context;

    public KindleFireWarn(Context context) {
        this.context = context;
    }

    /**
     * @param withExitButton adds an exit button (DialogInterface.BUTTON_NEGATIVE); the warning at the start: shown
     *                       once, on a Kindle Fire (or with forceshowkfwarn.txt), else the listener hears OK at once
     * @param listener told which button was pressed; may be null
     */
    public void showWarning(boolean withExitButton, DialogInterface.OnClickListener listener) {
        if (withExitButton && (DeviceSettings.getInstance().isPrevKFWarn() || !KioWareApplication.isKindleFire()
                && !new File(Utils.getStorageDir(), "forceshowkfwarn.txt").exists())) {
            if (listener != null)
                listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(AppResources.string.kf_warn_title)
                .setMessage(context.getString(AppResources.string.kf_warn_message_1) + "\n\n"
                        + context.getString(AppResources.string.kf_warn_message_2))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener);
        if (withExitButton)
            builder.setNegativeButton(AppResources.string.close, listener);
        builder.show();
    }
}
