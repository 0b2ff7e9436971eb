/*
 * Base for the settings fragments: it shows each preference's current value as its summary and can
 * save the preference list as an image. When a screen is set, its preferences are walked,
 * recursing into categories, to fill summaries. While resumed, the fragment listens on the
 * screen's shared preferences so that a changed key refreshes just that preference's summary.
 * Subclasses supply the screenshot name and load their own preference XML.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyroria.kioware.client.mobile.app.support.util.screenshot.IScreenshot;
import com.cyroria.kioware.client.mobile.app.support.util.screenshot.ScreenshotUtils;

import java.io.File;

public abstract class KWPreferenceFragment extends PreferenceFragment
		implements IScreenshot,
		SharedPreferences.OnSharedPreferenceChangeListener {


	/**
	 * Only PreferenceCategory is recursed into; any other preference, including a nested
	 * PreferenceScreen, is handled as a leaf, and null is ignored.
	 */
	private void initSummary(Preference p) {
		if (p != null) {

			if (p instanceof PreferenceCategory) {

				PreferenceCategory cat = (PreferenceCategory) p;
				for (int i = 0; i < cat.getPreferenceCount(); i++) {
					initSummary(cat.getPreference(i));
				}

			} else {

				updatePrefSummary(p);
			}

		}
	}

	private void updatePrefSummary(Preference p) {


		// A preference opts out by setting the extra showValueAsSummary to false; types other than
		// EditTextPreference and ListPreference keep their own summary.
		if (p != null && p.getExtras().getBoolean("showValueAsSummary", true)) {

			if (p instanceof EditTextPreference) {

				EditTextPreference editTextPref = (EditTextPreference) p;
				final int inputType = editTextPref.getEditText().getInputType();
				// password values are never shown as summary
				if ((inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD)
						 == InputType.TYPE_TEXT_VARIATION_PASSWORD || (inputType & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
					return;
				p.setSummary(editTextPref.getText());

			} else if (p instanceof ListPreference) {
				// A ListPreference shows its visible entry label, not the stored value.
				p.setSummary(((ListPreference) p).getEntry());
			}
		}

	}

	public KWPreferenceFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		super.onPause();

		// Paired with the registration in onResume, so summaries only update from changes made
		// while the fragment is resumed.
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();

		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}


	@Override
	public boolean takeScreenshot(File writeDestination, int quality) {
		// Delegates with light grey (238, 238, 238) as the colour argument.
		return this.takeScreenshot(writeDestination, quality, Color.rgb(238, 238, 238));
	}

	@Override
	public boolean takeScreenshot(File writeDestination, int quality, int color) {
		boolean result = false;
		try {
			// A null destination returns false before the view is touched; otherwise the ListView
			// with id android.R.id.list is captured.
			if (writeDestination == null)
				return false;
			else
				return ScreenshotUtils.screenshot((ListView) this.getView().findViewById(android.R.id.list), writeDestination, quality, color);
		} catch (Exception e) {
			// a failed screenshot is reported as false
		}

		return result;
	}

	@Override
	public void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key) {



		// findPreference returns null for a key not on this screen, which updatePrefSummary
		// ignores.
		final Preference p=findPreference(key);

		updatePrefSummary(p);
	}


	@SuppressWarnings("deprecation")
	@Override
	public void setPreferenceScreen(PreferenceScreen preferenceScreen) {


		super.setPreferenceScreen(preferenceScreen);


		// Runs after super so getPreferenceScreen returns the new screen;
		// addPreferencesFromResource goes through setPreferenceScreen, so summaries are filled as
		// soon as the XML is loaded.
		for (int i = 0; i <getPreferenceScreen().getPreferenceCount(); i++) {
			initSummary(getPreferenceScreen().getPreference(i));
		}


	}
}
