/*
 * Manages a list of key combinations through an add/edit dialog. Add and edit each inflate a fresh
 * dialog binding pointed at currentCombo, a new object for add or a copy of the list item for
 * edit, and keep the modifier check boxes in step with its meta mask. OK appends or replaces at
 * editIndex; cancel leaves the list untouched. dialogBinding is non-null only while a dialog is
 * open, and the save/restore pair uses that, editIndex and a JSON copy of currentCombo to reopen
 * the same dialog. getTitle renders each entry as modifier names joined by " + " followed by the
 * key label.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KeyCombination;
import com.cyroria.kioware.client.mobile.app.databinding.KeyComboDialogBinding;
import com.google.gson.Gson;

/**
 * Keyboard Key Combination selection list preference.
 * <p>
 * Allows the user to add and edit key combinations in a key combination list.
 * <p>
 * Modifier key states are combined into the meta mask using bitwise OR.
 */
public class KeyCombinationPreference extends KWListPreference<KeyCombination> {
    private static final String KEYCODE = "keycode";
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String EDIT_INDEX = "editIndex";
    /**
     * Working object bound to the open dialog; in edit mode it is a copy, so cancelling never
     * alters the list entry.
     */
    KeyCombination currentCombo;
    KeyComboDialogBinding dialogBinding;
    /**
     * -1 marks add mode; otherwise the list position that OK will replace.
     */
    private int editIndex;
    public KeyCombinationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyCombinationPreference(Context context) {
        super(context);
    }

