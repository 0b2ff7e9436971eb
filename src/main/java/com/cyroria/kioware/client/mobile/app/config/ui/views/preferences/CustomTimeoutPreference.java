/*
 * Edits a list of URL-and-timeout entries through a data-bound dialog. Adding works on a fresh
 * entry and editing on a copy of the chosen one, so the list changes only when OK is pressed: add
 * appends and edit replaces at editIndex. While a dialog is open dialogBinding is non-null, and
 * the dismiss listener clears it. Save and restore rely on that to rebuild an open dialog with the
 * unfinished entry after the state is recreated.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractCustomTimeout;
import com.cyroria.kioware.client.mobile.app.databinding.CustomTimeoutListDialogBinding;
import com.google.gson.Gson;

public class CustomTimeoutPreference extends KWListPreference<AttractCustomTimeout> {
    /**
     * Bundle keys for the saved dialog state; the other two keys are written and read only when
     * IS_DIALOG_SHOWING is true.
     */
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String LIST_ENTRY = "listEntry";
    private static final String EDIT_INDEX = "editIndex";

    private CustomTimeoutListDialogBinding dialogBinding;
    /**
     * Index being edited, or -1 while adding; restore uses the sign to choose between the add and
     * edit dialogs.
     */
    private int editIndex;
    private AttractCustomTimeout currentListEntry;

    /**
     * Runs on OK, Cancel or any other dismissal, so a null dialogBinding means no dialog is open.
     */
    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dialogBinding = null;
        }
    };

    public CustomTimeoutPreference(Context context) {
        super(context);
    }

    public CustomTimeoutPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onAdd() {
        editIndex = -1;
        currentListEntry = new AttractCustomTimeout();
        dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                AppResources.layout.custom_timeout_list_dialog,
                null,
                false);
        dialogBinding.setListEntry(currentListEntry);
        // The picker limits the timeout to the range 0 to 3600.
        dialogBinding.timeout.setMinValue(0);
        dialogBinding.timeout.setMaxValue(3600);
        // The OK lambda reads currentListEntry when the button is pressed, not when the dialog is
        // built, so restore can swap in a deserialized entry after onAdd has run.
        new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.ct_attract_addtimeout)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, (d, w) ->
                    list.add(currentListEntry))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .show();
    }

    @Override
    protected void onEdit(int index) {
        editIndex = index;
        // Works on a copy so that changes made in the dialog and then cancelled leave the stored
        // entry untouched.
        currentListEntry = list.get(index).copy();
        onEdit();
    }

    private void onEdit() {
        dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                AppResources.layout.custom_timeout_list_dialog,
                null,
                false);
        dialogBinding.setListEntry(currentListEntry);
        dialogBinding.timeout.setMinValue(0);
        dialogBinding.timeout.setMaxValue(3600);
        new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.ct_attract_edittimeout)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, (d, w) ->
                    list.set(editIndex, currentListEntry))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .show();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false)) {
            Gson gson = Utils.getNewGson();
            editIndex = savedInstanceState.getInt(EDIT_INDEX, -1);
            // Add case: onAdd builds the dialog around a blank entry, and the saved entry then
            // replaces it and is rebound. Edit case: the saved entry is set first and the private
            // onEdit() builds the dialog around it, skipping the copy from the list.
            if (editIndex < 0) {
                onAdd();
                currentListEntry = gson.fromJson(savedInstanceState.getString(LIST_ENTRY, "{}"), AttractCustomTimeout.class);
                dialogBinding.setListEntry(currentListEntry);
            } else {
                currentListEntry = gson.fromJson(savedInstanceState.getString(LIST_ENTRY, "{}"), AttractCustomTimeout.class);
                onEdit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Stores the entry as JSON only while a dialog is open, so unconfirmed input survives
        // recreation.
        state.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        if (dialogBinding != null) {
            state.putString(LIST_ENTRY, Utils.getNewGson().toJson(currentListEntry));
            state.putInt(EDIT_INDEX, editIndex);
        }
    }

    @Override
    protected String getTitle(int index) {
        // Row title is url and timeout joined by " :: "; for example, url "/home" with timeout 30
        // gives "/home :: 30".
        AttractCustomTimeout timeout = list.get(index);
        return timeout.getUrl() + " :: " + timeout.getTimeout();
    }

}
