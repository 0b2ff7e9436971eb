/*
 * Shows the device settings and guards the zxing checkbox. Turning it on checks whether the
 * package named in the call is installed, and if it is not, a dialog that cannot be dismissed
 * without a button offers to open that package's store page. The change is accepted either way, so
 * the box shows on while the dialog is open, and only the cancel button turns it off again.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

public class DevicesFragment extends KWPreferenceFragment {

    @Override
    public String getScreenshotName() {
        return "devices";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(2131034137);

        final CheckBoxPreference zxingPreference = (CheckBoxPreference) findPreference("device_zxing_enable");

        zxingPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Only turning the option on is checked; turning it off is accepted with no
                // dialog.
                if ((Boolean) newValue) {
                    PackageManager pm = getActivity().getPackageManager();
                    boolean app_installed = false;
                    try {
                        // getPackageInfo throws when the package is not installed; the empty catch
                        // leaves app_installed false, which leads to the dialog.
                        PackageInfo info = pm.getPackageInfo("com.google.zxing.client.android", PackageManager.GET_META_DATA);
                        app_installed = (info != null);
                    } catch (Exception e) {
                    }

                    if (!app_installed) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(2131559002);
                        builder.setMessage(2131559003);
                        // Not cancelable, so back or an outside touch cannot close it; the user
                        // must press a button, and only cancel resets the box.
                        builder.setCancelable(false);
                        builder.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                zxingPreference.setChecked(false);
                            }
                        });
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A market: URI asks a store app to show that package. If no
                                // activity handles it, the exception is ignored and the box stays
                                // checked.
                                Uri uri = Uri.parse("market://details?id=com.google.zxing.client.android");
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    getActivity().startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        });
                        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // setChecked does not call the change listener, so turning the box
                                // off here does not reopen the dialog.
                                zxingPreference.setChecked(false);
                            }
                        });
                        builder.show();

                    }
                }
                // Always true, so the new value is stored at once; the only revert happens later,
                // through the cancel button.
                return true;
            }
        });

    }
}
