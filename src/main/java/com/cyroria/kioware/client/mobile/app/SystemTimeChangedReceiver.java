/*
 * Forwards any broadcast it receives as an explicit broadcast to BootReceiver, with the extra
 * SET_BOOTED set to true.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SystemTimeChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent(context,
                BootReceiver.class).putExtra("SET_BOOTED", true));
    }
}
