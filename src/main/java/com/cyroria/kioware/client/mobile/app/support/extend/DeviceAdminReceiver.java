/*
 * Handles device-administration callbacks and ignores enabling and disabling. While
 * KioWareApplication reports itself active, a failed password attempt is passed on as an
 * app-internal broadcast.
 */
package com.cyroria.kioware.client.mobile.app.support.extend;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class DeviceAdminReceiver extends android.app.admin.DeviceAdminReceiver {
    public static ComponentName mDeviceAdminReceiver;

    public DeviceAdminReceiver()
    {
        super();
    }

    @Override
    public void onDisabled(Context context, Intent intent) {

    }

    @Override
    public void onEnabled(Context context, Intent intent) {

    }

    @Override
    public void onPasswordFailed(Context context, Intent intent) {
        if(!KioWareApplication.getActiveFlag()) {
            return;
        }

        intent = new Intent("com.cyroria.kioware.client.mobile.app.ACTION_FAILED_PASSWORD");
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(KioWareApplication.getAppContext().getPackageName());
        context.sendBroadcast(intent);
    }
}
