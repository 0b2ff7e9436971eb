/*
 * Holds a passcode in an observable field and exposes static getter, setter and listener hooks
 * shaped for two-way data binding. A click opens an entry dialog with passcode and confirmation
 * fields. OK commits the value only when both fields match; otherwise a mismatch alert opens, and
 * closing that alert reopens the entry dialog. Whether each dialog is open, plus the typed text,
 * is written to and read back from instance state so the dialogs can be rebuilt.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.PasscodeDialogBinding;

public class PasscodePreference extends KWPreference {
  private static final String PASSCODE = "passcode";
  private static final String CONFIRM_PASSCODE = "confirmPasscode";
  private static final String IS_DIALOG_SHOWING = "isDialogShowing";
  private static final String IS_FAIL_DIALOG_SHOWING = "isFailDialogShowing";

  /**
   * Non-null only while the entry dialog is open; onSaveInstanceState uses that as its "dialog
   * showing" flag.
   */
  private PasscodeDialogBinding dialogBinding;
  /**
   * True from the moment the mismatch alert opens until it is dismissed.
   */
  private boolean failDialogShowing;

  /**
   * Raw-typed field holding the committed passcode, so readers cast its value to String; it starts
   * as an empty string.
   */
  private ObservableField passcode = new ObservableField<>("");

  public PasscodePreference(Context context) {
    super(context);
  }

  public PasscodePreference(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Reads the passcode attribute from XML; a missing attribute returns null, which is stored as
    // "".
    TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PasscodePreference, 0, 0);

    try {
      String passcode = attributes.getString(R.styleable.PasscodePreference_passcode);
      this.passcode.set(passcode != null ? passcode : "");
    } finally {
      attributes.recycle();
    }
  }

  public static String getPasscode(PasscodePreference preference) {
    return (String) preference.passcode.get();
  }

  /**
   * Each call adds one more callback, and none is ever removed; every later change to passcode,
   * including one made through setPasscode, fires the listener.
   */
  public static void setListener(PasscodePreference preference, InverseBindingListener listener) {
    preference.passcode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        listener.onChange();
      }
    });
  }

  public static void setPasscode(PasscodePreference preference, String passcode) {
    preference.passcode.set(passcode);
  }

  /**
   * The two fields are compared as exact strings: "1234" and "1234" commit "1234", while "1234"
   * and "1243" leave passcode unchanged and open the alert. Two empty fields match and commit "".
   */
  private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      String passcode = dialogBinding.passcode.getText().toString();
      if (passcode.equals(dialogBinding.confirmPasscode.getText().toString()))
        PasscodePreference.this.passcode.set(passcode);
      else
        showFailDialog();
    }
  };

  /**
   * Runs after OK, Cancel or any other dismissal, so a closed dialog is never reported as open
   * when state is saved.
   */
  private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialog) {
      dialogBinding = null;
    }
  };

  /**
   * The reopened entry dialog is prefilled with the stored passcode rather than the rejected
   * entry, and its confirmation field is empty.
   */
  private DialogInterface.OnDismissListener onFailDialogDismiss = new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialog) {
      failDialogShowing = false;
      showDialog();
    }
  };

  private void showDialog() {
    // Each call inflates a fresh binding; only the first field is prefilled, and the confirmation
    // field starts blank.
    dialogBinding = (PasscodeDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.passcode_dialog,
        null, false);
    dialogBinding.passcode.setText((String)passcode.get());

    new AlertDialog.Builder(getContext())
        .setTitle(title.get())
        .setView(dialogBinding.getRoot())
        .setPositiveButton(android.R.string.ok, onDialogClick)
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener(onDialogDismiss)
        .show();
  }

  private void showFailDialog() {
    failDialogShowing = true;
    new AlertDialog.Builder(getContext())
        .setTitle(R.string.passwords_no_match)
        .setMessage(R.string.passwords_no_match_msg)
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener(onFailDialogDismiss)
        .show();
  }

  @Override
  protected void onPreferenceClick(View view) {
    showDialog();
    super.onPreferenceClick(view);
  }

  @Override
  protected void onRestoreInstanceState(Bundle state) {
    // Only one dialog is rebuilt: the mismatch flag is checked only when the entry dialog was not
    // open.
    boolean isDialogShowing = state.getBoolean(IS_DIALOG_SHOWING, false);
    if (isDialogShowing) {
      // Reopens through the click path so that dialogBinding is set again, then overwrites both
      // fields with the saved text.
      onPreferenceClick(this.binding.getRoot());
      dialogBinding.passcode.setText(state.getString(PASSCODE, ""));
      dialogBinding.confirmPasscode.setText(state.getString(CONFIRM_PASSCODE, ""));
    } else {
      boolean isFailDialogShowing = state.getBoolean(IS_FAIL_DIALOG_SHOWING, false);
      if (isFailDialogShowing)
        showFailDialog();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle state) {
    boolean isDialogShowing = dialogBinding != null;
    state.putBoolean(IS_DIALOG_SHOWING, isDialogShowing);

    state.putBoolean(IS_FAIL_DIALOG_SHOWING, failDialogShowing);

    // The text is saved only while the entry dialog exists, because its fields are read from
    // dialogBinding.
    if (isDialogShowing) {
      state.putString(PASSCODE, dialogBinding.passcode.getText().toString());
      state.putString(CONFIRM_PASSCODE, dialogBinding.confirmPasscode.getText().toString());
    }
  }
}
