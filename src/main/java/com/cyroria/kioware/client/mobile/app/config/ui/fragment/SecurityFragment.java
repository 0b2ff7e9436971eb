/*
 * Security settings screen that ties a device-admin checkbox and the exit passcode to Android's
 * device policy state, and checks for root before two root-only options can stay enabled. Turning
 * the checkbox on opens the system add-admin screen. When it returns, a delayed check opens the
 * system passcode screen if admin is active without a sufficient password. If the passcode screen
 * then returns without one, admin is removed again. `updatePasscodeStatus` and `onResume` read the
 * admin and password state back into the passcode summary, the checkbox and the quick-exit option.
 * The busy indicator is shown when admin is requested and hidden after the last system screen in
 * that chain returns.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;

import com.cyroria.kioware.client.mobile.app.ConfigMain;
import com.cyroria.kioware.client.mobile.app.DeviceAdminRcvr;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.Utils.RootShell;

public class SecurityFragment extends KWPreferenceFragment implements OnPreferenceChangeListener, OnPreferenceClickListener {
	/**
	 * Request codes tell the two system screens apart in `onActivityResult`; they only need to
	 * differ from each other.
	 */
	private static final int adminRequest = 23646;
	private static final int passRequest = 95215;
	
	DevicePolicyManager mDPM;
	ComponentName mDeviceAdminRcvr;
	CheckBoxPreference mEnableAdminCheckbox;
	EditTextPreference mPasscodeEdit;
	CheckBoxPreference mHideSystemBar;
	CheckBoxPreference mShutdownQuickExit;
	private CheckBoxPreference mEnableQuickExit;
	private Handler mHandler = new Handler();
	
	/**
	 * Null arguments make the overload query the policy manager for both values.
	 */
	private void updatePasscodeStatus() {
		updatePasscodeStatus(null, null);
	}
	
	/**
	 * A non-null argument is used as given instead of querying the policy manager, and a failed
	 * query leaves the value false. For example, `(false, null)` gives `adminActive` false and
	 * `locked` false, so the summary reads "device admin not enabled" and quick exit is enabled.
	 */
	final void updatePasscodeStatus(Boolean deviceIsAdmin, Boolean passwordSufficient) {
		boolean adminActive = false;
		try {
			adminActive = deviceIsAdmin != null ? deviceIsAdmin : mDPM.isAdminActive(mDeviceAdminRcvr);
		} catch (Exception e) { }
		boolean locked = false;
		try {
			if (passwordSufficient == null) {
			  // The `&&` short-circuits, so password sufficiency is only queried once admin is
			  // active.
			  locked = adminActive && mDPM.isActivePasswordSufficient();
			} else {
				locked = passwordSufficient;
		  }
		} catch (Exception e) { }
		
		if (!adminActive) {
			mPasscodeEdit.setSummary(R.string.preferences_passcodeset_summary_deviceadminnotenabled);
		} else if (!locked) {
			mPasscodeEdit.setSummary(R.string.preferences_passcodeset_summary_passcodenotset);
		} else {
			mPasscodeEdit.setSummary(R.string.preferences_passcodeset_summary_passcodeset);
		}
		
		// Quick exit can only be changed while device admin is inactive.
		mEnableQuickExit.setEnabled(!adminActive);
	}
	
	@Override
	public String getScreenshotName() {
		return "security";
	}
	
	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		if (requestCode == passRequest || requestCode == adminRequest) {			
			// Re-check the admin and passcode state shortly after the system screen returns
			mHandler.postDelayed(new Runnable() {				
				public void run() {
					// A failed policy query counts as false, which routes to the "not admin"
					// handling below.
					boolean deviceIsAdmin = false;
					try {
						deviceIsAdmin = mDPM.isAdminActive(mDeviceAdminRcvr);
					} catch (Exception ex) { }
					boolean passwordSufficient = false;
					if (deviceIsAdmin) {
						try {
							passwordSufficient = mDPM.isActivePasswordSufficient();
						} catch (Exception ex) { }
					}
					
					boolean hideBusy = true;
					// Admin was granted but no adequate passcode exists yet, so this goes straight
					// on to the passcode screen. The busy indicator stays up until that screen's
					// result comes back.
					if (requestCode == adminRequest) {
						if (deviceIsAdmin && !passwordSufficient) {
							onPreferenceClick(mPasscodeEdit);
							hideBusy = false;
						}
					} else if (requestCode == passRequest) {
						// Leaving the passcode screen without a sufficient password revokes admin
						// and unchecks the box, so admin is not left active without a passcode.
						if (deviceIsAdmin && !passwordSufficient) {
							mEnableAdminCheckbox.setChecked(false);
							mDPM.removeActiveAdmin(mDeviceAdminRcvr);
							// Passing `false` avoids querying `isAdminActive` right after removal,
							// because Android does not promise that removal shows up
							// synchronously.
							updatePasscodeStatus(false, null);
						} else 
							updatePasscodeStatus(null, null);
					}
					
					if (hideBusy)
						((ConfigMain)getActivity()).hideBusyIndicator();
				}
			}, 250);
			super.onActivityResult(requestCode, resultCode, data);
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status overlay option is removed on API levels below 19.
		addPreferencesFromResource(R.xml.services_preferences_security);
		
		if (Build.VERSION.SDK_INT < 19)
			getPreferenceScreen().removePreference(getPreferenceScreen().findPreference("enablestatusoverlay"));
		
		mDPM = (DevicePolicyManager)getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
		mDeviceAdminRcvr = new ComponentName(getActivity(), DeviceAdminRcvr.class);
		// The checkbox's checked state comes from the policy manager in `onResume`, not from a
		// stored value.
		mEnableAdminCheckbox = (CheckBoxPreference)findPreference("notused_deviceadmin_placeholder");
		mEnableAdminCheckbox.setOnPreferenceChangeListener(this);
		mPasscodeEdit = (EditTextPreference)findPreference("exitpasscode");
		mPasscodeEdit.setOnPreferenceClickListener(this);
		mEnableQuickExit = (CheckBoxPreference)findPreference("enablequickexit");

		mHideSystemBar = (CheckBoxPreference)findPreference("tryhidesysui");
		mShutdownQuickExit = (CheckBoxPreference)findPreference("shutdownquickexit");

		// Turning this on asks for confirmation. Cancel unchecks it, and OK sets it to the result
		// of a root probe.
		mHideSystemBar.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				if ((Boolean)newValue) {
					AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
			    adb.setTitle(R.string.preferences_tryhidesysui_dialog_title);
			    adb.setMessage(R.string.preferences_tryhidesysui_dialog_message);
			    adb.setCancelable(false);
			    adb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int which) {
			    		mHideSystemBar.setChecked(false);
			    	}
					});
			    adb.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int which) {
			    		// Root counts as available only if both the hide and show calls succeed.
			    		// The cached root shell is closed after the probe.
			    		boolean rootAvailable = Utils.tryHideSystemUI(false);
			    		boolean rootMaybeAvailable = Utils.tryShowSystemUI(false);
			    		
			    		RootShell.closeCachedShell();
			    		
			    		boolean rootIsAvailable = rootAvailable && rootMaybeAvailable;
							
							mHideSystemBar.setChecked(rootIsAvailable);
							AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
					    adb.setMessage(rootIsAvailable ? R.string.preferences_deviceroot_detected : R.string.preferences_deviceroot_not_detected);
					    adb.setTitle(R.string.preferences_deviceroot_title);
					    adb.setPositiveButton(android.R.string.ok, null);
					    adb.show();
			    	}
			    });
			    adb.show();
				}
				// Returning true accepts the change at once, and the dialog buttons correct it
				// later. Turning the option off needs no confirmation.
				return true;
			}
		});
		
		mShutdownQuickExit.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				if ((Boolean)newValue) {
					AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
			    adb.setTitle(R.string.preferences_shutdownquickexit_dialog_title);
			    adb.setMessage(R.string.preferences_shutdownquickexit_dialog_message);
			    adb.setCancelable(false);
			    adb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int which) {
			    		mShutdownQuickExit.setChecked(false);
			    	}
					});
			    adb.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int which) {
							// Root is treated as available when a root shell process can be
							// obtained.
							Process rootSU = RootShell.getRootShell();
							boolean rootIsAvailable = rootSU != null;
							RootShell.closeCachedShell();
							
							mShutdownQuickExit.setChecked(rootIsAvailable);
							AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
							adb.setMessage(rootIsAvailable ? R.string.preferences_deviceroot_detected : R.string.preferences_deviceroot_not_detected);
					    adb.setTitle(R.string.preferences_deviceroot_title);
					    adb.setPositiveButton(android.R.string.ok, null);
					    adb.show();
			    	}
			    });
			    adb.show();
				}
				return true;
			}
		});
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returns false while admin is being requested, so the checkbox stays unchanged until
		// `onResume` reads the real state.
		boolean close = true;
		if (preference == mEnableAdminCheckbox) {
			// The change is acted on only when it differs from the actual admin state. For
			// example, admin already active with `newValue` true gives false, so nothing happens.
			boolean setByUser = mDPM.isAdminActive(mDeviceAdminRcvr) != (Boolean)newValue;
			if (setByUser) {
				if ((Boolean)newValue) {
					((ConfigMain)getActivity()).showBusyIndicator(getActivity().getString(R.string.preferences_deviceadmin_busymessage));
					
					Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
					intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdminRcvr);
					startActivityForResult(intent, adminRequest);
					close = false;
				} else {
					// Password quality is reset to unspecified before the admin is removed, while
					// this app still holds admin rights.
					mDPM.setPasswordQuality(mDeviceAdminRcvr, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
					mDPM.removeActiveAdmin(mDeviceAdminRcvr);
					updatePasscodeStatus(false, null);
				}
			}
		}
		return close;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean handled = false;
		if (preference == mPasscodeEdit) {
			// This is also called directly from `onActivityResult`, when no edit dialog is open.
			// The posted check below therefore tests `isShowing` before cancelling.
			boolean adminActive = mDPM.isAdminActive(mDeviceAdminRcvr);
			if (adminActive) {
				Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdminRcvr);
				startActivityForResult(intent, passRequest);
				
				// The system passcode screen replaces the preference's own edit dialog
				mHandler.post(new Runnable() {					
					public void run() {
						if (mPasscodeEdit.getDialog() != null && mPasscodeEdit.getDialog().isShowing()) {
							mPasscodeEdit.getDialog().cancel();
						}
					}
				});
				handled = true;
			}
		}
		return handled;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The checkbox and summary are synced on every resume, because admin can be revoked from
		// system settings while this screen is away.
		boolean adminIsActive = mDPM.isAdminActive(mDeviceAdminRcvr);
		mEnableAdminCheckbox.setChecked(adminIsActive);
		updatePasscodeStatus();
	}
}
