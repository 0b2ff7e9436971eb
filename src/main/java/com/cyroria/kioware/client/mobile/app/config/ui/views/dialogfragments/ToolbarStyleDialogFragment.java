/*
 * Shows a dialog for choosing a toolbar style. On OK it returns the chosen index to the parent
 * fragment manager under RESULT_KEY, keyed by SELECTED_STYLE_TYPE. Cancel closes the dialog
 * without a result.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.databinding.ToolbarStyleTypeDialogBinding;

public class ToolbarStyleDialogFragment extends DialogFragment {
    public static final String RESULT_KEY = "selectToolbarStyleResultKey";
    public static final String SELECTED_STYLE_TYPE = "selectedStyleType";
    private ToolbarStyleTypeDialogBinding toolbarStyleTypeDialogBinding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the dialog supplies the container.
        toolbarStyleTypeDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), AppResources.layout.toolbar_style_type_dialog, null, false);
        return new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.docked_toolbar_select_style_type)
                .setView(toolbarStyleTypeDialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // This is the index the user had selected when OK was clicked.
                    int selectedStyleType = toolbarStyleTypeDialogBinding.buttonStyle.selectedIndex.get();
                    Bundle bundle = new Bundle();
                    bundle.putInt(SELECTED_STYLE_TYPE, selectedStyleType);
                    // Posted to the parent fragment manager, so the listener must be registered
                    // there under RESULT_KEY.
                    getParentFragmentManager().setFragmentResult(RESULT_KEY, bundle);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

}
