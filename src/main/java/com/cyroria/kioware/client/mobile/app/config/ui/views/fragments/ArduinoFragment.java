/*
 * Settings screen for the Arduino GPIO board, bound to KWCSettings. It labels the entries of two
 * bitmask preferences using the I/O-state preference's pin count and starting pin, then loads each
 * preference's stored bitmask. A flash button opens the board over USB and, once the open callback
 * reports success, flashes the firmware, logs any failure and closes the controller.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.databinding.ArduinoFragmentBinding;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.ArduinoGPIOBoardController;

public class ArduinoFragment extends KWPreferenceFragment {
    private ArduinoFragmentBinding binding;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public String getScreenshotName() {
        return "arduino_gpio_board";
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public int getTitleRes() {
        return AppResources.string.arduino_gpio_board;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.arduino_gpio_summary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KWCSettings kwcSettings = ViewModelProviders.of(getActivity()).get(KWCSettings.class);

        binding = DataBindingUtil.inflate(inflater, AppResources.layout.arduino_fragment, container, false);
        binding.setKwcsettings(kwcSettings);
        binding.flashFirmware.setOnClickListener(flashArduino);

        // Pin count and first pin number come from the I/O-state preference, and the same names
        // are reused for the pin-state preference. For example, with 4 pins and minimum 2 the
        // entries are the localized "Pin" word followed by 2, 3, 4 and 5.
        int numPins = binding.arduinoIoStates.pins.get();
        String[] pinNames = new String[numPins];
        int startPin = binding.arduinoIoStates.minimum.get();
        for (int i = 0; i < numPins; i++) {
            pinNames[i] = getString(AppResources.string.pin) + " " + (i + startPin);
        }
        binding.arduinoIoStates.setEntries(pinNames);
        // Entries are assigned first, then the stored bitmask from KWCSettings is applied to them.
        BitmaskPreference.setBitmask(binding.arduinoIoStates, kwcSettings.getArduinoIOStates());

        binding.arduinoPinStates.setEntries(pinNames);
        BitmaskPreference.setBitmask(binding.arduinoPinStates, kwcSettings.getArduinoPinStates());

        return binding.getRoot();
    }

    private View.OnClickListener flashArduino = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new controller is created on each click, and every path below closes it.
            final ArduinoGPIOBoardController controller = new ArduinoGPIOBoardController(getActivity());

            try {
                // The flash runs inside the callback, only after opening reports success.
                controller.open(new USBOpenListener() {
                    @Override
                    public void onOpen(boolean opened) {
                        if (opened == false) {
                            Utils.LogErr("Failed to open Arduino");
                        } else {
                            try {
                                if (controller.flashFirmware() == false) {
                                    Utils.LogErr("Failed to flash Arduino firmware.");
                                }
                            } catch (Exception e) {
                                Utils.LogErr(e);
                            }
                        }
                        // Closes the controller whether opening failed, flashing returned false or
                        // flashing threw.
                        controller.close();
                    }
                });
            } catch (Exception e) {
                Utils.LogErr(e);
                // close() runs here only if open() threw; otherwise the onOpen callback closes it.
                controller.close();
            }
        }
    };
}
