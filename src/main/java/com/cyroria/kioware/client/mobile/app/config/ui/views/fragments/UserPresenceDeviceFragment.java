/*
 * Shows the user-presence device settings bound to the activity's KWCSettings and ties three
 * sensor preferences in the layout to the fragment lifecycle. The sensors start in onResume and
 * stop in onPause and again in onDetach. Key events sent to the fragment go to one of the sensors.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.UserPresenceDeviceFragmentBinding;

public class UserPresenceDeviceFragment extends KWPreferenceFragment
{
	private UserPresenceDeviceFragmentBinding binding;

	@Override
	public String getScreenshotName() {
		return "user_presence_device";
	}

	@Override
	public int getIconRes() {
		return -1;
	}

	@Override
	public int getTitleRes() {
		return AppResources.string.ct_user_presence_dev_title;
	}

	@Override
	public int getSummaryRes() {
		return AppResources.string.ct_user_presence_dev_summary;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		binding = DataBindingUtil.inflate( inflater, AppResources.layout.user_presence_device_fragment, parent, false );

		// This uses the default ViewModelProviders lookup without SettingsViewModelFactory. If a
		// KWCSettings instance already exists for the activity, that instance is returned.
		binding.setKwcsettings(ViewModelProviders.of( getActivity() ).get( KWCSettings.class ) );

		return binding.getRoot();
	}

	@Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent)
    {
    	// Only larcoSensor receives key events, and its result is returned as this fragment's
    	// answer.
    	return binding.larcoSensor.dispatchKeyEvent( keyEvent );
    }

	@Override
	public void onPause()
	{
		super.onPause();
		// Stopping in onPause keeps the sensors idle while the screen is not in the foreground;
		// onResume restarts all three.
		binding.proximitySensor.stopSensor();
		binding.larcoSensor.stopSensor();
		binding.proxSonarPreference.stopSensor();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		binding.proximitySensor.startSensor();
		binding.larcoSensor.startSensor();
		binding.proxSonarPreference.startSensor();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// stopSensor is called here a second time after onPause has already stopped the sensors.
		binding.proximitySensor.stopSensor();
		binding.larcoSensor.stopSensor();
		binding.proxSonarPreference.stopSensor();
	}
}
