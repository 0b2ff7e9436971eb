/*
 * List preference of extra exit passcodes, each titled by the exit_actions string at its
 * exit-action index. Adding or editing opens a dialog bound to a working AdditionalPasscode,
 * either a new object or a copy of the entry. The list changes only when OK is pressed and the
 * confirm field equals the passcode; on a mismatch, a failure dialog shows and its dismissal
 * reopens the add or edit dialog. The open dialog's passcode, confirm text, edit index and the
 * failure flag are saved to the instance bundle so the same dialog can be rebuilt on restore.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode;
import com.cyroria.kioware.client.mobile.app.databinding.AdditionalPasscodeDialogBinding;
import com.google.gson.Gson;

public class AdditionalPasscodesPreference extends KWListPreference<AdditionalPasscode> {

    private static final String CONFIRM_PASSCODE = "confirmPasscode";
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String IS_FAIL_DIALOG_SHOWING = "isFailDialogShowing";
    private static final String EDIT_INDEX = "editIndex";
    private static final String PASSCODE = "passcode";
    private boolean failDialogShowing;
    /**
     * -1 while adding, otherwise the list index being edited; the OK and failure handlers branch
     * on it.
     */
    private int editIndex;
    private AdditionalPasscodeDialogBinding dialogBinding;
    private AdditionalPasscode currentPasscode;


    private DialogInterface.OnClickListener addPasscode = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The button handler runs before the dismiss listener clears dialogBinding, so the
            // field is still set here.
            String enteredPasscode = dialogBinding.confirmPasscode.getText().toString();
            if (enteredPasscode.equals(currentPasscode.getPasscode())) {
                // The dialog's own object is added, so it becomes the list entry.
                list.add(currentPasscode);
            } else {
                showFailDialog();
            }
        }
    };

    private DialogInterface.OnClickListener editPasscode = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            String enteredPasscode = dialogBinding.confirmPasscode.getText().toString();
            if (enteredPasscode.equals(currentPasscode.getPasscode())) {
                // Replaces the original entry with the edited copy; on cancel the copy is dropped
                // and the list keeps the original.
                list.set(editIndex, currentPasscode);
            } else {
                showFailDialog();
            }
        }
    };

    private DialogInterface.OnDismissListener onMatchFail = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            failDialogShowing = false;
            // Reopening through onAdd starts from a new AdditionalPasscode, and onEdit(editIndex)
            // re-copies the stored entry, so values typed before the mismatch are not kept.
            if (editIndex == -1)
                onAdd();
            else
                onEdit(editIndex);
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            dialogBinding = null;
        }
    };

    private void showFailDialog() {
        failDialogShowing = true;
        new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.passwords_no_match)
                .setMessage(AppResources.string.passwords_no_match_msg)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(onMatchFail)
                .show();
    }

    public AdditionalPasscodesPreference(Context context) {
        super(context);
    }

    public AdditionalPasscodesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle(int index) {
        AdditionalPasscode ap = list.get(index);
        // The exit-action value indexes the exit_actions array directly, so it must lie within
        // that array's bounds.
        return getResources().getStringArray(AppResources.array.exit_actions)[ap.getExitAction()];
    }

    @Override
    protected void onAdd() {
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), AppResources.layout.additional_passcode_dialog, null, false);
        currentPasscode = new AdditionalPasscode();

        dialogBinding.setPasscode(currentPasscode);

        editIndex = -1;

        new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.add_exit_passcode)
                .setPositiveButton(android.R.string.ok, addPasscode)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .setView(dialogBinding.getRoot())
                .show();
    }

    @Override
    protected void onEdit(int index) {
        // Edits a copy so that a cancelled or mismatched dialog leaves the list entry untouched.
        currentPasscode = list.get(index).copy();
        editIndex = index;
        onEdit();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        editIndex = savedInstanceState.getInt(EDIT_INDEX, -1);
        // At most one dialog is restored, and the add or edit dialog takes precedence over the
        // failure dialog.
        if (savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false)) {
            Gson gson = Utils.getNewGson();

            if (editIndex < 0) {
                // onAdd builds the dialog around a blank passcode and resets editIndex to -1; the
                // saved passcode then replaces the blank one and is rebound.
                onAdd();

                currentPasscode = gson.fromJson(savedInstanceState.getString(PASSCODE, "{}"), AdditionalPasscode.class);
                dialogBinding.setPasscode(currentPasscode);
            } else {
                // Deserialised before onEdit so the rebuilt dialog binds the unsaved changes
                // rather than a fresh copy of the list entry.
                currentPasscode = gson.fromJson(savedInstanceState.getString(PASSCODE, "{}"), AdditionalPasscode.class);
                onEdit();
            }

            dialogBinding.confirmPasscode.setText(savedInstanceState.getString(CONFIRM_PASSCODE, ""));
        } else if (savedInstanceState.getBoolean(IS_FAIL_DIALOG_SHOWING, false)) {
            showFailDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        outState.putBoolean(IS_FAIL_DIALOG_SHOWING, failDialogShowing);
        outState.putInt(EDIT_INDEX, editIndex);

        if (dialogBinding != null) {
            // Saved only while a dialog is open; on restore a missing value reads as "{}".
            outState.putString(PASSCODE, Utils.getNewGson().toJson(currentPasscode));
            outState.putString(CONFIRM_PASSCODE, dialogBinding.confirmPasscode.getText().toString());
        }
    }

    /**
     * Shared by onEdit(int) and state restore; currentPasscode and editIndex must be set
     * beforehand, and OK goes to editPasscode.
     */
    private void onEdit() {
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), AppResources.layout.additional_passcode_dialog, null, false);

        dialogBinding.setPasscode(currentPasscode);

        new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.edit_exit_passcode)
                .setPositiveButton(android.R.string.ok, editPasscode)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .setView(dialogBinding.getRoot())
                .show();
    }
}
