/*
 * Edits a list of additional start pages, each shown by its URL, through an add/edit dialog bound
 * to the entry being worked on. onAdd and onEdit(int) set currentStartPage and editIndex, inflate
 * the dialog binding and show the dialog. The OK listeners then write currentStartPage into the
 * inherited list, with editIndex -1 meaning append. A configured maxElements caps the list, and
 * once the cap is reached the user is offered a jump to the user interface section instead. An
 * open dialog survives a state save because currentStartPage is stored as JSON together with
 * editIndex, and the dismiss listener clears dialogBinding so a closed dialog is not restored.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalStartPage;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.BrowserTabFragment;
import com.cyroria.kioware.client.mobile.app.databinding.AdditionalStartPageDialogBinding;
import com.google.gson.Gson;

public class AdditionalStartPagesPreference extends KWListPreference<AdditionalStartPage> {

  private static final String IS_DIALOG_SHOWING = "isDialogShowing";
  private static final String START_PAGE = "startPage";
  private static final String EDIT_INDEX = "editIndex";

  /**
   * Upper bound read from the maxElements attribute; onAdd treats 0 as no limit.
   */
  protected ObservableInt maxElements = new ObservableInt();

  /**
   * -1 while adding; otherwise the list position that the edit dialog overwrites on OK.
   */
  private int editIndex;
  private AdditionalStartPage currentStartPage;
  /**
   * Set when an add or edit dialog is shown and cleared by onDialogDismiss; onSaveInstanceState
   * reads it to decide whether a dialog must be restored.
   */
  private AdditionalStartPageDialogBinding dialogBinding;

  private final DialogInterface.OnClickListener pushUserInterfaceFragment = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(final DialogInterface dialog, int which) {
      // Waits 100 ms, then selects the user interface header and pushes a new BrowserTabFragment
      // whose arguments carry an edit index of -1 and the SUPPRESS_TAB_WARNING flag.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          BrowserTabFragment fragment = new BrowserTabFragment();
          Bundle bundle = new Bundle();
          bundle.putInt(EDIT_INDEX, -1);
          bundle.putBoolean("SUPPRESS_TAB_WARNING", true);
          fragment.setArguments(bundle);
          getActivity().selectHeader(
              ConfigMain.navDrawerHeaders.get(ConfigMain.ConfigToolSection.user_interface.getValue()), true);
          getActivity().pushFragment(fragment, true);
        }
      }, 100);
    }
  };

  private DialogInterface.OnClickListener addStartPage = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      list.add(currentStartPage);
    }
  };

  private DialogInterface.OnClickListener editStartPage = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // Replaces the stored entry rather than changing it in place, because the dialog edited a
      // copy made in onEdit(int).
      list.set(editIndex, currentStartPage);
    }
  };

  private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialog) {
      dialogBinding = null;
    }
  };

  public AdditionalStartPagesPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The array is recycled in finally so it is released even if reading fails; without the
    // attribute the cap stays 0, meaning unlimited.
    TypedArray a = context.getTheme().obtainStyledAttributes(
        attrs, R.styleable.KWListPreference, 0, 0);
    try {
      this.maxElements.set(a.getInt(R.styleable.KWListPreference_maxElements, 0));
    } finally {
      a.recycle();
    }
  }

  public AdditionalStartPagesPreference(Context context) {
    super(context);
  }

  @Override
  protected String getTitle(int i) {
    return list.get(i).getUrl();
  }

  public static void setMaxElements(AdditionalStartPagesPreference p,
      int maxElements) {
    p.maxElements.set(maxElements);
  }

  @Override
  protected void onAdd() {
    // The cap keeps one slot back: with maxElements 5, a list of 4 already triggers the limit
    // dialog, and its message reports 4.
    if (maxElements.get() != 0 && list.size() >= maxElements.get() - 1) {
      new AlertDialog.Builder(getContext())
          .setTitle(R.string.main_browser_tabs_limit_exceeded_title)
          .setMessage(getResources().getString(R.string.main_browser_tabs_limit_exceeded_summary,
              maxElements.get() - 1))
          .setPositiveButton(android.R.string.ok, pushUserInterfaceFragment)
          .setNegativeButton(android.R.string.cancel, null).show();
    } else {
      dialogBinding = DataBindingUtil.inflate(
          LayoutInflater.from(getContext()), R.layout.additional_start_page_dialog, null, false);
      // A fresh page is bound to the dialog and is appended only if OK is pressed.
      currentStartPage = new AdditionalStartPage();
      dialogBinding.setStartPage(currentStartPage);
      editIndex = -1;
      new AlertDialog.Builder(getContext())
          .setTitle(R.string.add_start_page)
          .setPositiveButton(android.R.string.ok, addStartPage)
          .setNegativeButton(android.R.string.cancel, null)
          .setOnDismissListener(onDialogDismiss)
          .setView(dialogBinding.getRoot())
          .show();
    }
  }

  @Override
  protected void onEdit(int i) {
    // Working on a copy means Cancel leaves the stored entry untouched; only the OK listener swaps
    // it in.
    currentStartPage = list.get(i).copy();
    editIndex = i;
    onEdit();
  }

  @Override
  protected void onRestoreInstanceState(Bundle state) {
    super.onRestoreInstanceState(state);
    if (state.getBoolean(IS_DIALOG_SHOWING, false)) {
      Gson gson = Utils.getNewGson();
      editIndex = state.getInt(EDIT_INDEX, -1);
      if (editIndex < 0) {
        // onAdd recreates the binding and a blank page, which is then replaced by the saved page
        // so the values typed earlier reappear.
        onAdd();
        // When no text was saved, the "{}" default gives a page with default field values.
        currentStartPage = gson.fromJson(state.getString(START_PAGE, "{}"), AdditionalStartPage.class);
        dialogBinding.setStartPage(currentStartPage);
      } else {
        currentStartPage = gson.fromJson(state.getString(START_PAGE, "{}"), AdditionalStartPage.class);
        // Calls the private onEdit() rather than onEdit(int), because onEdit(int) would copy the
        // list entry again and discard the restored edits.
        onEdit();
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle state) {
    super.onSaveInstanceState(state);
    state.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
    if (dialogBinding != null) {
      // Page and index are saved only while a dialog is open, and onRestoreInstanceState reads
      // them only when IS_DIALOG_SHOWING is true.
      state.putString(START_PAGE, Utils.getNewGson().toJson(currentStartPage));
      state.putInt(EDIT_INDEX, editIndex);
    }
  }

  /**
   * Used by onEdit(int) and by state restore; it expects currentStartPage and editIndex to be set
   * already.
   */
  private void onEdit() {
    dialogBinding = DataBindingUtil.inflate(
        LayoutInflater.from(getContext()), R.layout.additional_start_page_dialog, null, false);
    dialogBinding.setStartPage(currentStartPage);
    new AlertDialog.Builder(getContext())
        .setTitle(R.string.edit_start_page)
        .setPositiveButton(android.R.string.ok, editStartPage)
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener(onDialogDismiss)
        .setView(dialogBinding.getRoot())
        .show();
  }
}
