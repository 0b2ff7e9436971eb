/*
 * Root and system options screen, inflated from root_preferences. When the system-app facility is
 * unavailable, it swaps in icons and removes the status-bar option and the five navigation-button
 * checkboxes. It also drops "tryhidesysui" when root is missing or on API 21 and later. Otherwise
 * the five checkboxes share one listener that packs their states into a single integer bitmask.
 * That mask is stored under the navbuttonmask setting. onResume reloads the mask and re-checks
 * each box, so the screen shows the stored value rather than each checkbox's own state.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.RootUtils;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

public class RootFragment extends KWPreferenceFragment {

    /**
     * Bit n of this mask belongs to the ButtonMask constant with ordinal n; for example, 5 (binary
     * 101) means RECENTS and HOME are set.
     */
    private int buttonMask;
    private CheckBoxPreference recentsBtn;
    private CheckBoxPreference backBtn;
    private CheckBoxPreference homeBtn;
    private CheckBoxPreference screenshotBtn;
    private CheckBoxPreference volumeBtns;

    /**
     * Bit positions come from declaration order (RECENTS=1, BACK=2, HOME=4, SCREENSHOT=8,
     * VOLUME=16), so reordering or inserting constants would change the meaning of masks already
     * stored.
     */
    private enum ButtonMask {
        RECENTS, BACK, HOME, SCREENSHOT, VOLUME;

        public boolean isEnabled(int mask) {
            return (mask & (1 << this.ordinal())) != 0;
        }

        /**
         * Sets or clears only this constant's bit. For example, with mask 5, BACK.toggle(5, true)
         * gives 7, and HOME.toggle(5, false) gives 1.
         */
        public int toggle(int mask, boolean enabled) {
            if (enabled)
                return (mask | (1 << this.ordinal()));
            else
                return (mask & ~(1 << this.ordinal()));
        }

    }
	
	@Override
	public String getScreenshotName() {
		return "root_fragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The keys looked up below must exist in root_preferences, or the casts and later calls
        // fail on null.
        addPreferencesFromResource(R.xml.root_preferences);

        recentsBtn = (CheckBoxPreference) findPreference("recentsbtn");
        backBtn = (CheckBoxPreference) findPreference("backbtn");
        homeBtn = (CheckBoxPreference) findPreference("homebtn");
        screenshotBtn = (CheckBoxPreference) findPreference("screenshotbtn");
        volumeBtns = (CheckBoxPreference) findPreference("volumebtns");

        // The checkbox fields keep pointing at the removed preferences in this branch, so onResume
        // still sets their checked state even though they are not shown.
        if (!SystemAppUtils.DEFAULT.isAvailable()) {
            Drawable icon = i.a(getResources(), R.drawable.ic_rebootschedule, null);
            findPreference("rootreboot").setIcon(icon);
            findPreference("shutdownquickexit").setIcon(R.drawable.shutdownonexit);
            findPreference("tryhidesysui").setIcon(R.drawable.hidesystembar);
            getPreferenceScreen().removePreference(findPreference("hidestatusbar"));
            // Remove everything concerning disable buttons, because none of them work w/o system
            getPreferenceScreen().removePreference(recentsBtn);
            getPreferenceScreen().removePreference(backBtn);
            getPreferenceScreen().removePreference(homeBtn);
            getPreferenceScreen().removePreference(screenshotBtn);
            getPreferenceScreen().removePreference(volumeBtns);

            // On this path, "tryhidesysui" stays only when root is available and the API level is
            // below 21.
            if (!RootUtils.DEFAULT.isAvailable() || Build.VERSION.SDK_INT >= 21) {
                getPreferenceScreen().removePreference(findPreference("tryhidesysui"));
            }
        } else {
            // Listeners are attached only when the system facility is available, so the mask is
            // written only from this branch.
            recentsBtn.setOnPreferenceChangeListener(onButtonMaskChange);
            backBtn.setOnPreferenceChangeListener(onButtonMaskChange);
            homeBtn.setOnPreferenceChangeListener(onButtonMaskChange);
            screenshotBtn.setOnPreferenceChangeListener(onButtonMaskChange);
            volumeBtns.setOnPreferenceChangeListener(onButtonMaskChange);
        }

	}

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
        // The mask is re-read on every resume so the checkboxes reflect the stored value. The
        // setting's default is cast to Integer and must be one.
        buttonMask = sharedPreferences.getInt(SettingEntry.navbuttonmask.getName(), (Integer) SettingEntry.navbuttonmask.getDefault());
        recentsBtn.setChecked(ButtonMask.RECENTS.isEnabled(buttonMask));
        backBtn.setChecked(ButtonMask.BACK.isEnabled(buttonMask));
        homeBtn.setChecked(ButtonMask.HOME.isEnabled(buttonMask));
        screenshotBtn.setChecked(ButtonMask.SCREENSHOT.isEnabled(buttonMask));
        volumeBtns.setChecked(ButtonMask.VOLUME.isEnabled(buttonMask));
    }

    private Preference.OnPreferenceChangeListener onButtonMaskChange = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            ButtonMask btn;
            // Each checkbox key maps to one bit. An unrecognised key returns false, which rejects
            // the change and leaves the mask untouched.
            switch (preference.getKey()) {
                case "recentsbtn":
                    btn = ButtonMask.RECENTS;
                    break;
                case "backbtn":
                    btn = ButtonMask.BACK;
                    break;
                case "homebtn":
                    btn = ButtonMask.HOME;
                    break;
                case "screenshotbtn":
                    btn = ButtonMask.SCREENSHOT;
                    break;
                case "volumebtns":
                    btn = ButtonMask.VOLUME;
                    break;
                default:
                    return false;
            }
            // newValue is the checkbox's new Boolean state. Only that button's bit changes, and
            // the in-memory mask carries the other bits.
            buttonMask = btn.toggle(buttonMask, (Boolean) newValue);
            SharedPreferences sharedPreferences = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
            // The whole mask is written synchronously under the navbuttonmask key, replacing the
            // previous value.
            sharedPreferences.edit().putInt(SettingEntry.navbuttonmask.getName(), buttonMask).commit();
            return true;
        }
    };

}
