/*
 * Maintains a list of app entries identified by package name, chosen either from a dialog listing
 * launchable apps or typed in by hand. onAdd and onEdit(int) set editIndex and call showDialog. On
 * first use, showDialog asks for a confirmation and stores it in shared preferences before
 * buildDialog fills the list and shows it. Picking an app writes an entry into the inherited list,
 * while the neutral button opens a second dialog where a package name is typed and saved by
 * onManualEntry. The two dialog bindings, cleared by their dismiss listeners, tell
 * onSaveInstanceState which dialog to reopen on restore, and editIndex decides between add and
 * replace throughout.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry;
import com.cyroria.kioware.client.mobile.app.databinding.EditTextDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.ListDialogBinding;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.ArrayList;
import java.util.Arrays;

public class AppListPreference extends KWListPreference<AppAclEntry> {

  private static final String IS_DIALOG_SHOWING         = "isDialogShowing";
  private static final String IS_MANUAL_ENTRY_DIALOG_SHOWING = "isManualEntryDialogShowing";
  private static final String EDIT_INDEX                = "editIndex";
  private static final String MANUAL_ENTRY_TEXT         = "manualEntryText";

  /**
   * The two-argument overload writes the acl flag and the one-argument overload reads it.
   */
  public static void getAcl(AppListPreference p, boolean acl) {
    p.acl.set(acl);
  }

  public static boolean getAcl(AppListPreference p) {
    return p.acl.get();
  }

  private final ObservableBoolean acl = new ObservableBoolean(false);

  private int editIndex;
  /**
   * Kept so that the item click listeners from onAdd and onEdit(int) can close the list dialog
   * after a pick.
   */
  private AlertDialog dialog;
  private ListDialogBinding dialogBinding;
  private EditTextDialogBinding manualEntryBinding;

  private final DialogInterface.OnClickListener manualEntry = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      manualEntryBinding = DataBindingUtil.inflate(
          LayoutInflater.from(getContext()), R.layout.edit_text_dialog, null, false);
      // When editing, the field is prefilled with the current package name so it can be corrected.
      if (editIndex >= 0)
        manualEntryBinding.editText.setText(list.get(editIndex).getPackageName());
      new AlertDialog.Builder(getContext())
          .setTitle(R.string.ct_allowapps_packagename)
          .setView(manualEntryBinding.getRoot())
          .setPositiveButton(android.R.string.ok, onManualEntry)
          .setNegativeButton(android.R.string.cancel, null)
          .setOnDismissListener(manualEntryDialogDismiss)
          .show();
    }
  };

  private final DialogInterface.OnClickListener onManualEntry = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      String name = manualEntryBinding.editText.getText().toString();
      // Entries typed by hand carry only the package name; no activity class names are collected,
      // unlike a pick made in onAdd.
      AppAclEntry entry = new AppAclEntry();
      entry.setPackageName(name);
      if (editIndex == -1)
        list.add(entry);
      else
        list.set(editIndex, entry);
    }
  };

  private final OnDismissListener onDialogDismiss = new OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialog) {
      // Clearing the binding marks the list dialog as closed for onSaveInstanceState.
      dialogBinding = null;
    }
  };

  private final OnDismissListener manualEntryDialogDismiss = new OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialog) {
      // Clearing the binding marks the manual entry dialog as closed, so it is not reopened on
      // restore.
      manualEntryBinding = null;
    }
  };

  public AppListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.getTheme().obtainStyledAttributes(
        attrs, R.styleable.AppListPreference, 0, 0);
    try {
      // The array is recycled in finally; without the attribute, acl stays false.
      this.acl.set(a.getBoolean(R.styleable.AppListPreference_acl, false));
    } finally {
      a.recycle();
    }
  }

  public AppListPreference(Context context) {
    super(context);
  }

  @Override
  protected Drawable getIcon(int i) {
    try {
      // Returns null when the package is not installed, so the row has no icon.
      return getContext().getPackageManager().getApplicationIcon(list.get(i).getPackageName());
    } catch (NameNotFoundException nnfe) {
      // icon not available
    }
    return null;
  }

  @Override
  protected String getTitle(int i) {
    String title = list.get(i).getPackageName();
    try {
      PackageManager pm = getContext().getPackageManager();
      ApplicationInfo ai = pm.getApplicationInfo(title, 0);
      // For an installed app, label and package are combined, so a label Notes with package
      // com.example.notes gives "Notes :: com.example.notes"; otherwise the bare package name is
      // the title.
      title = ai.loadLabel(pm).toString() + " :: " + title;
    } catch (NameNotFoundException nnfe) {
      // app not installed: fall back to the package name
    }
    return title;
  }

  @Override
  protected void onAdd() {
    editIndex = -1;
    showDialog(R.string.ct_allowapps_newappentry, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each row in the app list carries its package name as its view tag.
        String packageName = (String) v.getTag();
        AppAclEntry entry = new AppAclEntry();
        entry.setPackageName(packageName);

        PackageInfo packageInfo;
        try {
          // GET_ACTIVITIES fills packageInfo.activities, and their names become the entry's class
          // names; the null check covers a package that declares no activities.
          packageInfo = getContext().getPackageManager().getPackageInfo(
              packageName, PackageManager.GET_ACTIVITIES);
          if (packageInfo.activities != null) {
            for (int i = 0; i < packageInfo.activities.length; i++) {
              entry.getClassNames().add(packageInfo.activities[i].name);
            }
          }
        } catch (NameNotFoundException nnfe) {
          // If the package cannot be found, the entry is still added, only without class names.
          Utils.LogErr("Failed to get activities", nnfe);
        }

        list.add(entry);
        // Dismissing fires onDialogDismiss, which clears dialogBinding.
        dialog.dismiss();
      }
    });
  }

  @Override
  protected void onEdit(int i) {
    editIndex = i;
    showDialog(R.string.edit_app_entry, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppAclEntry entry = new AppAclEntry();
        entry.setPackageName((String) v.getTag());
        // The replacement entry holds only the picked package name; any class names on the old
        // entry are dropped.
        list.set(editIndex, entry);
        dialog.dismiss();
      }
    });
  }

  @Override
  protected void onRestoreInstanceState(Bundle state) {
    super.onRestoreInstanceState(state);
    // editIndex is restored before any dialog is reopened, because manualEntry prefills from it
    // and onManualEntry uses it to choose between add and replace.
    editIndex = state.getInt(EDIT_INDEX, -1);
    if (state.getBoolean(IS_MANUAL_ENTRY_DIALOG_SHOWING)) {
      // The manual entry dialog is reopened by calling its listener directly, which reads neither
      // the null dialog nor the -1; the saved text then overwrites the prefill.
      manualEntry.onClick(null, -1);
      manualEntryBinding.editText.setText(state.getString(MANUAL_ENTRY_TEXT));
    } else if (state.getBoolean(IS_DIALOG_SHOWING)) {
      // Reopening the list dialog queries the installed apps again rather than restoring the old
      // list.
      if (editIndex < 0)
        onAdd();
      else
        onEdit(editIndex);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle state) {
    super.onSaveInstanceState(state);
    state.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
    state.putBoolean(IS_MANUAL_ENTRY_DIALOG_SHOWING, manualEntryBinding != null);
    // editIndex is saved even when no dialog is open; restore reads it before checking the flags.
    state.putInt(EDIT_INDEX, editIndex);
    if (manualEntryBinding != null)
      state.putString(MANUAL_ENTRY_TEXT, manualEntryBinding.editText.getText().toString());
  }

  private AlertDialog.Builder buildDialog(int title, final View.OnClickListener onItemClick) {

    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    // exclude Kioware and Settings
    ArrayList<String> exclude = new ArrayList<>(Arrays.asList("com.cyroria.kioware.client.mobile", "com.android.settings"));
    for (AppAclEntry aae : list){
      exclude.add(aae.getPackageName());
    }

    // Needs dialogBinding already inflated, which showDialog does before any call here.
    Utils.buildAppSelectionList(getContext(), intent, 0, false, exclude, dialogBinding, onItemClick);

    return new AlertDialog.Builder(getContext())
        .setTitle(title)
        .setView(dialogBinding.getRoot())
        .setNeutralButton(R.string.single_app_name_not_found, manualEntry)
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener(onDialogDismiss);
  }

  private void showDialog(int title, final View.OnClickListener onItemClick) {
    // The binding is inflated before the confirmation step so that buildDialog can fill it on
    // either path.
    dialogBinding = DataBindingUtil.inflate(
        LayoutInflater.from(getContext()), R.layout.list_dialog, null, false);

    final SharedPreferencesProvider.MultiprocessSharedPreferences queryAllAlreadyConfirmed = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
    // The confirmation appears until it is first accepted; Cancel leaves the flag unset, so it is
    // asked again next time.
    if (!queryAllAlreadyConfirmed.getBoolean("QUERY_ALL_PERMISSION_DIALOG_SHOWN", false)){

      android.app.AlertDialog.Builder confirmDialog = new android.app.AlertDialog.Builder(getActivity());
      confirmDialog.setTitle(R.string.query_all_pkg_dialog_title);
      confirmDialog.setMessage(R.string.query_all_pkg_dialog_summary);
      // Not cancelable, so a back press or an outside tap cannot dismiss it; one of its buttons
      // must be used.
      confirmDialog.setCancelable(false);
      confirmDialog.setNegativeButton(android.R.string.cancel, null);
      confirmDialog.setPositiveButton(android.R.string.ok, (dialog, button) ->
      {
          // commit writes the flag synchronously before the list is built and shown.
          queryAllAlreadyConfirmed.edit().putBoolean("QUERY_ALL_PERMISSION_DIALOG_SHOWN",true).commit();
          this.dialog = this.buildDialog(title, onItemClick).show();
        }
      );
      confirmDialog.show();
    }
    else {
      dialog = buildDialog(title, onItemClick).show();
    }
  }
}
