/*
 * Reports whether the device looks rooted by combining three checks, and tells PropertyDatabase
 * when the answer is yes.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class Root {

    private Root() {
    }

    private static boolean hasSuperuserApk() {
        try {
            if (new File("/system/app/Superuser.apk").exists()) {
                return true;
            }
        } catch (Exception e) {
            /* ignore */
        }

        return false;
    }

    private static boolean canRunSu() {
        try {
            // If su starts at all, the check counts as rooted, and the process is destroyed at
            // once; any exception counts as not rooted.
            Runtime.getRuntime().exec("su").destroy();

            return true;
        } catch (Exception e) {
            /* ignore */
        }

        return false;
    }

    private static boolean hasTestKeys() {
        String buildTags = Build.TAGS;

        return buildTags != null && buildTags.contains("test-keys");
    }
    
    public static boolean isDeviceRooted(Context context) {
        // The checks short-circuit, so su is launched only when the file check fails.
        boolean rooted = hasSuperuserApk() || canRunSu() || hasTestKeys();
        
        if (rooted) {
        	PropertyDatabase.onDeviceRooted(context);
        }
        
        return rooted;
    }
}
