/*
 * Base activity that preference views find by unwrapping their context; HeaderEntry calls
 * selectHeader(this, true) on it when a header with a non-empty fragment is clicked.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;

public abstract class KWPreferenceActivity extends AppCompatActivity
{
	public abstract void selectHeader(int index, boolean autoAdvancePane);
	public abstract void selectHeader(HeaderEntry entry, boolean autoAdvancePane);
	public abstract void pushFragment(KWPreferenceFragment fragment, boolean animated);
	public abstract void pushFragment(String fragment, boolean animated);
}
