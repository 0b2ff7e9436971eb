/*
 * Inherits everything from the GPIO auto-action preference except the detail page, which comes
 * from `getDetailFragment`.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.ArduinoAutoActionDetailFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

public class ArduinoAutoActionPreference extends GPIOAutoActionPreference {
    public ArduinoAutoActionPreference(Context context) {
        super(context);
    }

    public ArduinoAutoActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a new `ArduinoAutoActionDetailFragment` on every call, so no fragment instance is
     * shared between openings.
     */
    @Override
    protected KWPreferenceFragment getDetailFragment() {
        return new ArduinoAutoActionDetailFragment();
    }
}
