/*
 * Device settings screen that binds KWCSettings and shows or hides three optional sections
 * according to ProtectedSettings, which it loads from a file. It also watches the ZXing scanner
 * toggle. When a click leaves the toggle checked, the code looks up the scanner package. If the
 * package is installed, nothing more happens. If not, a dialog that cannot be dismissed either
 * opens the store listing or unchecks the toggle.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.databinding.DevicesFragmentBinding;
import com.cyroria.kioware.client.mobile.app.settings.ProtectedSettings;

public class DevicesFragment extends KWPreferenceFragment {
    private DevicesFragmentBinding binding;

    @Override
    public String getScreenshotName() {
        return "devices";
    }

    @Override
    @StringRes
    public int getSummaryRes() {
        return R.string.devicefragment_summary;
    }

    @Override
    @DrawableRes
    public int getIconRes() {
        return R.drawable.devices_new;
    }

    @Override
    @StringRes
    public int getTitleRes() {
        return R.string.devicefragment_title;
    }

    /**
     * loadFromFile must run before the isEnabled checks so the flags come from the file. Each
     * section is VISIBLE when its flag is on and GONE, taking no space, when it is off.
     */
    private void initProtectedSettings() {
        ProtectedSettings.loadFromFile();
        binding.arduinoPs.
                setVisibility(ProtectedSettings.isEnabled(ProtectedSettings.ARDUINO_GPIO) ?
                        View.VISIBLE : View.GONE);
        binding.rapidDocPs.
                setVisibility(ProtectedSettings.isEnabled(ProtectedSettings.RAPIDDOC) ?
                        View.VISIBLE : View.GONE);
        binding.notboxPs.
                setVisibility(ProtectedSettings.isEnabled(ProtectedSettings.NOTBOX) ?
                        View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (DevicesFragmentBinding) DataBindingUtil.inflate(inflater,
                R.layout.devices_fragment, container, false);
        KWCSettings kwcSettings =
                new ViewModelProvider(getActivity(),
                        new SettingsViewModelFactory(getActivity().getApplication()))
                        .get(KWCSettings.class);
        binding.setKwcsettings(kwcSettings);
        // Runs after the binding is inflated, since it reaches the three section views through
        // binding.
        initProtectedSettings();
        binding.zxingDevice.setOnClickListener(onZxingDeviceChanged);
        return binding.getRoot();
    }

    /**
     * Only reacts when the toggle ends up checked; turning it off never prompts.
     */
    private View.OnClickListener onZxingDeviceChanged = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean checked = binding.zxingDevice.checked.get();
            if (checked) {
                // we have to check to see if Zxing is even installed
                PackageManager pm = getActivity().getPackageManager();
                PackageInfo info = null;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed; the catch handles that, and only a found package returns early.
                    info = pm.getPackageInfo("com.google.zxing.client.android",
                            PackageManager.GET_META_DATA);
                    if (info != null) {
                        // yep!  we're good to go
                        return;
                    }
                } catch (Exception e) {
                    // exceptions happen when the package isn't found, so fall through.
                }
                // ok here we ask the user whether he/she wants to install it.
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                adb.setTitle(R.string.ct_zxing_dialog);
                adb.setMessage(R.string.ct_zxing_dialog_message);
                // Back and outside touches cannot close the dialog, so the user must pick a
                // button, and each button leads to a defined outcome.
                adb.setCancelable(false);
                adb.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.zxingDevice.checked.set(false);
                    }
                });
                // Sends an ACTION_VIEW intent for the scanner's store page and leaves the toggle
                // checked.
                adb.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // take the user to the marketplace to install Zxing.
                        Uri marketUri = Uri.parse("market://details?id=com.google.zxing.client.android");
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                        // If no app can handle the store link, ActivityNotFoundException is
                        // swallowed and the toggle stays checked.
                        try {
                            getActivity().startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            // absolutely nothing to do here
                        }
                    }
                });
                // Cancel unchecks the toggle, so the option is not left on without the scanner
                // installed.
                adb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.zxingDevice.checked.set(false);
                    }
                });
                adb.show();
            }
        }
    };
}
