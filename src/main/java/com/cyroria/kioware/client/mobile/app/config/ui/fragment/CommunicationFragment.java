/*
 * Builds a settings screen for choosing a communication provider and editing that provider's
 * options, keeping each provider's options as one JSON string in the shared preferences. On every
 * start, and after every provider change, SetupMode clears the screen and inflates it again from
 * XML. The mode-specific setup then removes the categories that do not belong to the chosen mode
 * and fills the remaining widgets from the deserialized settings. Mode 0 shows no provider
 * categories, mode 1 fills the call-settings categories from mKCSettings, and mode 2 fills the SIP
 * categories from mSIPSettings. Edits go through onKioCallChanged or onSIPChanged, which change
 * one field of the settings object, write the whole object back as JSON and refresh the edited
 * widget's summary.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.SIPSupport;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.NumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.KioCallSettings;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Widget values are set by hand from the JSON settings objects each time the screen is rebuilt,
 * and the listeners below copy edits back into those objects.
 */
public class CommunicationFragment extends KWPreferenceFragment {

    /**
     * Used to load stored JSON, to serialize the defaults when nothing is stored, and to save both
     * settings objects.
     */
    private final Gson mGson = Utils.getNewGson();
    /**
     * Replaced by loadKioCallSettings before use; the initial instance only keeps the field
     * non-null until the first load.
     */
    private KioCallSettings mKCSettings = new KioCallSettings();
    /**
     * Preference key under which mKCSettings is stored as JSON.
     */
    private final SettingEntry mSetting = SettingEntry.kiocallconfig;
    /**
     * Filled by loadSIPSettings in SetupMode2, then edited in place by onSIPChanged.
     */
    private KWCSettings.SIPSettings mSIPSettings = new KWCSettings.SIPSettings();
    /**
     * Bound to the main looper, so posted rebuilds run on the UI thread after the current listener
     * call has returned.
     */
    private final Handler mHandler = new Handler(KioWareApplication.getAppContext().getMainLooper());

    @Override
    public String getScreenshotName() {
        // Reads the mode on each call, so a screen in mode 2 is named "communication_2".
        return "communication_" + getMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilding on every start picks up a provider value that changed while the fragment was
        // stopped.
        SetupMode();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The provider is stored as a string, so a stored "1" yields mode 1. A stored value that is
     * not a decimal integer makes parseInt throw NumberFormatException.
     */
    private int getMode () {
        SharedPreferences pref = getPreferenceManager().getSharedPreferences();
        return Integer.parseInt(pref.getString(SettingEntry.communicationprovider.getName(), (String) SettingEntry.communicationprovider.getDefault()));
    }

    /**
     * Maps a TypedValue unit constant to the label shown next to the preview size pickers.
     * COMPLEX_UNIT_DIP and any value not listed here fall through to the default and read "dp".
     */
    private String getSizeUnitAbbr(int type) {
        switch (type) {
        case TypedValue.COMPLEX_UNIT_PX:
            return "px";
        case TypedValue.COMPLEX_UNIT_IN:
            return "in";
        case TypedValue.COMPLEX_UNIT_MM:
            return "mm";
        case TypedValue.COMPLEX_UNIT_SP:
            return "sp";
        case TypedValue.COMPLEX_UNIT_PT:
            return "pt";
        default:
            return "dp"; // default to dp for unknown types
        }
    }

    /**
     * When nothing is stored, the default is serialized and then parsed, so a first run goes
     * through the same fromJson path as stored data. Any unsaved in-memory change to mKCSettings
     * is replaced.
     */
    private void loadKioCallSettings () {
        SharedPreferences pref = getPreferenceManager().getSharedPreferences();
        String json = pref.getString(mSetting.getName(), mGson.toJson(mSetting.getDefault()));
        mKCSettings = mGson.fromJson(json, KioCallSettings.class);
    }

    /**
     * Same load pattern as loadKioCallSettings, applied to the SIP entry.
     */
    private void loadSIPSettings () {
        SharedPreferences pref = getPreferenceManager().getSharedPreferences();
        String json = pref.getString(SettingEntry.sipconfig.getName(), mGson.toJson(SettingEntry.sipconfig.getDefault()));
        mSIPSettings = mGson.fromJson(json, KWCSettings.SIPSettings.class);
    }

    /**
     * Writes the whole object, not only the edited field, and commit() writes synchronously before
     * returning.
     */
    private void saveKioCallSettings() {
        String json = mGson.toJson(mKCSettings);
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mSetting.getName(), json);
        editor.commit();
    }

