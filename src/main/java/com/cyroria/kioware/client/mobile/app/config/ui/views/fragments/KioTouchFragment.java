/*
 * Settings screen for KioTouch that binds the activity-scoped KWCSettings and a local KioTouch
 * instance into the layout and keeps the keyboard toggle in step with the system. Tapping the
 * keyboard row either opens the input method picker or offers a dialog leading to the system input
 * method settings. That dialog sets a flag that onResume reads on return. While resumed, a
 * main-thread runnable polls the keyboard state every 100 ms, and onPause stops it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.cyroria.kiotouch.KTSettings;
import com.cyroria.kiotouch.KioTouch;
import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.KiotouchFragmentBinding;

import java.util.List;

public class KioTouchFragment extends KWPreferenceFragment
{
    private KioTouch kioTouch;
    private KiotouchFragmentBinding binding;
    /**
     * Set just before leaving for the system input method settings, and cleared in onResume so the
     * delayed picker is shown at most once per return.
     */
    private boolean enablingKeyboard = false;
    private static final long KEYBOARD_CHECK_INTERVAL = 100;
    /**
     * Created in onCreateView, and onPause and onResume dereference it, so the view must be
     * created before either runs.
     */
    private Handler mainHandler = null;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras()
    {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public int getIconRes() {  return AppResources.drawable.ic_kiotouchicon; }

    @Override
    public String getScreenshotName()
    {
        return "kiotouch";
    }

    @Override
    public int getSummaryRes()
    {
        return AppResources.string.kiotouch_fragment_summary;
    }

    @Override
    public int getTitleRes()
    {
        return AppResources.string.kiotouch_fragment_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle)
    {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.kiotouch_fragment, parent, false);
        SettingsViewModelFactory androidViewModelFactory = new SettingsViewModelFactory(getActivity().getApplication());
        KWCSettings kwcSettings = new ViewModelProvider(getActivity(), androidViewModelFactory).get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);
        // Kept in a field because onResume rebinds it and checkKeyboardSetting polls it.
        kioTouch = new KioTouch(getActivity(), new KTSettings(), null);
        binding.setKiotouch(kioTouch);

        binding.kiotouchKeyboard.setOnClickListener(keyboardListener);

        mainHandler = new Handler(Looper.getMainLooper());

        return binding.getRoot();
    }

    @Override
    public void onPause()
    {
        // Stops the polling loop, which would otherwise keep reposting itself while the fragment
        // is paused.
        mainHandler.removeCallbacks(checkKeyboardSetting);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The user may have changed system settings while away, so the accessibility row is
        // refreshed and KioTouch is rebound.
        binding.ktAccessibility.update();
        binding.setKiotouch(kioTouch);

        // This branch runs only on a return that began from the settings dialog, and only while
        // isKeyboardEnabled still reports false.
        if (enablingKeyboard && !kioTouch.isKeyboardEnabled())
        {
            enablingKeyboard = false;

            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    InputMethodManager imeMgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imeMgr.showInputMethodPicker();
                }
            };

            // Show the input method picker after a short delay

            mainHandler.postDelayed(r, 1000);
        }

        // Starts polling at once, and the runnable keeps rescheduling itself until onPause removes
        // it.
        mainHandler.post(checkKeyboardSetting);
    }

    private View.OnClickListener keyboardListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            InputMethodManager imeMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> ime_info_list = imeMgr.getEnabledInputMethodList();

            // If any enabled input method belongs to this app's package, the keyboard is already
            // enabled and only the picker is shown.
            for(InputMethodInfo info: ime_info_list)
            {
                if(info.getPackageName().equals(getActivity().getPackageName()))
                {
                    imeMgr.showInputMethodPicker();
                    return;
                }
            }

            // No enabled input method from this app was found, so the user is asked to open the
            // system settings, and Cancel does nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(AppResources.string.enable_keyboard)
                    .setMessage(AppResources.string.kiotouch_keyboard_settings_msg)
                    .setPositiveButton(AppResources.string.settings, keyboardSettings)
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    };

    private DialogInterface.OnClickListener keyboardSettings = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialogInterface, int i)
        {
            // The flag is set before the launch so that onResume sees it when the user comes back.
            enablingKeyboard = true;
            getActivity().startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        }
    };

    private Runnable checkKeyboardSetting = new Runnable()
    {
        @Override
        public void run()
        {
            boolean enabled = kioTouch.isKeyboardEnabled();

            // Writing only on change avoids notifying the bound view every 100 ms when the state
            // has not moved.
            if(binding.kiotouchKeyboard.checked.get() != enabled)
            {
                binding.kiotouchKeyboard.checked.set(enabled);
            }

            // Reschedules itself, so the single post in onResume yields a steady loop at
            // KEYBOARD_CHECK_INTERVAL.
            mainHandler.postDelayed(this, KEYBOARD_CHECK_INTERVAL);
        }
    };
}
