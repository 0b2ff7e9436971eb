/*
 * Reports whether the app holds all-files access through Environment.isExternalStorageManager, an
 * API available from Android 11.
 */
package com.cyroria.kioware.client.mobile.app;

import android.os.Environment;

public abstract class StorageAccessUtils
{
    public static boolean hasAllFilesAccess()
    {
        return Environment.isExternalStorageManager();
    }
}
