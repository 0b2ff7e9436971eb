/*
 * Handles the broadcast sent after this app is replaced. If the storage directory holds "<package
 * name>-CU.apk", it reads that archive's package info and compares the package name and
 * versionCode with the installed package. It logs success on a match and an error otherwise, then
 * removes the file.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

// logs the result of a KioWare apk upgrade and deletes the downloaded apk
public class PackageUpgradeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the package-replaced action is acted on; any other action is ignored.
        if(Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            File file = new File(Utils.getStorageDir(), context.getPackageName()+"-CU.apk");
            if(file.exists()) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo oldInfo = null;
                try {
                    oldInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                PackageInfo cuInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);

                // cuInfo is null if the apk cannot be parsed. A matching
                // versionCode means the new build is the one installed.
                if(cuInfo == null) {
                    Utils.LogErr("Failed to update KioWare Kiosk: downloaded apk could not be read.");
                } else if(cuInfo.packageName.equals(oldInfo.packageName) && cuInfo.versionCode == oldInfo.versionCode) {
                    Utils.LogDebug("Successfully updated KioWare Kiosk to r"+String.valueOf(oldInfo.versionCode)+".");
                } else {
                    Utils.LogErr("Failed to update KioWare Kiosk from r"+String.valueOf(oldInfo.versionCode)+"to r"+String.valueOf(cuInfo.versionCode)+".");
                }
                if(!file.delete()) {
                    // If immediate deletion fails, the file is queued for deletion when the
                    // virtual machine exits.
                    file.deleteOnExit();
                }
            }
        }
    }
}
