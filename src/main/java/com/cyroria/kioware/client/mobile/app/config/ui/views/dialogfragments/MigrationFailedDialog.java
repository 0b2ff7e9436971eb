/*
 * Builds an alert telling the user that migration failed. A hand-made TextView is used instead of
 * setMessage so the text can have padding and tappable email addresses, and the failure path is
 * inserted into the message.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class MigrationFailedDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(AppResources.string.migration_failed_dialog_title);
        // Converts 20 dp to pixels for the current screen; at a density of 2.0 that gives 40 px,
        // and the int cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20,
                getResources().getDisplayMetrics()
        );
        TextView messageView = new TextView(getActivity());
        messageView.setPadding(padding, padding, padding, padding);
        // Email addresses in the message become tappable links.
        messageView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        String migrationFailPath = getResources().getString(AppResources.string.migration_failed_path);
        // The path string fills the format placeholder in the message resource.
        messageView
                .setText(getResources().getString(AppResources.string
                                                          .migration_failed_dialog_message,
                                                  migrationFailPath
                ));
        builder.setView(messageView);
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }
}