    /**
     * Same save pattern as saveKioCallSettings, applied to the SIP entry.
     */
    private void saveSIPSettings() {
        String json = mGson.toJson(mSIPSettings);
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SettingEntry.sipconfig.getName(), json);
        editor.commit();
    }

    /**
     * Called from onStart and from the rebuild posted by onProviderChanged; it reads the mode from
     * the preferences on each call.
     */
    public void SetupMode() {
        SetupMode(getMode());
    }

    /**
     * Rebuilds the screen for the given mode. The full XML is inflated first, and the mode method
     * then strips categories, so every mode starts from the complete set.
     */
    public void SetupMode(int mode) {
        PreferenceScreen preferenceScreen = getPreferenceScreen();

        // addPreferencesFromResource adds to the existing screen, so without removeAll each
        // rebuild would append a second copy of every preference.
        if (preferenceScreen != null) {
            preferenceScreen.removeAll();
        }

        addPreferencesFromResource(R.xml.communication_preferences);

        final ListPreference preference = (ListPreference)
            getPreferenceScreen().findPreference(SettingEntry.communicationprovider.getName());
        final List<String> names =
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ct_communication_provider_names)));
        final List<String> values =
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ct_communication_provider_values)));
        final boolean supported = SIPSupport.isSupported(getActivity());

        // When SIP is not supported, the third entry (index 2), which matches mode 2, is dropped
        // from both lists. Removing the same index from each keeps names and values aligned.
        if (!supported) {
            names.remove(2);
            values.remove(2);
        }
        String[] namesArr = new String[names.size()];
        String[] valuesArr = new String[values.size()];
        names.toArray(namesArr);
        values.toArray(valuesArr);

        preference.setEntries(namesArr);
        preference.setEntryValues(valuesArr);

        preference.setOnPreferenceChangeListener(onProviderChanged);

        // A stored mode 2 on a device without SIP support is reset. setValueIndex(0) stores the
        // first entry's value, and the listener is called by hand because setValueIndex does not
        // invoke it. The local mode is set to 0 so this pass builds mode 0, while the posted
        // rebuild reads the stored value.
        if (!supported && mode == 2) {
            preference.setValueIndex(0);
            onProviderChanged.onPreferenceChange(preference, preference.getValue());
            mode = 0;
        }

        // Only modes 0 to 2 have a setup; any other value leaves the full inflated screen in
        // place.
        switch (mode) {
        case 0:
            SetupMode0();
            break;
        case 1:
            SetupMode1();
            break;
        case 2:
            SetupMode2();
            break;
        }
    }

    /**
     * For the mode without a communication provider
     */
    public void SetupMode0() {
        // Removes both the call-settings and the SIP categories, leaving the provider list and
        // anything else in the XML outside these categories.
        PreferenceScreen prefScreen = getPreferenceScreen();
        prefScreen.removePreference(prefScreen.findPreference("kiocall_category_main"));
        prefScreen.removePreference(prefScreen.findPreference("kiocall_category_controls"));
        prefScreen.removePreference(prefScreen.findPreference("kiocall_category_preview"));
        prefScreen.removePreference(prefScreen.findPreference("kiocall_category_advanced"));
        prefScreen.removePreference(prefScreen.findPreference("sip_category_user"));
        prefScreen.removePreference(prefScreen.findPreference("sip_category_call"));
        prefScreen.removePreference(prefScreen.findPreference("sip_category_advanced"));

        ListPreference comPref = (ListPreference)
            prefScreen.findPreference(SettingEntry.communicationprovider.getName());
        comPref.setIcon(i.a(getResources(), R.drawable.ct_nokiocall, null));
    }

    /**
     * For KioCall mode
     */
    public void SetupMode1() {
        // Only the SIP categories are removed; the call-settings categories stay and are filled
        // below.
        PreferenceScreen prefScreen = getPreferenceScreen();
        prefScreen.removePreference(prefScreen.findPreference("sip_category_user"));
        prefScreen.removePreference(prefScreen.findPreference("sip_category_call"));
        prefScreen.removePreference(prefScreen.findPreference("sip_category_advanced"));

        ListPreference comPref = (ListPreference)
            prefScreen.findPreference(SettingEntry.communicationprovider.getName());
        comPref.setIcon(i.a(getResources(), R.drawable.ct_kiocall, null));

        PreferenceCategory kiocallMainCat = (PreferenceCategory)
            prefScreen.findPreference("kiocall_category_main");

        // The not-supported notice is removed on API 16 and later, so it is shown only on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            kiocallMainCat.removePreference(kiocallMainCat.findPreference("kiocall_notsupported"));
        }

        // Loaded after pruning and before any widget is filled, because every value below comes
        // from mKCSettings.
        loadKioCallSettings();

        EditTextPreference kioAuthKeyPref = (EditTextPreference) kiocallMainCat.findPreference("kiocall_kioskauthkey");
        // AllCaps uppercases typed letters before they reach onKioCallChanged; the stored key is
        // still shown as it was saved.
        kioAuthKeyPref.getEditText().setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        kioAuthKeyPref.setText(mKCSettings.kioskAuthKey);
        kioAuthKeyPref.setSummary(mKCSettings.kioskAuthKey);
        kioAuthKeyPref.setOnPreferenceChangeListener(onKioCallChanged);

        EditTextPreference kioNamePref = (EditTextPreference) kiocallMainCat.findPreference("kiocall_kioskname");
        kioNamePref.setText(mKCSettings.kioskName);
        kioNamePref.setSummary(mKCSettings.kioskName);
        kioNamePref.setOnPreferenceChangeListener(onKioCallChanged);

        CheckBoxPreference whileAttractPref = (CheckBoxPreference) kiocallMainCat.findPreference("kiocall_allow_attract");
        whileAttractPref.setChecked(mKCSettings.allowInAttractMode);
        whileAttractPref.setOnPreferenceChangeListener(onKioCallChanged);

        CheckBoxPreference keepAlivePref = (CheckBoxPreference) kiocallMainCat.findPreference("kiocall_keepsessionalive");
        keepAlivePref.setChecked(mKCSettings.keepSessionAlive);
        keepAlivePref.setOnPreferenceChangeListener(onKioCallChanged);

        // getEntry() returns the label for the current value, so the stored answerMode has to
        // match one of the list's entry values.
        ListPreference answerModePref = (ListPreference) kiocallMainCat.findPreference("kiocall_answermode");
        answerModePref.setValue(String.valueOf(mKCSettings.answerMode));
        answerModePref.setSummary(answerModePref.getEntry().toString());
        answerModePref.setOnPreferenceChangeListener(onKioCallChanged);

        ListPreference defaultCamPref = (ListPreference) kiocallMainCat.findPreference("kiocall_defaultcamera");
        defaultCamPref.setValue(String.valueOf(mKCSettings.defaultCamera));
        defaultCamPref.setSummary(defaultCamPref.getEntry().toString());
        defaultCamPref.setOnPreferenceChangeListener(onKioCallChanged);

        // Stored volume runs from 0 to 255 while the picker shows a percentage. A stored 128 gives
        // 128 / 255 * 100 = 50.2, which rounds to 50, and the clamp keeps the result within 0 to
        // 100.
        NumberPickerPreference defaultVolume = (NumberPickerPreference) kiocallMainCat.findPreference("kiocall_defaultvolume");
        defaultVolume.onSetInitialValue(false,
                (int) Math.max(0, Math.min(100, Math.round(mKCSettings.defaultVolumeLevel / 255.0 * 100))));
        defaultVolume.setUnits("%");
        defaultVolume.setOnPreferenceChangeListener(onKioCallChanged);

        ListPreference defaultVideoScaling = (ListPreference) kiocallMainCat.findPreference("kiocall_default_incoming_video_scaling");
        defaultVideoScaling.setValue(String.valueOf(mKCSettings.defaultVideoScaling));
        defaultVideoScaling.setSummary(defaultVideoScaling.getEntry().toString());
        defaultVideoScaling.setOnPreferenceChangeListener(onKioCallChanged);

        PreferenceCategory kiocallControlCat = (PreferenceCategory)
            prefScreen.findPreference("kiocall_category_controls");

        // showControls is a bit mask with one bit per control: 1 hang up, 2 mute mic, 4 toggle
        // preview, 8 switch camera, 16 fullscreen, 32 video scaling toggle. For example, 45 (32 +
        // 8 + 4 + 1) checks hang up, toggle preview, switch camera and scaling, and leaves mute
        // and fullscreen unchecked.
        CheckBoxPreference showControl = (CheckBoxPreference) kiocallControlCat.findPreference("kiocall_controls_hangup");
        showControl.setChecked((mKCSettings.showControls & 1) != 0);
        showControl.setOnPreferenceChangeListener(onKioCallChanged);

        showControl = (CheckBoxPreference) kiocallControlCat.findPreference("kiocall_controls_mutemic");
        showControl.setChecked((mKCSettings.showControls & 2) != 0);
        showControl.setOnPreferenceChangeListener(onKioCallChanged);

        showControl = (CheckBoxPreference) kiocallControlCat.findPreference("kiocall_controls_toggleprev");
        showControl.setChecked((mKCSettings.showControls & 4) != 0);
        showControl.setOnPreferenceChangeListener(onKioCallChanged);

        showControl = (CheckBoxPreference) kiocallControlCat.findPreference("kiocall_controls_switchcam");
        showControl.setChecked((mKCSettings.showControls & 8) != 0);
        showControl.setOnPreferenceChangeListener(onKioCallChanged);

        showControl = (CheckBoxPreference) kiocallControlCat.findPreference("kiocall_controls_fullscreen_button");
        showControl.setChecked((mKCSettings.showControls & 16) != 0);
        showControl.setOnPreferenceChangeListener(onKioCallChanged);

        showControl = (CheckBoxPreference) kiocallControlCat.findPreference("kiocall_controls_toggle_incoming_video_scaling");
        showControl.setChecked((mKCSettings.showControls & 32) != 0);
        showControl.setOnPreferenceChangeListener(onKioCallChanged);

        PreferenceCategory kiocallPreviewCat = (PreferenceCategory)
            prefScreen.findPreference("kiocall_category_preview");

        CheckBoxPreference showPreviewByDefault = (CheckBoxPreference) kiocallPreviewCat.findPreference("kiocall_previewshowdefault");
        showPreviewByDefault.setChecked(mKCSettings.defaultShowPreview);
        showPreviewByDefault.setOnPreferenceChangeListener(onKioCallChanged);

        // Width and height share the unit from previewSizeUnits; onKioCallChanged refreshes both
        // labels when the unit list changes.
        NumberPickerPreference previewSizeWidth = (NumberPickerPreference) kiocallPreviewCat.findPreference("kiocall_previewsizewidth");
        previewSizeWidth.onSetInitialValue(false, mKCSettings.maxPreviewSize.getWidth());
        previewSizeWidth.setUnits(getSizeUnitAbbr(mKCSettings.previewSizeUnits));
        previewSizeWidth.setOnPreferenceChangeListener(onKioCallChanged);

        NumberPickerPreference previewSizeHeight = (NumberPickerPreference) kiocallPreviewCat.findPreference("kiocall_previewsizeheight");
        previewSizeHeight.onSetInitialValue(false, mKCSettings.maxPreviewSize.getHeight());
        previewSizeHeight.setUnits(getSizeUnitAbbr(mKCSettings.previewSizeUnits));
        previewSizeHeight.setOnPreferenceChangeListener(onKioCallChanged);

        ListPreference previewSizeUnits = (ListPreference) kiocallPreviewCat.findPreference("kiocall_previewsizeunits");
        previewSizeUnits.setValue(String.valueOf(mKCSettings.previewSizeUnits));
        previewSizeUnits.setSummary(previewSizeUnits.getEntry().toString());
        previewSizeUnits.setOnPreferenceChangeListener(onKioCallChanged);

        PreferenceCategory kiocallAdvancedCat = (PreferenceCategory)
            prefScreen.findPreference("kiocall_category_advanced");

        ListPreference kiocallVideoProfile = (ListPreference) kiocallAdvancedCat.findPreference("kiocall_videoprofile");
        kiocallVideoProfile.setValue(String.valueOf(mKCSettings.videoProfile));
        kiocallVideoProfile.setSummary(kiocallVideoProfile.getEntry().toString());
        kiocallVideoProfile.setOnPreferenceChangeListener(onKioCallChanged);

        NumberPickerPreference orientationChangeRedrawDelay =
                (NumberPickerPreference) kiocallAdvancedCat.findPreference("kiocall_orientationchangeredrawdelay");
        // The delay is an int shown in milliseconds.
        orientationChangeRedrawDelay.onSetInitialValue(false, mKCSettings.orientationChangeRedrawDelay);
        orientationChangeRedrawDelay.setUnits("ms");
        orientationChangeRedrawDelay.setOnPreferenceChangeListener(onKioCallChanged);
    }

    /**
     * For SIP mode
     */
    private void SetupMode2() {
        // Loaded first, because every SIP widget below is filled from mSIPSettings, which
        // onSIPChanged then edits in place.
        loadSIPSettings();

        PreferenceScreen prefScreen = getPreferenceScreen();
        prefScreen.removePreference(prefScreen.findPreference("kiocall_category_main"));
        prefScreen.removePreference(prefScreen.findPreference("kiocall_category_controls"));
        prefScreen.removePreference(prefScreen.findPreference("kiocall_category_preview"));
        prefScreen.removePreference(prefScreen.findPreference("kiocall_category_advanced"));

        ListPreference comPref = (ListPreference) prefScreen.findPreference(SettingEntry.communicationprovider.getName());
        comPref.setIcon(i.a(getResources(), R.drawable.sip, null));

        PreferenceCategory category = (PreferenceCategory) prefScreen.findPreference("sip_category_user");

        Preference example = category.findPreference("sip_address_example");
        // The example address is shown as a summary that is bold across its full length.
        Spannable spannable = new SpannableString(getString(R.string.sip_address_example));
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), 0);
        example.setSummary(spannable);

        EditTextPreference display = (EditTextPreference) category.findPreference("sip_display_name");
        display.setText(mSIPSettings.registerSettings.displayName);
        display.setSummary(display.getText());
        display.setOnPreferenceChangeListener(onSIPChanged);

        EditTextPreference username = (EditTextPreference) category.findPreference("sip_username");
        username.setText(mSIPSettings.registerSettings.username);
        username.setSummary(username.getText());
        username.setOnPreferenceChangeListener(onSIPChanged);

        EditTextPreference domain = (EditTextPreference) category.findPreference("sip_domain");
        domain.setText(mSIPSettings.registerSettings.domain);
        domain.setSummary(domain.getText());
        domain.setOnPreferenceChangeListener(onSIPChanged);

        EditTextPreference port = (EditTextPreference) category.findPreference("sip_port");
        // The port is an int in the settings but text in the widget, so it is converted here and
        // parsed back in onSIPChanged.
        port.setText(Integer.toString(mSIPSettings.registerSettings.port));
        port.setSummary(port.getText());
        port.setOnPreferenceChangeListener(onSIPChanged);

        // The password is put into the field but never into a summary.
        EditTextPreference password = (EditTextPreference) category.findPreference("sip_password");
        password.setText(mSIPSettings.registerSettings.password);
        password.setOnPreferenceChangeListener(onSIPChanged);

        NumberPickerPreference keepAliveTO = (NumberPickerPreference) category.findPreference("sip_register_timeout");
        keepAliveTO.onSetInitialValue(false, mSIPSettings.registerSettings.timeout);
        keepAliveTO.setOnPreferenceChangeListener(onSIPChanged);


        category = (PreferenceCategory) prefScreen.findPreference("sip_category_advanced");

        EditTextPreference proxy = (EditTextPreference) category.findPreference("sip_proxy");
        proxy.setText(mSIPSettings.registerSettings.proxy);
        proxy.setSummary(proxy.getText());
        proxy.setOnPreferenceChangeListener(onSIPChanged);

        ListPreference proto = (ListPreference) category.findPreference("sip_protocol");
        // Enum values are held in the list as ordinal strings, so the first constant is "0";
        // onSIPChanged maps them back with fromInt.
        proto.setValue(Integer.toString(mSIPSettings.registerSettings.protocol.ordinal()));
        proto.setSummary(proto.getEntry());
        proto.setOnPreferenceChangeListener(onSIPChanged);

        category = (PreferenceCategory) prefScreen.findPreference("sip_category_call");

        ListPreference answerMode = (ListPreference) category.findPreference("sip_answermode");
        answerMode.setValue(Integer.toString(mSIPSettings.answerMode.ordinal()));
        answerMode.setSummary(answerMode.getEntry());
        answerMode.setOnPreferenceChangeListener(onSIPChanged);

        CheckBoxPreference whileAttractPref = (CheckBoxPreference) category.findPreference("sip_allow_attract");
        whileAttractPref.setChecked(mSIPSettings.allowInAttractMode);
        whileAttractPref.setOnPreferenceChangeListener(onSIPChanged);

        CheckBoxPreference keepAlivePref = (CheckBoxPreference) category.findPreference("sip_keep_sess_alive");
        keepAlivePref.setChecked(mSIPSettings.keepSessionAlive);
        keepAlivePref.setOnPreferenceChangeListener(onSIPChanged);

        NumberPickerPreference defaultVolume = (NumberPickerPreference) category.findPreference("sip_def_call_volume");
        defaultVolume.onSetInitialValue(false, mSIPSettings.defaultCallVolume);
        defaultVolume.setOnPreferenceChangeListener(onSIPChanged);
    }

    /**
     * Defers the rebuild with a post instead of calling SetupMode directly. Returning true lets
     * the framework store the new provider value first, so the rebuild's getMode reads the new
     * mode, and the screen is not torn down while this preference is still handling its change.
     */
    private final Preference.OnPreferenceChangeListener onProviderChanged = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SetupMode();
                }
            });
            return true;
        }
    };

    /**
     * Applies one edit from the mode 1 widgets to the stored JSON settings. It returns false for a
     * null preference or key, for unknown keys, and when an empty kiosk name is replaced;
     * otherwise it returns true.
     */
    private final Preference.OnPreferenceChangeListener onKioCallChanged = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference == null || preference.getKey() == null)
                return false;
            boolean succeeded = true;

            // Reloading first makes the save below start from what is stored, not from an older
            // in-memory copy.
            loadKioCallSettings();

            String key = preference.getKey();
            switch (key) {
            case "kiocall_answermode":
                mKCSettings.answerMode = Integer.parseInt((String) newValue);
                break;
            case "kiocall_allow_attract":
                mKCSettings.allowInAttractMode = (Boolean) newValue;
                break;
            case "kiocall_default_incoming_video_scaling":
                mKCSettings.defaultVideoScaling = Integer.parseInt((String) newValue);
                break;
            case "kiocall_defaultcamera":
                mKCSettings.defaultCamera = Integer.parseInt((String) newValue);
                break;
            // A picker value of 50% becomes 50 / 100 * 255 = 127.5, which Math.round makes 128.
            // The clamp keeps the result within 0 to 255 before the cast to short.
            case "kiocall_defaultvolume":
                // Stored volume range is 0-255, the picker shows a percentage
                mKCSettings.defaultVolumeLevel =
                    (short) Math.max(0, Math.min(255, Math.round(NumberPickerPreference.objectToValue(newValue) / 100.0 * 255)));
                break;
            // Checking a control sets its bit with OR; for example, checking mute mic on a mask of
            // 1 gives 3.
            case "kiocall_controls_hangup":
                if ((Boolean) newValue)
                    mKCSettings.showControls |= 1;
                else
                    mKCSettings.showControls ^= 1;
                break;
            case "kiocall_controls_mutemic":
                if ((Boolean) newValue)
                    mKCSettings.showControls |= 2;
                else
                    mKCSettings.showControls ^= 2;
                break;
            case "kiocall_controls_toggleprev":
                if ((Boolean) newValue)
                    mKCSettings.showControls |= 4;
                else
                    mKCSettings.showControls ^= 4;
                break;
            case "kiocall_controls_switchcam":
                if ((Boolean) newValue)
                    mKCSettings.showControls |= 8;
                else
                    mKCSettings.showControls ^= 8;
                break;
            case "kiocall_controls_fullscreen_button":
                if ((Boolean) newValue)
                    mKCSettings.showControls |= 16;
                else
                    mKCSettings.showControls ^= 16;
                break;
            case "kiocall_controls_toggle_incoming_video_scaling":
                if ((Boolean) newValue)
                    mKCSettings.showControls |= 32;
                else
                    mKCSettings.showControls ^= 32;
                break;
            case "kiocall_keepsessionalive":
                mKCSettings.keepSessionAlive = (Boolean) newValue;
                break;
            case "kiocall_kioskauthkey":
                mKCSettings.kioskAuthKey = (String) newValue;
                break;
            case "kiocall_kioskname":
                mKCSettings.kioskName = (String) newValue;
                // The host name replacement also becomes newValue, so the summary shows it.
                // succeeded = false makes the listener return false, so the framework rejects the
                // empty text and the setText value stands.
                if (mKCSettings.kioskName == null || mKCSettings.kioskName.length() < 1) {
                    // An empty name falls back to the host name, which is set directly instead
                    mKCSettings.kioskName = Utils.getHostName();
                    newValue = mKCSettings.kioskName;
                    ((EditTextPreference) preference).setText(mKCSettings.kioskName);
                    succeeded = false;
                }
                break;
            case "kiocall_previewshowdefault":
                mKCSettings.defaultShowPreview = (Boolean) newValue;
                break;
            // Width and height each replace the whole Utils.Size and copy the other dimension: a
            // 320 x 240 preview set to width 400 becomes 400 x 240.
            case "kiocall_previewsizewidth":
                mKCSettings.maxPreviewSize = new Utils.Size(
                        (int) NumberPickerPreference.objectToValue(newValue),
                        mKCSettings.maxPreviewSize.getHeight());
                break;
            case "kiocall_previewsizeheight":
                mKCSettings.maxPreviewSize = new Utils.Size(
                        mKCSettings.maxPreviewSize.getWidth(),
                        (int) NumberPickerPreference.objectToValue(newValue));
                break;
            // The list value is a TypedValue unit constant as a string; getSizeUnitAbbr turns it
            // into the label.
            case "kiocall_previewsizeunits":
                mKCSettings.previewSizeUnits = Integer.parseInt((String) newValue);
                // Update the units shown by the width/height preferences
                ((NumberPickerPreference) ((PreferenceCategory) getPreferenceScreen()
                        .findPreference("kiocall_category_preview")).findPreference("kiocall_previewsizewidth"))
                        .setUnits(getSizeUnitAbbr(mKCSettings.previewSizeUnits));
                ((NumberPickerPreference) ((PreferenceCategory) getPreferenceScreen()
                        .findPreference("kiocall_category_preview")).findPreference("kiocall_previewsizeheight"))
                        .setUnits(getSizeUnitAbbr(mKCSettings.previewSizeUnits));
                break;
            case "kiocall_orientationchangeredrawdelay":
                mKCSettings.orientationChangeRedrawDelay = (int) NumberPickerPreference.objectToValue(newValue);
                break;
            case "kiocall_videoprofile":
                mKCSettings.videoProfile = Integer.parseInt((String) newValue);
                break;
            // Keys not listed here are rejected, and nothing is saved.
            default:
                return false;
            }

            saveKioCallSettings();
            // Text fields show the new text. Lists show the label at the new value's index, so a
            // value "1" found at index 1 shows entries[1]. Check boxes and number pickers keep
            // their summary.
            String summary;
            if (preference instanceof EditTextPreference) {
                summary = (String) newValue;
            } else if (preference instanceof ListPreference) {
                ListPreference lp = (ListPreference) preference;
                summary = lp.getEntries()[lp.findIndexOfValue((String) newValue)].toString();
            } else {
                summary = null;
            }
            if (summary != null)
                preference.setSummary(summary);

            // succeeded is false only in the empty kiosk name case.
            return succeeded;
        }
    };

    /**
     * Applies one edit from the SIP widgets to the in-memory mSIPSettings loaded by SetupMode2,
     * then saves the whole object as JSON.
     */
    private Preference.OnPreferenceChangeListener onSIPChanged = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference == null || preference.getKey() == null)
                return false;
            boolean showSummary = true;
            String key = preference.getKey();

            switch(key) {
            case "sip_display_name":
                mSIPSettings.registerSettings.displayName = (String) newValue;
                break;
            case "sip_username":
                mSIPSettings.registerSettings.username = (String) newValue;
                break;
            case "sip_domain":
                mSIPSettings.registerSettings.domain = (String) newValue;
                break;
            case "sip_password":
                mSIPSettings.registerSettings.password = (String) newValue;
                // The password is never shown as summary
                showSummary = false;
                break;
            // Text that is not an integer, including an empty field, falls back to 5060, and
            // newValue is replaced so the summary shows 5060 as well.
            case "sip_port":
                try {
                    mSIPSettings.registerSettings.port = Integer.parseInt((String) newValue);
                } catch (NumberFormatException ex) {
                    mSIPSettings.registerSettings.port = 5060;
                    newValue = Integer.toString(mSIPSettings.registerSettings.port);
                }
                break;
            case "sip_register_timeout":
                // The timeout and call volume are cast to Integer, so their pickers must pass an
                // Integer as newValue.
                mSIPSettings.registerSettings.timeout = (Integer) newValue;
                break;
            case "sip_proxy":
                mSIPSettings.registerSettings.proxy = (String) newValue;
                break;
            case "sip_protocol":
                // The list value is an ordinal string such as "1", which is parsed and mapped back
                // to the enum by fromInt.
                mSIPSettings.registerSettings.protocol = SIPSupport.Protocol.fromInt(Integer.parseInt((String)newValue));
                break;
            case "sip_answermode":
                mSIPSettings.answerMode = KWCSettings.SIPSettings.AnswerMode.fromInt(Integer.parseInt((String) newValue));
                break;
            case "sip_allow_attract":
                mSIPSettings.allowInAttractMode = (Boolean) newValue;
                break;
            case "sip_keep_sess_alive":
                mSIPSettings.keepSessionAlive = (Boolean) newValue;
                break;
            case "sip_def_call_volume":
                mSIPSettings.defaultCallVolume = (Integer) newValue;
                break;
            default:
                return false;
            }

            saveSIPSettings();

            // Text fields other than the password show the new text, and lists show the entry
            // label at the new value's index. The password field, check boxes and number pickers
            // return early with their summary unchanged.
            CharSequence sum = null;
            if (preference instanceof EditTextPreference && showSummary) {
                sum = (String) newValue;
            } else if (preference instanceof ListPreference) {
                ListPreference lp = (ListPreference) preference;
                sum = lp.getEntries()[lp.findIndexOfValue((String) newValue)];
            } else {
                return true;
            }
            preference.setSummary(sum);

            return true;
        }
    };

}
