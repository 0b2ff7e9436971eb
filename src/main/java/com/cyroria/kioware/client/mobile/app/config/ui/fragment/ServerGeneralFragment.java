/*
 * Settings screen for server connection options that links the push switch to push registration
 * with the server. If Play services are unavailable, the switch is disabled and explains why.
 * Otherwise it wraps whatever change listener the switch already had. An accepted change builds
 * connection settings from the stored server, site, kiosk and unit values and runs a forced
 * `RegisterPushIdTask` with the requested state. A busy indicator stays up until the task reports
 * it has finished.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

import com.cyroria.kioware.client.mobile.app.ConfigMain;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.support.servercomm.RegisterPushIdTask;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerCommunicationSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerConnectionSettings;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerTask;

public class ServerGeneralFragment extends KWPreferenceFragment {
	@Override
	public String getScreenshotName() {
		return "server_connection";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.services_preferences_server_general);
		
		CheckBoxPreference pushSwitch = (CheckBoxPreference)findPreference(SettingEntry.kwsenablepush.getName());
		boolean playServicesIsAvailable = Utils.checkPlayServices();
		if (!playServicesIsAvailable) {
			// Setting both summaries keeps the message visible, whatever the switch's stored
			// state.
			pushSwitch.setEnabled(false);
			pushSwitch.setSummary(R.string.preferences_playservices_not_available_message);
			pushSwitch.setSummaryOff(R.string.preferences_playservices_not_available_message);
		} else {
			// The earlier listener is kept so it still runs first and can veto the change.
			final OnPreferenceChangeListener previousListener = pushSwitch.getOnPreferenceChangeListener();
			pushSwitch.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean result = true;
					// If the earlier listener rejects the change, no task runs and false is
					// returned, so the switch keeps its value.
					if (previousListener == null || previousListener.onPreferenceChange(preference, newValue)) {
						// Registration needs a `ConfigMain` host for the busy indicator. With any
						// other host, the change is accepted but nothing is registered.
						if (getActivity() != null && getActivity() instanceof ConfigMain) {
							final ConfigMain activity = ((ConfigMain)getActivity());
							
							// Missing values are passed on as null, and the SSL-ignore flag
							// defaults to false.
							String kioWareServerUrl = getPreferenceManager().getSharedPreferences().getString(SettingEntry.kiowareserverurl.getName(), null);
							String siteName = getPreferenceManager().getSharedPreferences().getString(SettingEntry.sitename.getName(), null);
							String kioskName = getPreferenceManager().getSharedPreferences().getString(SettingEntry.kioskname.getName(), null);
							String unitName = getPreferenceManager().getSharedPreferences().getString(SettingEntry.unitname.getName(), null);
							boolean httpsIgnoreSslErrors = getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.kiowareserverignoressl.getName(), false);
							
							ServerConnectionSettings connSettings = new ServerConnectionSettings(kioWareServerUrl, siteName, kioskName, unitName, httpsIgnoreSslErrors, "816", Integer.toString(Utils.getVersionNumber()));
							ServerCommunicationSettings commSettings = new ServerCommunicationSettings();
							// The requested on/off state goes to the task through the
							// communication settings.
							commSettings.setPushCommunicationEnabled((Boolean)newValue);
							RegisterPushIdTask registerPushIdTask = new RegisterPushIdTask(getActivity(), connSettings, commSettings);
							registerPushIdTask.setForceUpdate(true);
							// The indicator is hidden whatever result code the task reports.
							registerPushIdTask.setOnFinishedListener(new ServerTask.OnFinishedListener() {
								public void onFinished(int result) {
									activity.hideBusyIndicator();
								}
							});
							
							// The indicator is shown just before `run()`, so the finished listener
							// has something to hide.
							activity.showBusyIndicator(activity.getString(R.string.checking_play_services_status));
							registerPushIdTask.run();
						}
					} else
						result = false;
					// The switch value is accepted whatever the registration outcome, which only
					// reaches the finished listener.
					return result;
				}
			});
		}
	}
}
