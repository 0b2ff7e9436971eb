/*
 * Concrete boot receiver that passes broadcasts straight to its base class and always reports
 * start-on-boot as enabled, whatever any setting says.
 */
package com.cyroria.kioware.client.mobile.app.support.extend.basic;

import android.content.Context;
import android.content.Intent;

/**
 * A receiver for starting the app upon boot.
 */
public class BootReceiver extends com.cyroria.kioware.client.mobile.app.support.extend.BootReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public boolean getStartOnBoot() {
        // Always want to auto start
        return true;
    }

}
