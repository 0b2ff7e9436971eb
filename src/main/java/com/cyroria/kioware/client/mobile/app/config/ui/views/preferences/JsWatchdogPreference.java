/*
 * Edits a list of JsWatchdogEntry items through a dialog bound to one entry. Adding binds a new
 * entry and appends it on OK. Editing binds a copy and writes it back at editIndex on OK, so
 * cancelling leaves the list unchanged. A non-null dialogBinding means a dialog is open.
 * onSaveInstanceState uses that to store the entry as JSON along with editIndex, and
 * onRestoreInstanceState reopens the matching dialog with the saved entry.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry;
import com.cyroria.kioware.client.mobile.app.databinding.JsWatchdogDialogBinding;
import com.google.gson.Gson;

public class JsWatchdogPreference extends KWListPreference<JsWatchdogEntry>
{
    private static final String LIST_ENTRY = "listEntry";
    private static final String EDIT_INDEX = "editIndex";
    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private JsWatchdogDialogBinding dialogBinding;
    private int editIndex;
    private JsWatchdogEntry currentEntry;

    public JsWatchdogPreference(Context context)
    {
        super(context);
    }

    public JsWatchdogPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected String getTitle(int position)
    {
        final JsWatchdogEntry entry = list.get(position);

        // Chooses the regex or literal title string by the entry's flag and formats its URL into
        // it.
        return (entry.getIsRegex())?
                getContext().getString(R.string.ct_page_regex_match, entry.getUrl()) :
                getContext().getString(R.string.ct_page_literal_match, entry.getUrl()) ;
    }

    @Override
    protected void onAdd()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        dialogBinding = DataBindingUtil.inflate(inflater, R.layout.js_watchdog_dialog, null, false);
        // -1 marks add mode; state restore uses it to choose between reopening the add or the edit
        // dialog.
        editIndex = -1;
        dialogBinding.setEntry(this.currentEntry = new JsWatchdogEntry());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.add_monitored_app);
        builder.setView(dialogBinding.getRoot());
        builder.setPositiveButton(android.R.string.ok, addEntry);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setOnDismissListener(onDialogDismiss);
        builder.show();
    }

    @Override
    protected void onEdit(int position)
    {
        editIndex = position;
        // Works on a copy so dialog changes reach the list only when editEntry stores it; cancel
        // simply drops the copy.
        currentEntry = list.get(editIndex).copy();
        onEdit();
    }

    @Override
    protected void onRestoreInstanceState(Bundle variableContainer)
    {
        super.onRestoreInstanceState(variableContainer);

        // Reopens a dialog only if one was showing when state was saved.
        if(variableContainer.getBoolean(IS_DIALOG_SHOWING, false))
        {
            Gson gson = Utils.getNewGson();
            editIndex = variableContainer.getInt(EDIT_INDEX, -1);

            if(editIndex < 0)
            {
                // onAdd binds a blank entry first, which is then replaced by the saved one and
                // rebound; a missing value parses from the empty JSON object.
                onAdd();
                dialogBinding.setEntry(this.currentEntry =
                        gson.fromJson(variableContainer.getString(LIST_ENTRY, "{}"), JsWatchdogEntry.class));
            }
            else
            {
                // currentEntry is set before onEdit() because that method binds whatever
                // currentEntry holds.
                this.currentEntry =
                        gson.fromJson(variableContainer.getString(LIST_ENTRY, "{}"), JsWatchdogEntry.class);
                onEdit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle variableContainer)
    {
        super.onSaveInstanceState(variableContainer);
        // dialogBinding is cleared on dismiss, so non-null here means a dialog is open and its
        // entry and index are worth saving.
        variableContainer.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        if(dialogBinding != null)
        {
            variableContainer.putString(LIST_ENTRY, Utils.getNewGson().toJson(currentEntry));
            variableContainer.putInt(EDIT_INDEX, editIndex);
        }
    }

    /**
     * Shared by onEdit(int) and state restore; both set currentEntry and editIndex before calling
     * it.
     */
    private void onEdit()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        dialogBinding = DataBindingUtil.inflate(inflater, R.layout.js_watchdog_dialog, null, false);
        dialogBinding.setEntry(currentEntry);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.edit_monitored_app);
        builder.setView(dialogBinding.getRoot());
        builder.setPositiveButton(android.R.string.ok, editEntry);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setOnDismissListener(onDialogDismiss);
        builder.show();
    }

    private DialogInterface.OnClickListener addEntry = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Appends the object bound to the dialog, the same one onAdd or restore created.
            list.add(currentEntry);
        }
    };

    private DialogInterface.OnClickListener editEntry = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Replaces the original element with the edited copy at the index stored when editing
            // began.
            list.set(editIndex, currentEntry);
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener()
    {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
            // Marks that no dialog is open, so onSaveInstanceState stops saving an entry.
            dialogBinding = null;
        }
    };
}
