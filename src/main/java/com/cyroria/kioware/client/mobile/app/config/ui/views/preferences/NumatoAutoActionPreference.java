/*
 * Keeps all list behaviour of GPIOAutoActionPreference and changes only the editor screen,
 * returning a new NumatoAutoActionDetailFragment from getDetailFragment each time it is called.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.NumatoAutoActionDetailFragment;

public class NumatoAutoActionPreference extends GPIOAutoActionPreference {
    public NumatoAutoActionPreference(Context context) {
        super(context);
    }

    public NumatoAutoActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected KWPreferenceFragment getDetailFragment() {
        return new NumatoAutoActionDetailFragment();
    }
}
