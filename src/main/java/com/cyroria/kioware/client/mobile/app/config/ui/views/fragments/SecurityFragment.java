/*
 * Builds the security settings screen: it inflates the data-bound layout, binds the activity-wide
 * KWCSettings model, sets up the home-app and browser-app pickers, and shows whether this app is
 * an active device administrator. The fingerprint-exit switch is enabled only when fingerprint
 * hardware is detected. Turning device admin on goes through a warning dialog and then a system
 * screen. Turning it off calls DevicePolicyManager directly. Because the user confirms or declines
 * in that system screen outside this fragment, the switch is read from DevicePolicyManager both
 * when the view is built and in each onResume.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.DeviceAdminRcvr;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.databinding.SecurityFragmentBinding;

import java.io.File;

/***
 *A fragment that provides access to device security settings such as enabling device admin
 *
 */
public class SecurityFragment extends KWPreferenceFragment {
    private static final int adminRequest = 23646;
    private SecurityFragmentBinding binding;
    private ComponentName mDeviceAdminRcvr;
    private DevicePolicyManager mDPM;

    @Override
    public int getTitleRes() {
        return AppResources.string.securityfragment_title;
    }

    @Override
    public int getSummaryRes() {
        return AppResources.string.securityfragment_summary;
    }

    @Override
    public int getIconRes() {
        return AppResources.drawable.security_new;
    }

    @Override
    public String getScreenshotName() {
        return "security";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.security_fragment, container, false);
        //Disable finger print exit if the system doesn't have a finger print scanner connected.
        try {
            // Any Throwable from the fingerprint check, not just an exception, disables the
            // switch, so a failure in this optional check never stops the screen from loading.
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(getActivity());
            binding.fingerprintExit.setEnabled(fingerprintManager.isHardwareDetected());
        } catch (Throwable e) {
            Utils.LogWarn("Error while detecting fingerprint hardware.", e);
            binding.fingerprintExit.setEnabled(false);
        }

        // The MAIN action with the HOME category is the standard intent description of a launcher,
        // with no data URI.
        binding.homeApp.init("android.intent.action.MAIN", "android.intent.category.HOME", null);
        boolean allowChangeHomeApp = new File(Utils.getStorageDir(), "UserData/selectHomeApp.flg").exists();
        // The home picker is hidden only when SystemAppUtils.DEFAULT is available and the flag
        // file is absent. For example, available with no file gives GONE, available with the file
        // gives VISIBLE, and unavailable gives VISIBLE whether or not the file exists.
        binding.homeApp.setVisibility(SystemAppUtils.DEFAULT.isAvailable() && !allowChangeHomeApp ? View.GONE : View.VISIBLE);

        // The VIEW action with an http URI as data is how Android describes apps that open web
        // pages.
        binding.browserApp.init("android.intent.action.VIEW", null, Uri.parse("http://www.google.com"));

        SettingsViewModelFactory viewModelFactory = new SettingsViewModelFactory(getActivity().getApplication());
        // Scoping the provider to the activity returns the same KWCSettings instance to every
        // fragment of that activity, so edits made here are visible to the other settings screens.
        KWCSettings settings = new ViewModelProvider(getActivity(), viewModelFactory).get(KWCSettings.class);
        binding.setKwcsettings(settings);


        //get references to the device manager and device admin receiver
        mDPM = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        mDeviceAdminRcvr = new ComponentName(getActivity(), DeviceAdminRcvr.class);
        // The initial switch state comes from the system, not from saved settings.
        binding.deviceAdmin.checked.set(mDPM.isAdminActive(mDeviceAdminRcvr));

        binding.deviceAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's checked value at click time decides the branch: checked starts the
                // add-admin flow, and unchecked removes the admin at once.
                if (binding.deviceAdmin.checked.get()) {
                    //show warning about removing app
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setTitle(AppResources.string.uninstall_alert_title);
                    builder.setMessage(AppResources.string.uninstall_alert_message);
                    // Not cancelable, so the dialog closes only through OK, which is also the only
                    // way to reach the add-admin request.
                    builder.setCancelable(false);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfigMain activity = (ConfigMain) getActivity();
                            // The add-admin intent names this app's receiver component. The system
                            // then shows its own confirmation screen, and the user may decline
                            // there.
                            Intent add = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                            add.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdminRcvr);
                            startActivity(add);
                        }
                    });
                    builder.show();
                } else {
                    // Removal needs no confirmation. The switch is re-synced from the system on
                    // the next resume.
                    mDPM.removeActiveAdmin(mDeviceAdminRcvr);
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the admin state after returning from the system confirmation screen, so the
        // switch matches what the user actually chose there.
        binding.deviceAdmin.checked.set(mDPM.isAdminActive(mDeviceAdminRcvr));
    }
}
