/*
 * Shows a dialog for choosing a toolbar type. On OK it publishes the chosen index to the parent
 * fragment manager under RESULT_KEY with the key SELECTED_TYPE, and Cancel publishes nothing.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.databinding.ToolbarTypeDialogBinding;

public class AddToolbarDialogFragment extends DialogFragment {

    public static final String RESULT_KEY = "addToolbarDialogFragment";
    public static final String SELECTED_TYPE = "selectedType";

    private ToolbarTypeDialogBinding toolbarTypeDialogBinding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog hosts the view.
        toolbarTypeDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), AppResources.layout.toolbar_type_dialog, null, false);
        return new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.docked_toolbar_pick_toolbar_type)
                .setView(toolbarTypeDialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The index is read when OK is clicked, so it is whatever the user last
                    // selected.
                    int selectedType = toolbarTypeDialogBinding.toolbarType.selectedIndex.get();
                    Bundle bundle = new Bundle();
                    bundle.putInt(SELECTED_TYPE, selectedType);
                    // Listeners registered for RESULT_KEY on the parent fragment manager receive
                    // this bundle.
                    getParentFragmentManager().setFragmentResult(RESULT_KEY, bundle);
                }).setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> toolbarTypeDialogBinding = null).create();
    }
}
