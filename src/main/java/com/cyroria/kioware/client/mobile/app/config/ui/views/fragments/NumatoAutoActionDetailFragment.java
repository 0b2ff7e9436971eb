/*
 * Reuses the generic GPIO auto-action editor for Numato boards. Its list getter and setter point
 * at the Numato actions in the activity-scoped KWCSettings.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import java.util.ArrayList;

public class NumatoAutoActionDetailFragment extends GPIOAutoActionDetailFragment {

    @Override
    protected ArrayList<GPIOAutoAction> getAutoActions() {
        // Looked up on each call rather than cached, so it always reaches the activity's current
        // view model; getActivity() must be non-null at that point.
        KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        return kwcSettings.getNumatoActions();
    }
    @Override
    protected void setAutoActions(ArrayList<GPIOAutoAction> autoActions) {
        KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);
        kwcSettings.setNumatoActions(autoActions);
    }

    @Override
    public String getScreenshotName() {
        return "numato_automatic_action";
    }
}
