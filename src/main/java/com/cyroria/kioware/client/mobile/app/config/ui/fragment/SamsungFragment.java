/*
 * Builds and drives the settings screen for Samsung Knox kiosk restrictions, storing every choice
 * as one JSON-serialized KnoxConfig string in the fragment's shared preferences. onCreate
 * assembles two preference screens in code: a full one with the device-admin checkbox, the Knox
 * switch and the restriction checkboxes, and a fallback screen with a single entry pointing to the
 * support app's store listing. Each toggle passes through onPreferenceChange, which reads the
 * current config, changes one field and writes the whole object back. Knox initialization goes
 * through SamsungDeviceHelper.DEFAULT, and a reference-counted busy indicator on the hosting
 * ConfigMain covers the admin request, the license check and the service binding, while onResume
 * re-syncs the admin checkbox and picks which screen to show.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import a.c.d.a.i;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.ConfigMain;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.SamsungDeviceHelper;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.IInitCompleteListener;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxInitResult;
import com.google.gson.Gson;
import com.samsung.android.knox.EnterpriseDeviceManager;

@SuppressWarnings("deprecation")
public class SamsungFragment extends KWPreferenceFragment implements Preference.OnPreferenceChangeListener
{
	/**
	 * Request code for the device-admin activation intent; onActivityResult matches on it to close
	 * the busy indicator opened when that intent was started.
	 */
	private static final int adminRequest = 23646;

	/**
	 * Obtained once in onCreate and used only to ask whether mDeviceAdminRcvr is an active device
	 * admin.
	 */
	private DevicePolicyManager mDPM;

	/**
	 * Must be set before getConfig or setConfig run, which is why onCreate creates it before the
	 * config is first read.
	 */
	private Gson mGson;

	/**
	 * Created at field initialization, so it is bound to the looper of the thread that constructs
	 * the fragment; setBusyVisible uses it to re-post calls and onActivityResult to delay the
	 * hide.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Names the device-admin receiver inside the separate support package; this is the admin that
	 * gets activated, checked and reported on.
	 */
	private ComponentName mDeviceAdminRcvr;
	private CheckBoxPreference mEnableAdminCheckbox;
	private SwitchPreference mKnoxEnabledPref;
	private CheckBoxPreference mKnoxDisableShutdown;
	private CheckBoxPreference mKnoxPreventAirplaneMode;
	private CheckBoxPreference mKnoxDisableUsbHostStorage;
	private CheckBoxPreference mKnoxDisableSDCard;
	private CheckBoxPreference mKnoxDisablePowerButton;
	private CheckBoxPreference mKnoxDisableHomeButton;
	private CheckBoxPreference mKnoxDisableVolumeButtons;
	private CheckBoxPreference mKnoxAirCommandMode;
    private CheckBoxPreference mKnoxHideNavBar;
    private PreferenceScreen mKnoxClearAppDataPreference;
	private Preference mKnoxRebootSchedule;
	/**
	 * Sole entry of the fallback screen mPrefScreen_na.
	 */
	private Preference mSamSupportMissingPref = null;

	/**
	 * mPrefScreen is the full Knox screen and mPrefScreen_na the fallback; both are built once and
	 * swapped with setPreferenceScreen.
	 */
	private PreferenceScreen mPrefScreen;
	private PreferenceScreen mPrefScreen_na;

	/**
	 * Number of outstanding busy requests; the indicator stays visible while it is above zero.
	 */
	private int busyVisRefCount = 0;

	// Reference-counted busy indicator; calls from other threads are posted to the main thread
	private synchronized void setBusyVisible(final boolean visible)
	{
	    // Off the main thread the call is re-posted through mHandler and returns, so the count and
	    // the indicator change only on the main thread.
	    if(Thread.currentThread() != Looper.getMainLooper().getThread())
	    {
	    	mHandler.post(new Runnable()
	    	{
    			@Override
    			public void run()
    			{
    				setBusyVisible(visible);
    			}
	    	});
	    	return;
	    }

	    // Hides never push the count below zero: at 0 a hide computes --0 = -1, then max(0, -1) =
	    // 0. Example: license check shows (count 1), service binding shows (count 2); the first
	    // completion drops to 1 and the indicator stays until the second.
	    if(visible) busyVisRefCount++;
	    else busyVisRefCount = Math.max(0, --busyVisRefCount);

		if(busyVisRefCount > 0) {
			((ConfigMain) getActivity()).showBusyIndicator(getString(R.string.pleasewaitdotdotdot));
		} else {
			((ConfigMain) getActivity()).hideBusyIndicator();
		}
	}

	@Override
	public String getScreenshotName() {
		// Fixed name returned for this screen's screenshot.
		return "samsung";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the device-admin request closes the indicator, and the hide is posted 250 ms later
		// rather than run at once; the checkbox itself is re-synced in onResume, not here.
		if(requestCode == adminRequest)
		{
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					setBusyVisible(false);
				}
			}, 250);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setConfig(KnoxConfig newConfig)
	{
	    // Serializes the whole config and replaces the stored string; commit writes synchronously,
	    // so a getConfig right after sees the new value and every field is overwritten on each
	    // save.
	    String rawConfig = mGson.toJson(newConfig);
	    SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
	    editor.putString(SettingEntry.knoxconfig.getName(), rawConfig);
	    editor.commit();
	}

	private KnoxConfig getConfig()
	{
	    SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
	    // Parsed anew from JSON on each call; when nothing is stored, the setting's default is
	    // serialized and parsed back, so changes a caller makes stay private until passed to
	    // setConfig.
	    String rawConfig = prefs.getString(SettingEntry.knoxconfig.getName(), mGson.toJson(SettingEntry.knoxconfig.getDefault()));
	    return mGson.fromJson(rawConfig, KnoxConfig.class);
	}

    /**
     * Initializes Knox; if the license check fails, Knox is switched off in the config
     * and an alert is shown.
     */
    private void doKnoxLicenseCheck(boolean force) {
        // Balanced by the setBusyVisible(false) at the end of the completion callback.
        setBusyVisible(true);

        // force is passed straight to beginInit2: onCreate passes false for a config that is
        // already enabled, onPreferenceChange passes true when the user switches Knox on.
        SamsungDeviceHelper.DEFAULT.beginInit2(force, new IInitCompleteListener.Stub() {
            @Override
            public void onComplete(KnoxInitResult knoxInitResult) {
                // Config is read at completion rather than before init, so the value saved while
                // the check ran is what gets kept or switched off.
                KnoxConfig config = getConfig();
                // Only a successful init reporting Samsung device mode keeps Knox on; any other
                // result, including success in another mode, unticks the switch, saves enabled as
                // false and shows the license-failure alert.
                if (knoxInitResult.Success && knoxInitResult.DeviceMode == DeviceModes.Samsung) {
                    // The nav-bar option is enabled or disabled again from the helper's
                    // hardware-button answer once init has finished.
                    mKnoxHideNavBar.setEnabled(!SamsungDeviceHelper.DEFAULT.hasHardwareHomeBackButtons());
                    mKnoxEnabledPref.setChecked(config.enabled);
                } else {
                    mKnoxEnabledPref.setChecked(false);
                    config.enabled = false;
                    setConfig(config);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setTitle(R.string.key_auth_failure_alert_title);
                    builder.setMessage(R.string.key_auth_failure_alert_description);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                }
                // Runs on both paths, keeping the busy count balanced.
                setBusyVisible(false);
            }
        });
    }

	private boolean isAdminModeActive()
	{
		// The admin checkbox mirrors this live answer instead of any stored value.
		final boolean admin = mDPM.isAdminActive(mDeviceAdminRcvr);
		if(admin == true) return true;
		return false;
	}

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
	    super.onCreate(savedInstanceState);
	    // Each field is only filled while null, so a repeated onCreate on the same instance reuses
	    // the existing Gson, policy manager and receiver name.
	    if(mGson == null)
	    {
	    	mGson = Utils.getNewGson();
	    }
	    if(mDPM == null)
	    {
	        mDPM = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
	    }
	    if(mDeviceAdminRcvr == null)
	    {
	    	mDeviceAdminRcvr = new ComponentName("com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport","com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport.DeviceAdminRcvr");
	    }

	    if(mPrefScreen == null)
	    {
	    	mPrefScreen = getPreferenceManager().createPreferenceScreen(getActivity());
	    }
        if(mPrefScreen_na == null)
        {
            mPrefScreen_na = getPreferenceManager().createPreferenceScreen(getActivity());
        }
		// The full screen is shown first; the end of this method switches to the fallback when
		// support is missing.
		setPreferenceScreen(mPrefScreen);

		mSamSupportMissingPref = new Preference(getActivity());
		mSamSupportMissingPref.setPersistent(false);
		mSamSupportMissingPref.setTitle(R.string.ct_samsung_support_missing_title);
		mSamSupportMissingPref.setSummary(R.string.ct_samsung_support_missing_summary);

		mSamSupportMissingPref.setIcon(R.drawable.device_warn);
		// Tapping the warning fires an ACTION_VIEW intent with a market URI for the support
		// package, which opens its store listing.
		mSamSupportMissingPref.setIntent(
			new Intent(Intent.ACTION_VIEW)
			.setData(Uri.parse("market://details?id=com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport"))
		);
		mPrefScreen_na.addPreference(mSamSupportMissingPref);

		mEnableAdminCheckbox = new CheckBoxPreference(getActivity());
		// The key exists only so the Knox switch can name this checkbox as its dependency; with
		// persistence off nothing is stored under it.
		mEnableAdminCheckbox.setKey("notused_deviceadmin_placeholder");
		mEnableAdminCheckbox.setPersistent(false);
		mEnableAdminCheckbox.setIcon(R.drawable.deviceadmin);
		mEnableAdminCheckbox.setSummaryOff(R.string.ct_knox_dev_admin_off);
		mEnableAdminCheckbox.setSummaryOn(R.string.ct_knox_dev_admin_on);
		mEnableAdminCheckbox.setTitle(R.string.ct_knox_dev_admin);
		// Checked state comes from the live admin status, not from saved preferences.
		mEnableAdminCheckbox.setChecked(isAdminModeActive());
		mEnableAdminCheckbox.setOnPreferenceChangeListener(this);
		mPrefScreen.addPreference(mEnableAdminCheckbox);

		final KnoxConfig kc = getConfig();

		mKnoxEnabledPref = new SwitchPreference(getActivity());
        mKnoxEnabledPref.setKey("knoxenabled");
		// Not persisted under its own key: the enabled flag lives inside the KnoxConfig JSON and
		// is written by onPreferenceChange.
		mKnoxEnabledPref.setPersistent(false);
		mKnoxEnabledPref.setTitle(R.string.ct_knox_enable);
		mKnoxEnabledPref.setSummary(R.string.ct_knox_enable_desc);
		mKnoxEnabledPref.setIcon(R.drawable.ct_enableknox);
		mKnoxEnabledPref.setChecked(kc.enabled);
		mKnoxEnabledPref.setOnPreferenceChangeListener(this);
		mPrefScreen.addPreference(mKnoxEnabledPref);
        // The dependency is set after the switch is added, so its key resolves in the attached
        // hierarchy; while the admin checkbox is unchecked the switch is disabled, and the two
        // categories that depend on knoxenabled follow the switch the same way.
        mKnoxEnabledPref.setDependency("notused_deviceadmin_placeholder");

		PreferenceCategory generalCategory = new PreferenceCategory(getActivity());
		generalCategory.setPersistent(false);
		generalCategory.setTitle(R.string.ct_knox_general);
		mPrefScreen.addPreference(generalCategory);
		generalCategory.setDependency("knoxenabled");

		mKnoxDisableShutdown = new CheckBoxPreference(getActivity());
		mKnoxDisableShutdown.setPersistent(false);
		mKnoxDisableShutdown.setTitle(R.string.ct_knox_disable_power_off);
		mKnoxDisableShutdown.setSummaryOn(R.string.ct_knox_disable_power_off_on);
		mKnoxDisableShutdown.setSummaryOff(R.string.ct_knox_disable_power_off_off);
		mKnoxDisableShutdown.setIcon(R.drawable.ct_dispower);
		mKnoxDisableShutdown.setChecked(kc.disableShutdown);
		mKnoxDisableShutdown.setOnPreferenceChangeListener(this);
		generalCategory.addPreference(mKnoxDisableShutdown);

		mKnoxPreventAirplaneMode = new CheckBoxPreference(getActivity());
		mKnoxPreventAirplaneMode.setPersistent(false);
		mKnoxPreventAirplaneMode.setTitle(R.string.ct_knox_disable_airp_mode);
		mKnoxPreventAirplaneMode.setSummaryOn(R.string.ct_knox_disable_airp_mode_on);
		mKnoxPreventAirplaneMode.setSummaryOff(R.string.ct_knox_disable_airp_mode_off);
		mKnoxPreventAirplaneMode.setIcon(R.drawable.ct_disairplanemode);
		mKnoxPreventAirplaneMode.setChecked(kc.preventAirplaneMode);
		mKnoxPreventAirplaneMode.setOnPreferenceChangeListener(this);
		generalCategory.addPreference(mKnoxPreventAirplaneMode);

		mKnoxDisableUsbHostStorage = new CheckBoxPreference(getActivity());
		mKnoxDisableUsbHostStorage.setPersistent(false);
		mKnoxDisableUsbHostStorage.setTitle(R.string.ct_knox_disable_usb_host_storage);
		mKnoxDisableUsbHostStorage.setSummaryOn(R.string.ct_knox_disable_usb_host_storage_on);
		mKnoxDisableUsbHostStorage.setSummaryOff(R.string.ct_knox_disable_usb_host_storage_off);
		mKnoxDisableUsbHostStorage.setIcon(R.drawable.ct_disusb);
		mKnoxDisableUsbHostStorage.setChecked(kc.disableUsbHostStorage);
		mKnoxDisableUsbHostStorage.setOnPreferenceChangeListener(this);
		generalCategory.addPreference(mKnoxDisableUsbHostStorage);

		mKnoxDisableSDCard = new CheckBoxPreference(getActivity());
		mKnoxDisableSDCard.setPersistent(false);
		mKnoxDisableSDCard.setTitle(R.string.ct_knox_disable_sd_card);
		mKnoxDisableSDCard.setSummaryOn(R.string.ct_knox_disable_sd_card_on);
		mKnoxDisableSDCard.setSummaryOff(R.string.ct_knox_disable_sd_card_off);
		mKnoxDisableSDCard.setIcon(R.drawable.ct_dissdcard);
		mKnoxDisableSDCard.setChecked(kc.disableSDCard);
		mKnoxDisableSDCard.setOnPreferenceChangeListener(this);
        generalCategory.addPreference(mKnoxDisableSDCard);

        mKnoxHideNavBar = new CheckBoxPreference(getActivity());
        mKnoxHideNavBar.setPersistent(false);
        mKnoxHideNavBar.setTitle(R.string.ct_knox_hide_nav_bar);
        mKnoxHideNavBar.setSummaryOn(R.string.ct_knox_hide_nav_bar_on);
        mKnoxHideNavBar.setSummaryOff(R.string.ct_knox_hide_nav_bar_off);
        mKnoxHideNavBar.setIcon(R.drawable.hidesystembar);
        // On devices the helper reports as having hardware home/back buttons this is disabled, and
        // the checked state below is ANDed with isEnabled. Example: config true but disabled gives
        // an unchecked box.
        mKnoxHideNavBar.setEnabled(!SamsungDeviceHelper.DEFAULT.hasHardwareHomeBackButtons());
        mKnoxHideNavBar.setChecked(kc.hideNavigationBar && mKnoxHideNavBar.isEnabled());
        mKnoxHideNavBar.setOnPreferenceChangeListener(this);
        generalCategory.addPreference(mKnoxHideNavBar);

				mKnoxRebootSchedule = new Preference(getActivity());
				mKnoxRebootSchedule.setPersistent(false);
				mKnoxRebootSchedule.setTitle(R.string.reboot_schedule_title);
				mKnoxRebootSchedule.setSummary(R.string.reboot_schedule_summary);
				// Tapping opens the named fragment class; this preference stores nothing itself.
				mKnoxRebootSchedule.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.RebootScheduleFragment");
	      i dlDefaultMaybe = i.a(getResources(), R.drawable.ic_rebootschedule, null);
				mKnoxRebootSchedule.setIcon(dlDefaultMaybe);
				generalCategory.addPreference(mKnoxRebootSchedule);

      // The air-command option is only added when the Knox API level reported by
      // EnterpriseDeviceManager is above 12; otherwise mKnoxAirCommandMode stays null and its
      // branch in onPreferenceChange never matches a real preference.
      if(EnterpriseDeviceManager.getAPILevel() > 12)
      {
        mKnoxAirCommandMode = new CheckBoxPreference(getActivity());
        mKnoxAirCommandMode.setPersistent(false);
        mKnoxAirCommandMode.setTitle(R.string.ct_knox_disable_air_command_mode);
        mKnoxAirCommandMode.setSummaryOn(R.string.ct_knox_disable_air_command_mode_on);
        mKnoxAirCommandMode.setSummaryOff(R.string.ct_knox_disable_air_command_mode_off);
        i dlAircmdMaybe = i.a(getActivity().getResources(), R.drawable.ct_spen, null);
        mKnoxAirCommandMode.setIcon(dlAircmdMaybe);
        mKnoxAirCommandMode.setChecked(kc.disableAirCommandMode && mKnoxAirCommandMode.isEnabled());
        mKnoxAirCommandMode.setOnPreferenceChangeListener(this);
        generalCategory.addPreference(mKnoxAirCommandMode);
      }

      // Created as a nested screen whose named fragment handles clearing app data; it holds no
      // value of its own.
      mKnoxClearAppDataPreference = getPreferenceManager().createPreferenceScreen(getActivity());
      mKnoxClearAppDataPreference.setPersistent(false);
      i dl = i.a(getActivity().getResources(), R.drawable.ct_knoxclearpplicationdata, null);
      mKnoxClearAppDataPreference.setIcon(dl);
      mKnoxClearAppDataPreference.setTitle(R.string.ct_knox_clear_app_data_main_title);
      mKnoxClearAppDataPreference.setSummary(R.string.ct_knox_clear_app_data_main_summary);
      mKnoxClearAppDataPreference.setFragment("com.cyroria.kioware.client.mobile.app.config.ui.fragment.KnoxClearAppDataFragment");
      mKnoxClearAppDataPreference.setOnPreferenceChangeListener(this);
      generalCategory.addPreference(mKnoxClearAppDataPreference);

        PreferenceCategory hwBtnCategory = new PreferenceCategory(getActivity());
        hwBtnCategory.setPersistent(false);
        hwBtnCategory.setTitle(R.string.ct_knox_btn_settings);
        mPrefScreen.addPreference(hwBtnCategory);
        hwBtnCategory.setDependency("knoxenabled");

        mKnoxDisablePowerButton = new CheckBoxPreference(getActivity());
        mKnoxDisablePowerButton.setPersistent(false);
        mKnoxDisablePowerButton.setTitle(R.string.ct_knox_btn_disable_power);
        mKnoxDisablePowerButton.setSummaryOn(R.string.ct_knox_btn_disable_power_on);
        mKnoxDisablePowerButton.setSummaryOff(R.string.ct_knox_btn_disable_power_off);
        mKnoxDisablePowerButton.setIcon(R.drawable.ct_btndispower);
        mKnoxDisablePowerButton.setChecked(kc.buttons.disablePowerButton);
        mKnoxDisablePowerButton.setOnPreferenceChangeListener(this);
        hwBtnCategory.addPreference(mKnoxDisablePowerButton);

		mKnoxDisableHomeButton = new CheckBoxPreference(getActivity());
		mKnoxDisableHomeButton.setPersistent(false);
		mKnoxDisableHomeButton.setTitle(R.string.ct_knox_btn_disable_home);
		mKnoxDisableHomeButton.setSummaryOn(R.string.ct_knox_btn_disable_home_on);
		mKnoxDisableHomeButton.setSummaryOff(R.string.ct_knox_btn_disable_home_off);
		mKnoxDisableHomeButton.setIcon(R.drawable.ct_btndishome);
		// With the nav bar hidden, the home-button box is forced checked and locked whatever the
		// config says. Example: hideNavigationBar true, disableHomeButton false shows checked and
		// disabled, while the stored false stays untouched.
		mKnoxDisableHomeButton.setChecked(kc.buttons.disableHomeButton || mKnoxHideNavBar.isChecked());
        mKnoxDisableHomeButton.setEnabled(!mKnoxHideNavBar.isChecked());
		mKnoxDisableHomeButton.setOnPreferenceChangeListener(this);
		hwBtnCategory.addPreference(mKnoxDisableHomeButton);

        mKnoxDisableVolumeButtons = new CheckBoxPreference(getActivity());
        mKnoxDisableVolumeButtons.setPersistent(false);
        mKnoxDisableVolumeButtons.setTitle(R.string.ct_knox_btn_disable_volume);
        mKnoxDisableVolumeButtons.setSummaryOn(R.string.ct_knox_btn_disable_volume_on);
        mKnoxDisableVolumeButtons.setSummaryOff(R.string.ct_knox_btn_disable_volume_off);
        mKnoxDisableVolumeButtons.setIcon(R.drawable.ct_btndisvolume);
        mKnoxDisableVolumeButtons.setChecked(kc.buttons.disableVolumeButtons);
        mKnoxDisableVolumeButtons.setOnPreferenceChangeListener(this);
        hwBtnCategory.addPreference(mKnoxDisableVolumeButtons);

        // The full screen stays only when the support package is installed and the helper reports
        // Knox support; the license check then runs unforced, and only for a config already
        // enabled on an active admin.
        if (Utils.isAppInstalled("com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport") && SamsungDeviceHelper.DEFAULT.supportsKnox())
        {
			if(kc.enabled && isAdminModeActive()) {
				doKnoxLicenseCheck(false);
			}
		}
        else
		{
			setPreferenceScreen(mPrefScreen_na);
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
	    // The admin checkbox is handled apart from KnoxConfig: this branch never writes the config
	    // and returns before it is read.
	    if(preference == mEnableAdminCheckbox)
	    {
	        boolean currentValue = isAdminModeActive();
	        boolean proposedValue = (Boolean)newValue;

	        // No change in the real admin state, so the toggle is accepted without side effects.
	        if(currentValue == proposedValue) return true;

	        if(proposedValue == true)
	        {
		        final AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
		        adb.setIcon(android.R.drawable.ic_dialog_info);
		        adb.setTitle(R.string.uninstall_alert_title);
		        adb.setMessage(R.string.uninstall_alert_samsung_message);
		        // Not cancelable, so the only way out of this dialog is OK, which launches the
		        // system activation screen.
		        adb.setCancelable(false);
		        adb.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Shown before the system activity starts; onActivityResult with
						// adminRequest hides it.
						setBusyVisible(true);
			            final Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdminRcvr);
			            startActivityForResult(intent, adminRequest);
					}
				});

		        ConfigMain cm = (ConfigMain)getActivity();
	            // If the host reports that changing deviceadmin to this value leaves no way out,
	            // its warning comes first and the admin dialog opens only on the positive button.
	            if(cm.isExitImpossible("deviceadmin", newValue))
	            {
	            	cm.showImpossibleExitAlert(new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if(which == DialogInterface.BUTTON_POSITIVE)
							{
								adb.show();
							}
						}
					});
	            }
	            else
	            {
	            	adb.show();
	            }
	        }
	        else
	        {
	        	// The checkbox takes the unchecked value only if disableDeviceAdmin returns true.
	        	return SamsungDeviceHelper.DEFAULT.disableDeviceAdmin();
	        }
	        // Enabling returns false so the box keeps its old state for now; onResume later sets
	        // it from the real admin status once the system screen closes.
	        return false;
	    }

		// All remaining branches change this one copy and save it together at the end.
		final KnoxConfig kc = getConfig();

        if(preference == mKnoxEnabledPref)
        {
            // The warning is only shown; the new value is still saved below right away. Pressing
            // the negative button later sets enabled back to false, unticks the switch and saves
            // again.
            if(((ConfigMain)getActivity()).isExitImpossible("knoxenabled", newValue))
            {
            	((ConfigMain)getActivity()).showImpossibleExitAlert(new DialogInterface.OnClickListener()
    			{
    				@Override
    				public void onClick(DialogInterface dialog, int which)
    				{
    					if(which == DialogInterface.BUTTON_NEGATIVE)
    					{
    						kc.enabled = false;
    						mKnoxEnabledPref.setChecked(kc.enabled);
    						setConfig(kc);
    					}
    				}
    			});
            }
            // Switching on starts a forced license check, which may itself switch Knox off again;
            // switching off just saves false.
            kc.enabled = ((Boolean)newValue).booleanValue();
        	if(kc.enabled) {
				doKnoxLicenseCheck(true);
        	}
        }
        else if(preference == mKnoxDisableShutdown)
        {
        	// Same pattern as the Knox switch: saved now, reverted to false and saved again if the
        	// warning is answered with the negative button.
        	if(((ConfigMain)getActivity()).isExitImpossible("disableshutdown", newValue))
            {
            	((ConfigMain)getActivity()).showImpossibleExitAlert(new DialogInterface.OnClickListener()
    			{
    				@Override
    				public void onClick(DialogInterface dialog, int which)
    				{
    					if(which == DialogInterface.BUTTON_NEGATIVE)
    					{
    						kc.disableShutdown = false;
    						mKnoxDisableShutdown.setChecked(kc.disableShutdown);
    						setConfig(kc);
    					}
    				}
    			});
            }
            kc.disableShutdown = (Boolean)newValue;
        }
        else if(preference == mKnoxPreventAirplaneMode)
        {
            kc.preventAirplaneMode = (Boolean)newValue;
        }
        else if(preference == mKnoxDisableUsbHostStorage)
        {
            kc.disableUsbHostStorage = (Boolean)newValue;
        }
        else if(preference == mKnoxDisableSDCard)
        {
            kc.disableSDCard = (Boolean)newValue;
        }
        else if (preference == mKnoxHideNavBar)
        {
            // Hiding the nav bar forces the home-button box checked and locked on screen only;
            // disableHomeButton in the config is not changed. Example: stored false, hide on shows
            // checked and disabled, hide off shows unchecked and enabled again.
            kc.hideNavigationBar = (Boolean)newValue;
            if (kc.hideNavigationBar)
            {
                mKnoxDisableHomeButton.setChecked(true);
                mKnoxDisableHomeButton.setEnabled(false);
            }
            else
            {
                mKnoxDisableHomeButton.setEnabled(true);
                mKnoxDisableHomeButton.setChecked(kc.buttons.disableHomeButton);
            }
        }
		else if(preference == mKnoxAirCommandMode)
		{
			kc.disableAirCommandMode = (Boolean)newValue;
		}
        else if(preference == mKnoxDisablePowerButton)
        {
        	// Same save-now, revert-on-negative pattern as disableshutdown, applied to the
        	// power-button flag inside kc.buttons.
        	if(((ConfigMain)getActivity()).isExitImpossible("disablepower", newValue))
            {
            	((ConfigMain)getActivity()).showImpossibleExitAlert(new DialogInterface.OnClickListener()
    			{
    				@Override
    				public void onClick(DialogInterface dialog, int which)
    				{
    					if(which == DialogInterface.BUTTON_NEGATIVE)
    					{
    						kc.buttons.disablePowerButton = false;
    						mKnoxDisablePowerButton.setChecked(kc.buttons.disablePowerButton);
    						setConfig(kc);
    					}
    				}
    			});
            }
            kc.buttons.disablePowerButton = (Boolean)newValue;
        }
        else if(preference == mKnoxDisableHomeButton)
        {
            kc.buttons.disableHomeButton = (Boolean)newValue;
        }
        else if(preference == mKnoxDisableVolumeButtons)
        {
            kc.buttons.disableVolumeButtons = (Boolean)newValue;
        }

        // Reached by every branch after the admin one, including a preference none of them
        // matches, which then rewrites the config unchanged.
        setConfig(kc);

		// Returning true lets the preference show the new value; the value itself lives in the
		// config, not in the preference.
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Re-read on each resume so the box reflects admin changes made in the system screen,
		// including activation started from this fragment.
		mEnableAdminCheckbox.setChecked(isAdminModeActive());

		// Without the support package the fallback is shown at once with no binding.
		if(!Utils.isAppInstalled("com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport"))
		{
			setPreferenceScreen(mPrefScreen_na);
		}
		else
		{
			setBusyVisible(true);
			// Screen choice waits for the binding callback, which checks installation again and
			// asks the helper about Knox support; the callback's Boolean is not used, and the busy
			// show above is closed there.
			SamsungDeviceHelper.DEFAULT.bindService(new ValueCallback<Boolean>() {
				@Override
				public void onReceiveValue(Boolean aBoolean) {
					setPreferenceScreen(Utils.isAppInstalled("com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport") && SamsungDeviceHelper.DEFAULT.supportsKnox() ? mPrefScreen : mPrefScreen_na);
					setBusyVisible(false);
				}
			});
		}
	}
}
