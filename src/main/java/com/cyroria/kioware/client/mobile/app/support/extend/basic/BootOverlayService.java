/*
 * Concrete boot overlay service whose only change is to supply a new SplashView as the splash
 * content.
 */
package com.cyroria.kioware.client.mobile.app.support.extend.basic;

import android.content.Context;
import android.view.View;

/**
 * A service that provides the KioWare boot overlay window.
 */
public class BootOverlayService extends com.cyroria.kioware.client.mobile.app.support.extend.BootOverlayService {

    @Override
    public View getSplashView(Context context) {
        return new SplashView(context);
    }
}
