/*
 * Concrete binding for a list dialog entry that has no variables or expressions. Its dirty flags
 * only record that a binding pass is due, and executeBindings just clears them. The constructor
 * gathers the views through mapBindings, hands icon and title to the base class, records this
 * binding on the root and schedules the first pass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class ListDialogEntryBindingImpl extends ListDialogEntryBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // mapBindings puts the root at slot 0 and these ids at slots 1 and 2, so it is asked for 3
    // slots below.
    sViewsWithIds.put(AppResources.id.icon, 1);
    sViewsWithIds.put(AppResources.id.title, 2);
  }

  // views
  private final LinearLayout mboundView0;

  // Control Flags
  private long mDirtyFlags = -1L;
  // End Control Flags

  public ListDialogEntryBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ListDialogEntryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageView) bindings[1]
      , (TextView) bindings[2]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough because nothing is bound separately; requestRebind queues
      // executeBindings.
      mDirtyFlags = 1L;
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
    boolean variableSet = true;
      // No variables are declared, so every id is answered with true and nothing is stored.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
      // No observables are registered, so no field change ever asks for a rebind.
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to copy into the views, so the pass only clears the pending flag.
      mDirtyFlags = 0L;
    }
  }
}
