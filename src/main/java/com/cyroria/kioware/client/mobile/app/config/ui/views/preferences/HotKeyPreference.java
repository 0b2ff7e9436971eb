/*
 * Keeps an editable list of hot keys, each a key code, a modifier mask and an action, and opens a
 * dialog to add or edit one. The dialog edits a working hot key, currentHotKey, and editIndex
 * records whether it is new (-1) or which list position it replaces. Modifier checkboxes rebuild
 * the mask on every click, and changes reach the list only through the OK handlers. dialogBinding
 * doubles as the "dialog is open" flag: save stores the working hot key and editIndex while it is
 * set, and restore reopens the matching dialog.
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

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey;
import com.cyroria.kioware.client.mobile.app.databinding.HotKeyDailogBinding;
import com.google.gson.Gson;

public class HotKeyPreference extends KWListPreference<HotKey> {
    private static final String KEYCODE = "keycode";
    private static final String EDIT_INDEX = "editIndex";
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";

    /**
     * Working hot key bound to the open dialog; for edits it is a copy of the list entry.
     */
    HotKey currentHotKey;
    /**
     * -1 while adding; otherwise the list position that OK overwrites.
     */
    private int editIndex;
    /**
     * Non-null only while a dialog is open, because the dismiss listener clears it.
     */
    HotKeyDailogBinding dialogBinding;

    /**
     * Rebuilds the whole mask from all five checkboxes on any click, so unchecking a box drops its
     * bit; for example, Ctrl and Shift checked gives META_CTRL_ON | META_SHIFT_ON.
     */
    private View.OnClickListener updateMask = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            long metaMask = 0;
            metaMask |= dialogBinding.metaCntlOn.isChecked() ? KeyEvent.META_CTRL_ON : 0;
            metaMask |= dialogBinding.metaAltOn.isChecked() ? KeyEvent.META_ALT_ON : 0;
            metaMask |= dialogBinding.metaShiftOn.isChecked() ? KeyEvent.META_SHIFT_ON : 0;
            metaMask |= dialogBinding.metaCapsLockOn.isChecked() ? KeyEvent.META_CAPS_LOCK_ON : 0;
            metaMask |= dialogBinding.metaNumLockOn.isChecked() ? KeyEvent.META_NUM_LOCK_ON : 0;
            currentHotKey.setMetaMask(metaMask);
        }
    };

    private DialogInterface.OnClickListener editCombo = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Overwrites the entry at editIndex with the edited copy; Cancel has no handler, so
            // the original entry stays unchanged.
            list.set(editIndex, currentHotKey);
        }
    };

    private DialogInterface.OnClickListener addKeyCombination = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Appends the new hot key; no check is made here for an equal combination already in
            // the list.
            list.add(currentHotKey);
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Runs on OK, Cancel or any other dismissal, so a later save records no open dialog.
            dialogBinding = null;
        }
    };

    public HotKeyPreference(Context context) {
        super(context);
    }

    public HotKeyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the checkboxes from the current mask first, then attaches updateMask to every child of
     * modifierKeys so later clicks write back into the mask.
     */
    private void initModifierKeys() {
        dialogBinding.metaCntlOn.setChecked((currentHotKey.getMetaMask() & KeyEvent.META_CTRL_ON) != 0);
        dialogBinding.metaAltOn.setChecked((currentHotKey.getMetaMask() & KeyEvent.META_ALT_ON) != 0);
        dialogBinding.metaShiftOn.setChecked((currentHotKey.getMetaMask() & KeyEvent.META_SHIFT_ON) != 0);
        dialogBinding.metaCapsLockOn.setChecked((currentHotKey.getMetaMask() & KeyEvent.META_CAPS_LOCK_ON) != 0);
        dialogBinding.metaNumLockOn.setChecked((currentHotKey.getMetaMask() & KeyEvent.META_NUM_LOCK_ON) != 0);

        for (int i = 0; i < dialogBinding.modifierKeys.getChildCount(); ++i)
            dialogBinding.modifierKeys.getChildAt(i).setOnClickListener(updateMask);
    }

    /**
     * Builds a label such as "CRTL + SHIFT + <key label> :: <action label>", with modifiers always
     * in the order Ctrl, Alt, Shift, Caps Lock, Num Lock. The key code and action are used
     * directly as indexes into the two string arrays, so each must lie within its array's range.
     */
    @Override
    protected String getTitle(int position) {
        String[] hotKeyModifierLabels = {
                "CRTL", "ALT", "SHIFT", "CAPS LOCK", "NUM LOCK"
        };
        StringBuilder modifiers = new StringBuilder();

        if ((list.get(position).getMetaMask() & KeyEvent.META_CTRL_ON) != 0) {
            modifiers.append(hotKeyModifierLabels[0]).append(" + ");
        }
        if ((list.get(position).getMetaMask() & KeyEvent.META_ALT_ON) != 0) {
            modifiers.append(hotKeyModifierLabels[1]).append(" + ");
        }
        if ((list.get(position).getMetaMask() & KeyEvent.META_SHIFT_ON) != 0) {
            modifiers.append(hotKeyModifierLabels[2]).append(" + ");
        }
        if ((list.get(position).getMetaMask() & KeyEvent.META_CAPS_LOCK_ON) != 0) {
            modifiers.append(hotKeyModifierLabels[3]).append(" + ");
        }
        if ((list.get(position).getMetaMask() & KeyEvent.META_NUM_LOCK_ON) != 0) {
            modifiers.append(hotKeyModifierLabels[4]).append(" + ");
        }

        return modifiers
                .append(getResources().getStringArray(R.array.key_code_labels)[list.get(position).getKeyCode()])
                .append(" :: ")
                .append(getResources().getStringArray(R.array.hot_key_actions)[list.get(position).getKeyAction()])
                .toString();
    }

    @Override
    protected void onAdd() {
        // Opens the add dialog with a freshly constructed hot key.
        onAdd(new HotKey());
    }

    @Override
    protected void onEdit(int position) {
        // Edits a copy so that a cancelled dialog leaves the list entry untouched.
        currentHotKey = this.list.get(position).copy();
        this.editIndex = position;
        onEdit();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing index defaults to -1, which means add mode.
        editIndex = savedInstanceState.getInt(EDIT_INDEX, -1);
        boolean isDialogShowing = savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false);
        if (isDialogShowing) {
            Gson gson = Utils.getNewGson();
            // A negative saved index reopens in add mode, and onAdd resets editIndex to -1.
            // Otherwise the restored hot key is edited against the restored editIndex. A missing
            // JSON string falls back to an empty object.
            if (editIndex < 0)
                onAdd(gson.fromJson(savedInstanceState.getString(KEYCODE, "{}"), HotKey.class));
            else {
                currentHotKey = gson.fromJson(savedInstanceState.getString(KEYCODE, "{}"), HotKey.class);
                onEdit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // An open dialog is detected only by a non-null dialogBinding.
        outState.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        outState.putInt(EDIT_INDEX, editIndex);
        if (dialogBinding != null) {
            Gson gson = Utils.getNewGson();
            // The working hot key is stored only while a dialog is open, since restore reads it
            // only then.
            outState.putString(KEYCODE, gson.toJson(currentHotKey));
        }
    }

    /**
     * Add mode: inflates the dialog, binds the given hot key, syncs the checkboxes and marks
     * editIndex as -1 so that OK appends and a save reopens in add mode.
     */
    private void onAdd(HotKey hotKey) {
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.hot_key_dailog, null, false);
        currentHotKey = hotKey;
        dialogBinding.setHotkey(currentHotKey);
        initModifierKeys();

        editIndex = -1;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.add_storm_key)
                .setPositiveButton(android.R.string.ok, addKeyCombination)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .setView(dialogBinding.getRoot())
                .show();
    }

    /**
     * Edit mode: expects currentHotKey and editIndex to be set already, either by onEdit(int) or
     * by restore; OK then writes into that position.
     */
    private void onEdit() {
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.hot_key_dailog, null, false);
        dialogBinding.setHotkey(currentHotKey);

        initModifierKeys();
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.edit_storm_key)
                .setPositiveButton(android.R.string.ok, editCombo)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .setView(dialogBinding.getRoot())
                .show();
    }
}
