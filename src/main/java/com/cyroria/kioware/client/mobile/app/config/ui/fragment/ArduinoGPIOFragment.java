/*
 * Offers a settings screen whose one action flashes the Arduino firmware through a bound service.
 * A click binds to the ArduinoGPIO service; once connected it opens the device over the GPIO
 * binder, flashes the firmware if the open succeeded, then posts an unbind to the main thread.
 * serviceBound blocks a second bind until that unbind has run.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.devices.DeviceTypes;
import com.cyroria.kioware.client.mobile.devices.GPIO;
import com.cyroria.kioware.client.mobile.devices.USBOpenListener;

public class ArduinoGPIOFragment extends KWPreferenceFragment {
	/**
	 * Posts serviceBound updates and unbinding to the main looper, because the open callback
	 * arrives through the binder.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean serviceBound = false;
	/**
	 * Holds the context that did the bind, so that the unbind goes through the same context.
	 */
	private Context bindContext;

	@Override
	public String getScreenshotName() {
		return "arduino_gpio";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.arduino_gpio_preferences);
		findPreference("flasharduino").setOnPreferenceClickListener(flashFirmware);
	}

	private Preference.OnPreferenceClickListener flashFirmware = new Preference.OnPreferenceClickListener() {
		@Override
		public boolean onPreferenceClick(Preference preference) {
			// A click while a bind is still active does nothing.
			if(serviceBound)
				return false;

			try {
				bindContext = getActivity().getApplicationContext();
				// bindService returning false, or throwing SecurityException, leaves serviceBound
				// false so a later click can try again.
				serviceBound = bindContext.bindService(DeviceTypes.ArduinoGPIO.createServiceIntent(), arduinoConnection, Context.BIND_AUTO_CREATE);
				if(!serviceBound)
					Utils.LogErr("Failed to bind to Arduino service.");
			} catch(SecurityException secex) {
				Utils.LogErr("Failed to bind to Arduino service.", secex);
			}
			return false;
		}
	};

	private ServiceConnection arduinoConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			final GPIO gpio = GPIO.Stub.asInterface(service);
			try {
				gpio.open(new USBOpenListener.Stub() {
					@Override
					public void onOpen(boolean success) throws RemoteException {
						if(!success)
							Utils.LogErr("Failed to open Arduino.");
						else if(!gpio.flashFirmware())
							Utils.LogErr("Failed to flash Arduino firmware.");
						handler.post(new Runnable() {
							@Override
							public void run() {
								// unbindService does not trigger onServiceDisconnected
								serviceBound = false;
								bindContext.unbindService(arduinoConnection);
							}
						});
					}
				});
			} catch(RemoteException re) {
				// When open fails remotely, the service is still unbound so that the flash entry
				// works again.
				Utils.LogErr(re);
				handler.post(new Runnable() {
					@Override
					public void run() {
						serviceBound = false;
						bindContext.unbindService(arduinoConnection);
					}
				});
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			serviceBound = false;
		}
	};
}
