/*
 * Supplies the parent boot overlay service with a new SplashView, created from the given context,
 * as its splash view.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.Context;
import android.view.View;

import com.cyroria.kioware.client.mobile.app.config.ui.SplashView;

public class BootOverlayService extends com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService {
    @Override
    public View getSplashView(Context context) {
        return new SplashView(context);
    }
}
