package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import androidx.lifecycle.K_2;
import androidx.lifecycle.g_2;

import b0.a_2;

import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import java.util.ArrayList;

/**
 * Detail screen for GPIO auto actions that reads and writes the Arduino action list in the
 * activity-scoped settings.
 */
public class ArduinoAutoActionDetailFragment extends GPIOAutoActionDetailFragment {
    @Override
    protected ArrayList<GPIOAutoAction> getAutoActions() {
        // The settings are looked up from the activity on each call, so this matches the instance
        // the other settings fragments use.
        KWCSettings kwcSettings = K_2.a(getActivity()).a(KWCSettings.class);

        return kwcSettings.getArduinoActions();
    }

    @Override
    protected void setAutoActions(ArrayList<GPIOAutoAction> arduinoActions) {
        KWCSettings kwcSettings = K_2.a(getActivity()).a(KWCSettings.class);

        kwcSettings.setArduinoActions(arduinoActions);
    }

    @Override
    public a_2 getDefaultViewModelCreationExtras() {
        return g_2.a(this);
    }

    @Override
    public String getScreenshotName() {
        return "arduino_automatic_action_detail";
    }
}
