/*
 * Shows a dialog for choosing the type of UI element to add. On OK it sends the selected index to
 * the parent fragment manager under RESULT_KEY, keyed by SELECTED_TYPE. Cancel just closes the
 * dialog and sends no result.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.databinding.UiElementTypeDialogBinding;

public class AddUIDialogFragment extends DialogFragment {

    public static final String RESULT_KEY = "addUIDialogFragment";
    public static final String SELECTED_TYPE = "selectedUIType";

    private UiElementTypeDialogBinding uiElementTypeDialogBinding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is given because the builder's setView attaches the root.
        uiElementTypeDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), AppResources.layout.ui_element_type_dialog, null, false);
        return new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.docked_ui_elements_fragment_dialog_title)
                .setView(uiElementTypeDialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Read inside the click handler, so it reflects the selection at the moment OK
                    // is pressed.
                    int selectedType = uiElementTypeDialogBinding.elementType.selectedIndex.get();
                    Bundle bundle = new Bundle();
                    bundle.putInt(SELECTED_TYPE, selectedType);
                    // Delivered to whichever listener the parent fragment manager holds for
                    // RESULT_KEY.
                    getParentFragmentManager().setFragmentResult(RESULT_KEY, bundle);
                }).setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> uiElementTypeDialogBinding = null).create();
    }
}
