/*
 * Edits a list of exit corners stored as integers, each one a spinner position plus one, with
 * labels taken from the entries XML attribute. Adding and editing both open a dialog with a
 * spinner over those labels. editIndex records which mode is open, with -1 meaning add, so the OK
 * listener either appends or replaces. dialogBinding is non-null only while a dialog is up, and
 * the save and restore pair uses this to rebuild the dialog with its mode and selection after
 * recreation.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.ExitPatternDialogBinding;

public class ExitPatternPreference extends KWListPreference<Integer>
{
  private static final String EDIT_INDEX = "editIndex";
  private static final String IS_DIALOG_SHOWING = "isDialogShowing";
  private static final String DIALOG_CORNER = "dialogCorner";

  /**
   * Replaced by an empty array when the attribute is missing, so adapter.addAll is never handed
   * null.
   */
  private CharSequence[] entries = new CharSequence[0];

  private ExitPatternDialogBinding dialogBinding;
  private int editIndex;
  
  public ExitPatternPreference(Context context)
  {
    super(context);
  }

  public ExitPatternPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExitPatternPreference, 0, 0);
    try
    {
      entries = a.getTextArray(R.styleable.ExitPatternPreference_entries);

      if (entries == null)
      {
        entries = new CharSequence[0];
      }
    }
    finally
    {
      a.recycle();
    }
  }

  @Override
  protected String getTitle(int index)
  {
    CharSequence[] entries = this.entries;
    // Stored values start at 1, so a stored 1 shows entries[0] and a stored 3 shows the third
    // label.
    return entries[list.get(index) - 1].toString();
  }

  @Override
  protected void onAdd()
  {
    dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
        AppResources.layout.exit_pattern_dialog, null, false);
    // The spinner lists the labels in entries order, so position n matches entries[n].
    ArrayAdapter<CharSequence> adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    adapter.addAll(entries);
    dialogBinding.exitCorner.setAdapter(adapter);

    // -1 marks add mode; onSaveInstanceState stores it so that restore reopens the add dialog.
    editIndex = -1;

    new AlertDialog.Builder(getContext())
        .setTitle(AppResources.string.exit_corner_add)
        .setView(dialogBinding.getRoot())
        .setPositiveButton(android.R.string.ok, addEntry)
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener(onDialogDismiss)
        .show();
  }

  @Override
  protected void onEdit(int index)
  {
    dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
        AppResources.layout.exit_pattern_dialog, null, false);
    ArrayAdapter<CharSequence> adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    adapter.addAll(entries);
    dialogBinding.exitCorner.setAdapter(adapter);
    // stored corners are spinner positions plus one
    dialogBinding.exitCorner.setSelection(list.get(index) - 1);

    // Remembered so that editEntry and onSaveInstanceState know which row the dialog is editing.
    editIndex = index;

    new AlertDialog.Builder(getContext())
        .setTitle(AppResources.string.exit_corner_edit)
        .setView(dialogBinding.getRoot())
        .setPositiveButton(android.R.string.ok, editEntry)
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener(onDialogDismiss)
        .show();
  }

  private DialogInterface.OnClickListener addEntry = new DialogInterface.OnClickListener()
  {
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      // Converts the spinner position to the stored form, so picking the first label appends 1.
      list.add(dialogBinding.exitCorner.getSelectedItemPosition() + 1);
    }
  };

  private DialogInterface.OnClickListener editEntry = new DialogInterface.OnClickListener()
  {
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      // Replaces the row in place at the index recorded when the edit dialog opened.
      list.set(editIndex, dialogBinding.exitCorner.getSelectedItemPosition() + 1);
    }
  };

  private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener()
  {
    @Override
    public void onDismiss(DialogInterface dialog)
    {
      // Runs on every dismissal, whether OK or cancel, so onSaveInstanceState then finds no open
      // dialog.
      dialogBinding = null;
    }
  };

  @Override
  protected void onRestoreInstanceState(Bundle state)
  {
    super.onRestoreInstanceState(state);

    if (state.getBoolean(IS_DIALOG_SHOWING, false))
    {
      // A negative or missing index reopens the add dialog; any other value reopens editing at
      // that row.
      editIndex = state.getInt(EDIT_INDEX, -1);
      if (editIndex < 0)
      {
        onAdd();
      }
      else
      {
        onEdit(editIndex);
      }

      // Restores the unconfirmed spinner position, which overrides the edit dialog's preselection;
      // a missing value falls back to position 0.
      dialogBinding.exitCorner.setSelection(state.getInt(DIALOG_CORNER, 0));
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle state)
  {
    // EDIT_INDEX is written with the corner, so after restore the dialog comes back as add or edit.
    super.onSaveInstanceState(state);

    state.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);

    if (dialogBinding != null)
    {
      state.putInt(DIALOG_CORNER, dialogBinding.exitCorner.getSelectedItemPosition());
      state.putInt(EDIT_INDEX, editIndex);
    }
  }
}
