/*
 * Shows a full-screen, non-cancelable splash dialog that turns the screen on, keeps it on and
 * appears over the lock screen. With noSplash the dialog holds only an empty layout, getSplashView
 * returns null and setStatus does nothing.
 */
package com.cyroria.kioware.client.mobile.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.SplashView;

public class SplashDialog extends Dialog {
    private SplashView splashView;

    public SplashDialog(Context context, boolean noSplash) {
        super(context, AppResources.style.SplashDialog);
        // requestWindowFeature has to be called before setContentView, which happens further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        RelativeLayout root = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(layoutParams);

        if (!noSplash) {
            this.splashView = new SplashView(context);
            this.splashView.setLayoutParams(layoutParams);
            root.addView(this.splashView);
        }

        this.setContentView(root);

        // Disable being able to cancel out of the dialog
        this.setCancelable(false);
    }

    public SplashView getSplashView() {
        return splashView;
    }

    /**
     * Forwards the status to the splash view; calls are ignored when the dialog was built with
     * noSplash.
     */
    public void setStatus(int status) {
        if (splashView == null) return;
        splashView.setStatus(status);
    }
}
