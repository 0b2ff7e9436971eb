/*
 * Preference type for add-in settings that adds nothing of its own; both constructors pass
 * straight to KWPreference.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

public class AddinSettingsPreference extends KWPreference {

    public AddinSettingsPreference(Context context) {
        super(context);
    }

    public AddinSettingsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
