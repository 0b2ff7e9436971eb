/*
 * Concrete launcher with fixed answers: it never provisions, always enables start on boot, and
 * always names the same launcher component as home. Through LauncherActivity.onStart, a booted but
 * inactive kiosk therefore always ends by opening that component and finishing.
 */
package com.cyroria.kioware.client.mobile.app.support.extend.basic;

import android.content.ComponentName;
import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.lifecycle.g_2;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.cyroria.kioware.client.mobile.app.support.extend.LauncherActivity;

public class KioWareLauncher extends LauncherActivity {

    @Override
    public boolean canProvision() {
        return false;
    }

    @Override
    public Intent getHomeIntent(ValueCallback<Intent> callback) {
        // The callback is ignored and the intent returned at once; if that component is missing,
        // startActivity throws rather than launchHome returning false.
        return new Intent().setComponent(new ComponentName(
                "com.google.android.googlequicksearchbox",
                "com.google.android.launcher.GEL"));
    }

    @Override
    public boolean isStartOnBootEnabled() {
        return true;
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return g_2.a(this);
    }

    @Override
    public void launchDefault() {
        super.launchDefault();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
