/*
 * Inflates the Tinker Board GPIO settings from an XML resource and gives the auto actions entry an
 * icon built from a drawable resource. The screenshot name is fixed.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.os.Bundle;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;

public class TinkerBoardGPIOFragment extends KWPreferenceFragment {

  @Override
  public String getScreenshotName() {
    return "tinkerboardgpio";
  }

  @Override public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    addPreferencesFromResource(R.xml.tinker_board_gpio_preferences);

    // set the icon of the auto actions preference
    final i autoActionListIcon =
        i.a(this.getResources(), R.drawable.ic_automaticactionlist, null);
    // The key must match an entry in the inflated XML, so this lookup has to run after
    // addPreferencesFromResource.
    Preference actionsPref = this.findPreference("tinkerboardautoactions");
    actionsPref.setIcon(autoActionListIcon);
  }

}
