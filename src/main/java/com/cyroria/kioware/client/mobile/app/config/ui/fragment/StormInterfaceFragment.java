/*
 * Shows the preferences inflated from storm_interface_preferences and sets an icon on the
 * "stormkeys" entry when the fragment is created.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.R;

public class StormInterfaceFragment extends KWPreferenceFragment {

  @Override
  public String getScreenshotName() {
    return "storm_interface";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addPreferencesFromResource(R.xml.storm_interface_preferences);

    Drawable icon = i.a(getResources(), R.drawable.ct_keyactions, null);
    findPreference("stormkeys").setIcon(icon);
  }
}
