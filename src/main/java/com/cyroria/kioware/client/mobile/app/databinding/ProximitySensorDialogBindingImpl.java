/*
 * Wires the proximity sensor dialog's views: the root LinearLayout is slot 0 and four views found
 * by id fill slots 1–4, which the constructor hands to the parent in field order. With no
 * variables or observables, the remaining methods only set, clear or report the one dirty bit that
 * invalidateAll raises.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class ProximitySensorDialogBindingImpl extends ProximitySensorDialogBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers are positions in the array from mapBindings; slot 0 is left for the root.
    sViewsWithIds.put(AppResources.id.message, 1);
    sViewsWithIds.put(AppResources.id.sensitivity_readout, 2);
    sViewsWithIds.put(AppResources.id.sensitivity_slider, 3);
    sViewsWithIds.put(AppResources.id.current_value, 4);
  }
  // views
  private final LinearLayout mboundView0;

  public ProximitySensorDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots: the root plus the four id-listed views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ProximitySensorDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Here 0 is the observable slot count; the indexes reorder the array, e.g. slot 4 goes to
    // currentValue and slot 3 to the SeekBar.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.SeekBar) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit, 0x1, stands for the whole layout.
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
  public boolean setVariable(int variableId, Object variable)  {
    // Returns true for any id and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    // Only clears the flag, so hasPendingBindings turns false; no view is touched.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