    /**
     * Event binder for modifier check box presses.
     */
    private View.OnClickListener updateMask = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The mask is rebuilt from all five boxes on every click, so it always equals their
            // combined state; e.g. CTRL and SHIFT checked gives META_CTRL_ON | META_SHIFT_ON.
            long mask = 0;
            if (dialogBinding.metaCntlOn.isChecked()) {
                mask |= KeyEvent.META_CTRL_ON;
            }
            if (dialogBinding.metaAltOn.isChecked()) {
                mask |= KeyEvent.META_ALT_ON;
            }
            if (dialogBinding.metaShiftOn.isChecked()) {
                mask |= KeyEvent.META_SHIFT_ON;
            }
            if (dialogBinding.metaCapsLockOn.isChecked()) {
                mask |= KeyEvent.META_CAPS_LOCK_ON;
            }
            if (dialogBinding.metaNumLockOn.isChecked()) {
                mask |= KeyEvent.META_NUM_LOCK_ON;
            }
            currentCombo.setMetaMask(mask);
        }
    };

    @Override
    protected String getTitle(int i) {
        // Order of these names matches the order of the bit checks below.
        String modNames[] = {"CRTL", "ALT", "SHIFT", "CAPS LOCK", "NUM LOCK"};

        // Build the modifier prefix followed by the key label.
        StringBuilder displayString = new StringBuilder();
        // For example, a mask with ALT and SHIFT set and a key whose label is X yields "ALT +
        // SHIFT + X".
        if ((list.get(i).getMetaMask() & KeyEvent.META_CTRL_ON) != 0) {
            displayString.append(modNames[0]).append(" + ");
        }
        if ((list.get(i).getMetaMask() & KeyEvent.META_ALT_ON) != 0) {
            displayString.append(modNames[1]).append(" + ");
        }
        if ((list.get(i).getMetaMask() & KeyEvent.META_SHIFT_ON) != 0) {
            displayString.append(modNames[2]).append(" + ");
        }
        if ((list.get(i).getMetaMask() & KeyEvent.META_CAPS_LOCK_ON) != 0) {
            displayString.append(modNames[3]).append(" + ");
        }
        if ((list.get(i).getMetaMask() & KeyEvent.META_NUM_LOCK_ON) != 0) {
            displayString.append(modNames[4]).append(" + ");
        }

        // The key code indexes key_code_labels directly, so it must lie within that array's
        // bounds.
        String actualKeyString = getResources().getStringArray(AppResources.array.key_code_labels)[list.get(i).getKeyCode()];
        displayString.append(actualKeyString);

        return displayString.toString();
    }

    @Override
    protected void onAdd() {
        onAdd(new KeyCombination());
    }

    @Override
    protected void onEdit(int editIndex) {
        // Copy, so dialog edits reach the list only through editCombo on OK.
        currentCombo = list.get(editIndex).copy();
        this.editIndex = editIndex;
        onEdit();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing value reads as -1 and is treated as add mode.
        editIndex = savedInstanceState.getInt(EDIT_INDEX, -1);
        if (savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false)) {
            Gson gson = Utils.getNewGson();
            if (editIndex < 0) {
                // "{}" is the fallback if no JSON was saved, giving a KeyCombination with Gson's
                // default field values; onAdd resets editIndex to -1 again.
                onAdd(gson.fromJson(savedInstanceState.getString(KEYCODE, "{}"), KeyCombination.class));
            } else {
                // The edit path keeps the restored editIndex, so OK replaces the same position as
                // before.
                currentCombo = gson.fromJson(savedInstanceState.getString(KEYCODE, "{}"), KeyCombination.class);
                onEdit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);
        // dialogBinding is non-null exactly while a dialog is open, because the dismiss listener
        // clears it.
        saveState.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        saveState.putInt(EDIT_INDEX, editIndex);
        if (dialogBinding != null) {
            // The combo is saved only when a dialog is open, matching the check in
            // onRestoreInstanceState.
            saveState.putString(KEYCODE, Utils.getNewGson().toJson(currentCombo));
        }
    }

    private void onAdd(KeyCombination keycombination) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A fresh binding is inflated per dialog with no parent; the AlertDialog hosts its root
        // view.
        dialogBinding = DataBindingUtil.inflate(inflater, AppResources.layout.key_combo_dialog, null, false);
        currentCombo = keycombination;
        dialogBinding.setKeycombination(currentCombo);

        initModifierKeys();
        // Set after initModifierKeys so saved state records add mode while this dialog is up.
        editIndex = -1;

        // OK appends currentCombo; OK and cancel both dismiss, and onDialogDismiss then clears
        // dialogBinding.
        new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.add_storm_key)
                .setPositiveButton(android.R.string.ok, addKeyCombination)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .setView(dialogBinding.getRoot())
                .show();
    }

    private DialogInterface.OnClickListener editCombo = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Replaces the entry with the edited copy; editIndex must still be a valid position.
            list.set(editIndex, currentCombo);
        }
    };

    private DialogInterface.OnClickListener addKeyCombination = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Appends the same object the dialog was bound to.
            list.add(currentCombo);
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Clearing this is how onSaveInstanceState knows no dialog is open.
            dialogBinding = null;
        }
    };

    private void onEdit() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        dialogBinding = DataBindingUtil.inflate(inflater, AppResources.layout.key_combo_dialog, null, false);
        dialogBinding.setKeycombination(currentCombo);

        initModifierKeys();

        // OK replaces the entry at editIndex; cancel discards the copy.
        new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.edit_exit_passcode)
                .setPositiveButton(android.R.string.ok, editCombo)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .setView(dialogBinding.getRoot())
                .show();
    }

    /**
     * The boxes are set from the mask first; updateMask is attached afterwards and runs on user
     * clicks, writing the full mask back.
     */
    private void initModifierKeys() {
        //Populate the modifier checkboxes.
        dialogBinding.metaCntlOn.setChecked((currentCombo.getMetaMask() & KeyEvent.META_CTRL_ON) != 0);
        dialogBinding.metaAltOn.setChecked((currentCombo.getMetaMask() & KeyEvent.META_ALT_ON) != 0);
        dialogBinding.metaShiftOn.setChecked((currentCombo.getMetaMask() & KeyEvent.META_SHIFT_ON) != 0);
        dialogBinding.metaCapsLockOn.setChecked((currentCombo.getMetaMask() & KeyEvent.META_CAPS_LOCK_ON) != 0);
        dialogBinding.metaNumLockOn.setChecked((currentCombo.getMetaMask() & KeyEvent.META_NUM_LOCK_ON) != 0);

        // Every child of modifierKeys gets updateMask, which reads the five check boxes through
        // the binding.
        for (int i = 0; i < dialogBinding.modifierKeys.getChildCount(); i++) {
            dialogBinding.modifierKeys.getChildAt(i).setOnClickListener(updateMask);
        }
    }
}
