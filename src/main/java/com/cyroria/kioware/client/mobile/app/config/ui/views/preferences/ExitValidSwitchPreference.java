/*
 * Switch preference that checks with the hosting ConfigMain whether the flipped value would leave
 * no way to exit before it flips. If it would, a warning dialog is shown, and the toggle is
 * applied only when the user presses the positive button.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;

public class ExitValidSwitchPreference extends KWSwitchPreference {
    private final ConfigMain configMain;

    public ExitValidSwitchPreference(Context context) {
        super(context);
        configMain = (ConfigMain) getActivity();
    }

    public ExitValidSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        configMain = (ConfigMain) getActivity();
    }

    @Override
    public void onPreferenceClick(View v) {
        // The value the switch would take after this click, tested with the preference id against
        // the exit rule before the parent applies it.
        boolean newValue = !checked.get();
        int index = getId();
        if (configMain.isExitImpossible(index, newValue)) {
            configMain.showImpossibleExitAlert((dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    super.onPreferenceClick(v);
                }
            });
        } else {
            super.onPreferenceClick(v);
        }
    }
}
