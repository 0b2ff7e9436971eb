/*
 * Behaves like GPIOAutoActionPreference, except that editing an entry opens a
 * TinkerboardAutoActionDetailFragment.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.TinkerboardAutoActionDetailFragment;

public class TinkerboardAutoActionPreference extends GPIOAutoActionPreference {
    public TinkerboardAutoActionPreference(Context context) {
        super(context);
    }

    public TinkerboardAutoActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected KWPreferenceFragment getDetailFragment() {
        return new TinkerboardAutoActionDetailFragment();
    }
}
