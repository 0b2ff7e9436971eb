package com.cyroria.kioware.client.mobile.app.ota;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.io.File;

/**
 * Provides various settings for over-the-air updates.
 */
public class OtaFlags {
    private static final boolean INCREMENTAL_FLAG_DEFAULT = false;
    private static final String INCREMENTAL_FLAG_KEY = "incrementalFlag";

    /**
     * Minus one means no revision has ever been stored.
     */
    private static final int CURRENT_REVISION_DEFAULT = -1;
    private static final String CURRENT_REVISION_KEY = "currentRevision";

    /**
     * Get the current (OS) revision.
     * <p>
     * By default, this value is -1.
     *
     * @return The current device revision.
     */
    public static int getCurrentRevision() {
        return getSharedPrefs().getInt(
                CURRENT_REVISION_KEY, CURRENT_REVISION_DEFAULT
        );
    }

    /**
     * Get whether or not to ignore SSL errors.
     * <p>
     * SSL errors are ignored when the file {@code ignoreSSLErrors.flg} exists
     * in the storage directory.
     *
     * @return If true, the client will ignore SSL errors.
     */
    public static boolean getIgnoreSSLErrors() {
        // Checked on every call, so creating or deleting the flag file takes effect without a
        // restart and needs no stored setting.
        return new File(Utils.getStorageDir(), "ignoreSSLErrors.flg").exists();
    }

    /**
     * Get whether or not incremental updates are enabled.
     * <p>
     * By default, incremental updates are disabled.
     *
     * @return True if incremental updates are enabled, false otherwise.
     */
    public static boolean getIncrementalFlag() {
        return getSharedPrefs().getBoolean(INCREMENTAL_FLAG_KEY,
                INCREMENTAL_FLAG_DEFAULT);
    }

    /**
     * Every read and write goes through the multiprocess preferences provider so the values are
     * shared across processes.
     */
    private static SharedPreferencesProvider.MultiprocessSharedPreferences
    getSharedPrefs() {
        Context context = KioWareApplication.getAppContext();
        return SharedPreferencesProvider.getDefaultSharedPreferences(context);
    }

    /**
     * Set the current revision.
     *
     * @param revision The revision int.
     */
    public static void setCurrentRevision(int revision) {
        // commit writes synchronously, so the value is persisted before this returns and a process
        // restart right after, such as an install, will not lose it.
        getSharedPrefs().edit().putInt(CURRENT_REVISION_KEY, revision).commit();
    }

    /**
     * Set whether or not incremental updates are enabled.
     *
     * @param enable The enablement flag to be set.
     */
    public static void setIncrementalFlag(boolean enable) {
        // Uses a synchronous commit, like setCurrentRevision, so the flag is stored by the time
        // this returns.
        getSharedPrefs().edit().putBoolean(INCREMENTAL_FLAG_KEY, enable)
                .commit();
    }
}
