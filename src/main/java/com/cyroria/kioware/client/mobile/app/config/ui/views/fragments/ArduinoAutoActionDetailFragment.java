/*
 * Arduino variant of the GPIO automatic-action detail screen. It points the base class's get and
 * set hooks at the Arduino action list in the activity-scoped KWCSettings, so edits made through
 * the inherited UI land there.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import androidx.lifecycle.ViewModelProviders;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import java.util.ArrayList;

public class ArduinoAutoActionDetailFragment extends GPIOAutoActionDetailFragment {
    @Override
    protected ArrayList<GPIOAutoAction> getAutoActions() {
        KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);

        return kwcSettings.getArduinoActions();
    }

    @Override
    protected void setAutoActions(ArrayList<GPIOAutoAction> arduinoActions) {
        // The view model is looked up on each call; both hooks resolve the activity's stored
        // instance, so the setter writes to the same object the getter reads.
        KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);

        kwcSettings.setArduinoActions(arduinoActions);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public String getScreenshotName() {
        return "arduino_automatic_action_detail";
    }
}
