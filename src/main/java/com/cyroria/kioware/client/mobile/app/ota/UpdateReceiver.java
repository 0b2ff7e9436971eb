/*
 * Starts both update services, when the system app support reports itself available, each with a
 * check action through startForegroundService.
 */
package com.cyroria.kioware.client.mobile.app.ota;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.cyroria.kioware.client.mobile.app.SystemAppUtils;

public class UpdateReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive (Context context, Intent intent)
    {
        // When the check fails, neither service is started.
        if (!SystemAppUtils.DEFAULT.isAvailable())
            return;

        Intent ota_intent = new Intent( context, OtaUpdateService.class );
        Intent app_intent = new Intent( context, AppUpdateService.class );
        ota_intent.setAction(OtaUpdateService.ACTION_CHECK);
        app_intent.setAction(OtaUpdateService.ACTION_CHECK);
        ContextCompat.startForegroundService(context, ota_intent);
        ContextCompat.startForegroundService(context, app_intent);
    }
}
