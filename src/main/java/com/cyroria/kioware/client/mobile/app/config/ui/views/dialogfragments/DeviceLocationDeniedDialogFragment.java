/*
 * Shows a fixed notice that device location access was denied, with a single OK button.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class DeviceLocationDeniedDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.device_location_denied_dialog_title)
                .setMessage(AppResources.string.device_location_denied_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

}
