/*
 * Concrete binding for a list item with no bound variables. Its dirty flags only say a pass is
 * due, and executeBindings clears them without touching any view. Construction maps the views,
 * passes the four child views to the base class, records this binding on the root and schedules
 * the first pass.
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

public class ListItemBindingImpl extends ListItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.id.icon, 1);
    sViewsWithIds.put(AppResources.id.title, 2);
    sViewsWithIds.put(AppResources.id.edit_button, 3);
    // Slot 0 is the root LinearLayout, so four ids need the array of 5 asked for below.
    sViewsWithIds.put(AppResources.id.delete_button, 4);
  }

  // views
  private final LinearLayout mboundView0;

  // Control Flags
  private long mDirtyFlags = -1L;
  // End Control Flags

  public ListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Order follows the base constructor: slot 4 is deleteButton, 3 editButton, 1 icon, 2 title;
    // changing the map above means changing these indexes too.
    super(bindingComponent, root, 0
      , (ImageView) bindings[4]
      , (ImageView) bindings[3]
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
      // A single bit marks a pass as due; requestRebind queues executeBindings.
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so no field change ever triggers a rebind.
    switch (localFieldId) {
        default:
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound to any view, so the pass only clears the pending flag.
      mDirtyFlags = 0L;
    }
  }
}
