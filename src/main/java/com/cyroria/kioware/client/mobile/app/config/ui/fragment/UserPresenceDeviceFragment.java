/*
 * Shows a settings screen where the user picks a presence-detection device type, and only that
 * type's settings category and live status view appear. A change listener hides all three
 * categories, stops their monitors, then re-adds and starts the one that matches the new type.
 * onCreate calls this listener once to apply the stored value. onStart and onStop start and stop
 * the monitors with the fragment's lifecycle. onResume shows or hides a warning depending on
 * whether a device support package is installed.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.KeyEvent;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.IntListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.LarcoUSBStatusPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.ProxSonarStatusPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.ProximitySensorPreference;
import com.cyroria.kioware.client.mobile.app.devices.UserPresenceDeviceTypes;

public class UserPresenceDeviceFragment extends KWPreferenceFragment {

  /**
   * Categories and status views are looked up once in onCreate and kept here, so the listener can
   * remove and re-add the same objects.
   */
  private PreferenceCategory mProxSensorPrefCat;
  private PreferenceCategory mLarcoUSBPrefCat;
  private PreferenceCategory mProxSonarPrefCat;
  private ProximitySensorPreference mProxSensorRangePref;
  private LarcoUSBStatusPreference mLarcoUSBStatusPref;
  private ProxSonarStatusPreference mProxSonarRangePref;
  /**
   * Version code of the device support package, set in onResume; null means it could not be read.
   */
  private Integer mDevSupportVerCode = null;
  private boolean mIsPlayStoreInstalled = false; // whether play store is installed

  /**
   * Warning entry that onResume places in the sonar category when the support package is missing.
   */
  private Preference mDevSupportMissingPref = null;
  private IntListPreference mUserPresDevPref;

  /**
   * Hides every device category and stops every monitor before it shows the one for the new type,
   * so at most one category is visible and running. Types without a case fall to default and leave
   * all three hidden. Returning true lets the new value be stored.
   */
  private final Preference.OnPreferenceChangeListener mUserPresDevChanged =
      new Preference.OnPreferenceChangeListener() {
        @Override public boolean onPreferenceChange(Preference preference, Object newValue) {

          // The new value is parsed from its string form; for example, ProxSonar gives the
          // screenshot name user_presence_devicesProxSonar.
          final UserPresenceDeviceTypes udt =
              UserPresenceDeviceTypes.parse(String.valueOf(newValue));

          //update screenshot name
          mScreenShotName = "user_presence_devices".concat(udt.name());

          // stop the previous preference external views monitors
          getPreferenceScreen().removePreference(mProxSensorPrefCat);
          getPreferenceScreen().removePreference(mLarcoUSBPrefCat);
          getPreferenceScreen().removePreference(mProxSonarPrefCat);
          mProxSensorRangePref.onFragmentStop();
          mLarcoUSBStatusPref.onFragmentStop();
          mProxSonarRangePref.onFragmentStop();

          switch (udt) {
            default:
              break;
            case AndroidProximitySensor:
              getPreferenceScreen().addPreference(mProxSensorPrefCat);
              mProxSensorRangePref.onFragmentStart();
              break;
            case LarcoKeyboardMat:
              getPreferenceScreen().addPreference(mLarcoUSBPrefCat);
              mLarcoUSBStatusPref.onFragmentStart();
              break;
            case ProxSonar:
              getPreferenceScreen().addPreference(mProxSonarPrefCat);
              mProxSonarRangePref.onFragmentStart();
              break;
          }

          return true;
        }
      };
  /**
   * Holds the base name, and the listener appends the selected type's enum name to it.
   */
  private String mScreenShotName = "user_presence_devices";

  /**
   * This is an INSTANCE of preference fragment
   * so DO NOT return any static name.
   *
   * @return String - screenshot name
   */
  @Override public String getScreenshotName() {
    return mScreenShotName;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.addPreferencesFromResource(R.xml.user_presence_device_preferences);

    // These casts rely on the XML declaring each key with the matching preference class.
    mProxSensorPrefCat =
        (PreferenceCategory) this.findPreference("pref_cat_prox_sensor");
    mProxSensorRangePref =
        (ProximitySensorPreference) this.findPreference("proxsensorrange");

    mLarcoUSBPrefCat =
        (PreferenceCategory) this.findPreference("pref_cat_larco_usb");
    mLarcoUSBStatusPref =
        (LarcoUSBStatusPreference) this.findPreference("pref_updev_larco_usb");

    mProxSonarPrefCat =
        (PreferenceCategory) this.findPreference("pref_cat_prox_sonar");
    mProxSonarRangePref =
        (ProxSonarStatusPreference) this.findPreference("proxsonarrange");

    mDevSupportMissingPref = this.getPreferenceScreen()
        .findPreference("device_support_warning_message");

    // Check whether <Play Store> is installed on phone.
    // <Play Store> application ID is com.android.vending
    try {
      // A missing package, null info or a disabled app all count as not installed. The result only
      // changes how the support warning behaves in onResume.
      final PackageManager pm = getActivity().getPackageManager();
      final PackageInfo pi = pm.getPackageInfo("com.android.vending", 0);

      // Return false if not installed
      // With no application property means it's not installed
      // Not enabled, means it's not installed
      mIsPlayStoreInstalled =
          !((pi == null) || pi.applicationInfo == null || (!(pi.applicationInfo.enabled)));
    } catch (Exception ignored) {
      // Any error during the package check is treated as no <play store> installed
      mIsPlayStoreInstalled = false;
    }

    // Row 0 holds the labels shown to the user and row 1 the stored values, in matching order.
    final String[][] entriesAndValues = UserPresenceDeviceTypes.getEntriesAndValues();

    mUserPresDevPref = (IntListPreference) this.findPreference("userpresencedevtype");
    mUserPresDevPref.setEntries(entriesAndValues[0]);
    mUserPresDevPref.setEntryValues(entriesAndValues[1]);
    // The summary shows the label of the currently stored value.
    mUserPresDevPref.setSummary(mUserPresDevPref.getEntry());
    mUserPresDevPref.setOnPreferenceChangeListener(mUserPresDevChanged);

    // Calling the listener directly applies the stored type's visibility, because the listener
    // otherwise fires only when the user changes the value.
    mUserPresDevChanged.onPreferenceChange(mUserPresDevPref, mUserPresDevPref.getValue());
  }

  @Override public void onResume() {
    super.onResume();

    // The package is checked on every resume, so a package installed or removed while the screen
    // was away is picked up.
    final String packageName = "com.cyroria.kioware.client.mobile.devices.support";
    try {
      PackageInfo pi = getActivity().getPackageManager().getPackageInfo(packageName, 0);
      mDevSupportVerCode = pi.versionCode;
    } catch (PackageManager.NameNotFoundException ignored) {
      mDevSupportVerCode = null;
      Utils.LogDebug("KioWare Device Support package not found.");
    } catch (Exception ex) {
      // Any other error while retrieving version info is logged and ignored
      mDevSupportVerCode = null;
      Utils.LogWarn("Error while getting version information for KioWare Device Support.", ex);
    }

    // Order 0 puts the warning first within the sonar category.
    mDevSupportMissingPref.setOrder(0);
    if (mDevSupportVerCode != null) {
      mProxSonarPrefCat.removePreference(mDevSupportMissingPref);
    } else {
      // remove action if we know <play store> is not installed
      if (!mIsPlayStoreInstalled) {
        // Without Play Store the entry becomes plain text with an alternate summary. Otherwise it
        // keeps whatever intent and summary it already had.
        mDevSupportMissingPref.setIntent(null);
        mDevSupportMissingPref.setSelectable(false);
        mDevSupportMissingPref
            .setSummary(R.string.ct_device_support_missing_one_device_summary_no_play);
      }
      mProxSonarPrefCat.addPreference(mDevSupportMissingPref);
    }
  }

  /**
   * Restarts only the monitor for the stored type; the null checks cover lookups that returned
   * nothing.
   */
  @Override public void onStart() {
    super.onStart();

    UserPresenceDeviceTypes currentValue =
        UserPresenceDeviceTypes.parse(mUserPresDevPref.getValue());
    if (currentValue == UserPresenceDeviceTypes.AndroidProximitySensor && mProxSensorRangePref
        != null) {
      mProxSensorRangePref.onFragmentStart();
    }

    if (currentValue == UserPresenceDeviceTypes.LarcoKeyboardMat && mLarcoUSBStatusPref != null) {
      mLarcoUSBStatusPref.onFragmentStart();
    }

    if (currentValue == UserPresenceDeviceTypes.ProxSonar && mProxSonarRangePref != null) {
      mProxSonarRangePref.onFragmentStart();
    }
  }

  /**
   * The Larco status view gets the first chance at each key event, and only events it does not
   * consume go to the parent.
   */
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    if (mLarcoUSBStatusPref != null && mLarcoUSBStatusPref.dispatchKeyEvent(event)) {
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Stops all three monitors whatever type is selected, matching the reset the listener performs.
   */
  @Override public void onStop() {
    super.onStop();
    // stop the preference external views monitor
    if (mProxSensorRangePref != null) {
      mProxSensorRangePref.onFragmentStop();
    }

    if (mLarcoUSBStatusPref != null) {
      mLarcoUSBStatusPref.onFragmentStop();
    }

    if (mProxSonarPrefCat != null) {
      mProxSonarRangePref.onFragmentStop();
    }
  }

}
