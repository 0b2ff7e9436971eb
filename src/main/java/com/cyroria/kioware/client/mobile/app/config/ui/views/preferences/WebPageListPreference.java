/*
 * Edits a list of AttractScreen entries, each a URL with a duration, in an AlertDialog built from
 * a data-bound layout. onAdd binds a fresh entry with editIndex -1, and its OK button appends that
 * entry. onEdit(position) binds a copy of the stored entry, and its OK button writes the copy back
 * at editIndex, so Cancel leaves the list as it was. dialogBinding is non-null only while a dialog
 * is open. The save and restore methods use it as the flag for storing the in-progress entry as
 * Gson JSON and reopening the matching dialog.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen;
import com.cyroria.kioware.client.mobile.app.databinding.WebPageListDialogBinding;
import com.google.gson.Gson;

public class WebPageListPreference
    extends KWListPreference<AttractScreen>
{
    /**
     * Bundle keys under which an open dialog's mode, flag and entry JSON are kept across
     * instance-state saves.
     */
    private static final String EDIT_INDEX = "editIndex";
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String LIST_ENTRY = "listEntry";

    /**
     * Non-null only between showing a dialog and its dismissal.
     */
    private WebPageListDialogBinding dialogBinding;
    /**
     * The entry bound to the open dialog; it is a new object when adding and a copy when editing.
     */
    private AttractScreen currentListEntry;
    /**
     * Negative (-1) means the open dialog adds an entry; otherwise it is the list position being
     * edited.
     */
    private int editIndex;

    private DialogInterface.OnClickListener addListEntry = new DialogInterface.OnClickListener()
    {
        @Override public void onClick(DialogInterface dialog, int which)
        {
            // Appends the same object the dialog's binding was given.
            list.add(currentListEntry);
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener()
    {
        @Override public void onDismiss(DialogInterface dialog)
        {
            // Clearing the binding tells onSaveInstanceState that no dialog is open.
            dialogBinding = null;
        }
    };

    public WebPageListPreference(final Context context)
    {
        super(context);
    }

    public WebPageListPreference(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override protected String getTitle(final int position)
    {
        final AttractScreen attractScreen = list.get(position);
        // The row text is the URL, then " :: ", then the duration.
        return attractScreen.getUrl() + " :: " + attractScreen.getDuration();
    }

    @Override protected void onAdd()
    {
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
            AppResources.layout.web_page_list_dialog, null, false);

        // The -1 is what onRestoreInstanceState tests to reopen the add dialog instead of the edit
        // one.
        editIndex = -1;
        currentListEntry = new AttractScreen();
        dialogBinding.setListEntry(currentListEntry);

        // The duration picker is limited to 0 through 3600 in both dialogs.
        dialogBinding.duration.setMinValue(0);
        dialogBinding.duration.setMaxValue(3600);

        new AlertDialog.Builder(getContext()).setTitle(AppResources.string.ct_attract_addattract).setView(
            dialogBinding.getRoot()).setPositiveButton(android.R.string.ok, addListEntry).setNegativeButton(
            android.R.string.cancel, null).setOnDismissListener(onDialogDismiss).show();
    }

    private DialogInterface.OnClickListener editListEntry = new DialogInterface.OnClickListener()
    {
        @Override public void onClick(DialogInterface dialog, int which)
        {
            list.set(editIndex, currentListEntry);
        }
    };

    @Override protected void onEdit(final int position)
    {
        editIndex = position;
        // Editing a copy keeps the stored entry unchanged until OK replaces it through list.set.
        currentListEntry = list.get(editIndex).copy();
        onEdit();
    }

    @Override protected void onRestoreInstanceState(final Bundle state)
    {
        super.onRestoreInstanceState(state);

        // Nothing is reopened unless a dialog was open when the state was saved.
        if (state.getBoolean(IS_DIALOG_SHOWING, false))
        {
            final Gson gson = Utils.getNewGson();

            // Assigns editIndex and tests it in one step; a missing key gives -1 and so add mode.
            if ((editIndex = state.getInt(EDIT_INDEX, -1)) < 0)
            {
                // onAdd builds the binding and a blank entry first. The restored entry then
                // replaces that entry and is rebound, so this order must be kept.
                onAdd();
                currentListEntry = gson.fromJson(state.getString(LIST_ENTRY, "{}"), AttractScreen.class);
                dialogBinding.setListEntry(currentListEntry);
            }
            else
            {
                // The entry has to be set before onEdit(), because onEdit() binds whatever
                // currentListEntry holds. editIndex was already set by the condition above.
                currentListEntry = gson.fromJson(state.getString(LIST_ENTRY, "{}"), AttractScreen.class);
                onEdit();
            }
        }
    }

    @Override protected void onSaveInstanceState(final Bundle state)
    {
        super.onSaveInstanceState(state);

        state.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);

        if (dialogBinding != null)
        {
            // Stores the entry as it stands in the open dialog, along with the mode.
            state.putString(LIST_ENTRY, Utils.getNewGson().toJson(currentListEntry));
            state.putInt(EDIT_INDEX, editIndex);
        }
    }

    /**
     * Shared by onEdit(position) and restore. It changes neither editIndex nor currentListEntry,
     * so callers set both first.
     */
    private void onEdit()
    {
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
            AppResources.layout.web_page_list_dialog, null, false);
        dialogBinding.setListEntry(currentListEntry);

        dialogBinding.duration.setMinValue(0);
        dialogBinding.duration.setMaxValue(3600);

        new AlertDialog.Builder(getContext()).setTitle(AppResources.string.ct_attract_editattract).setView(
            dialogBinding.getRoot()).setPositiveButton(android.R.string.ok, editListEntry).setNegativeButton(
            android.R.string.cancel, null).setOnDismissListener(onDialogDismiss).show();
    }
}
