/*
 * Activity that takes JSON parameters from its launch intent and starts the AndroidTerminal
 * singleton with the terminal id and secret. It then moves its whole task to the background, so it
 * does not stay visible after starting the terminal.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV;

import android.app.Activity;
import android.os.Bundle;

import com.elvevo.core.admin.AndroidTerminal;

public class GoChipActivity extends Activity {

    public static final String EXTRA_PARAMS = "com.cyroria.kioware.client.mobile.deviceSupport.devices.EMV.GoChipActivity.EXTRA_PARAMS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the EXTRA_PARAMS string is absent, Gson receives null and no parameters object is
        // produced.
        EMVParameters params = EMVParameters.fromString(getIntent().getStringExtra(EXTRA_PARAMS));

        AndroidTerminal.getInstance().initWithConfiguration(this, params.terminalId, params.secret);

        // Passing true moves the task back even when this activity is not its root. The activity
        // itself is not finished.
        moveTaskToBack(true);
    }

}
