/*
 * Supplies a JR3399AutoActionDetailFragment as the detail screen; all other behaviour comes from
 * GPIOAutoActionPreference.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.JR3399AutoActionDetailFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

public class JR3399AutoActionPreference extends GPIOAutoActionPreference {
    public JR3399AutoActionPreference(Context context) {
        super(context);
    }

    public JR3399AutoActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new detail fragment on each call instead of reusing one.
     */
    @Override
    protected KWPreferenceFragment getDetailFragment() {
        return new JR3399AutoActionDetailFragment();
    }
}
