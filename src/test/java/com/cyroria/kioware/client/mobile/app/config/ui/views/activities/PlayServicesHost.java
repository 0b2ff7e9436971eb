package com.cyroria.kioware.client.mobile.app.config.ui.views.activities;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host set-up: a device with current Google Play services (the host has none, so the library finds no signed package). */
@Implements(GoogleApiAvailability.class)
public class PlayServicesHost {
    @Implementation
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
