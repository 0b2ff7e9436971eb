/*
 * Shows a dialog for choosing a toolbar button type. On OK it posts the selected index under
 * SELECTED_BUTTON_TYPE to the parent fragment manager's RESULT_KEY listener, and Cancel posts
 * nothing. The binding is not cleared on dismiss, unlike the other type pickers here.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.databinding.ToolbarButtonTypeDialogBinding;

public class ToolbarButtonDialogFragment extends DialogFragment {
    public static final String RESULT_KEY = "selectToolbarButtonResultKey";
    public static final String SELECTED_BUTTON_TYPE = "selectedButtonType";
    private ToolbarButtonTypeDialogBinding toolbarButtonTypeDialogBinding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated detached and handed to the AlertDialog through setView.
        toolbarButtonTypeDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), AppResources.layout.toolbar_button_type_dialog, null, false);
        return new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.docked_ui_elements_add_toolbar_button)
                .setView(toolbarButtonTypeDialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The selection is read at click time.
                    int selectedType = toolbarButtonTypeDialogBinding.buttonType.selectedIndex.get();
                    Bundle bundle = new Bundle();
                    bundle.putInt(SELECTED_BUTTON_TYPE, selectedType);
                    // Only the OK path sends a result, so a listener sees nothing when the user
                    // cancels.
                    getParentFragmentManager().setFragmentResult(RESULT_KEY, bundle);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

}
