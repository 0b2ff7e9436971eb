/*
 * Connects the passcode_dialog views when the layout has no data expressions. The constructor
 * finds the root layout and the two text fields, and each rebind pass only clears the dirty flags.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class PasscodeDialogBindingImpl extends PasscodeDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // passcode is placed at index 1 and confirm_passcode at index 2, both found by id rather than
    // by binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.id.passcode, 1);
    sViewsWithIds.put(AppResources.id.confirm_passcode, 2);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  // StateFields
  private long mDirtyFlags = -1L;

  public PasscodeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots are filled: the tagged root at index 0 and the two id-mapped fields at 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PasscodeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index 2 (confirm_passcode) goes first and index 1 (passcode) second, matching the base
    // constructor's parameter order.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's binding tag leaves its tag slot free.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit covers the single state this binding tracks, and it is cleared on the next pass.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so the passed value is kept nowhere.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No slots are observed, so every call returns false and triggers no rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Zeroing the flags is the whole pass, because no view takes a bound value.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
