/*
 * Holds views for the duration dialog without any data binding. It binds no variables and observes
 * no fields, so the dirty-flag cycle only schedules a pass that clears the flags. The constructor
 * locates the root LinearLayout and the three pickers, then hands the pickers to the superclass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class DurationDialogBindingImpl extends DurationDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The picker ids fill binding slots 1 to 3; slot 0 is the root LinearLayout.
        sViewsWithIds.put(AppResources.id.days_picker, 1);
        sViewsWithIds.put(AppResources.id.hours_picker, 2);
        sViewsWithIds.put(AppResources.id.minutes_picker, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // Dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public DurationDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DurationDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.NumberPicker) bindings[1]
            , (android.widget.NumberPicker) bindings[2]
            , (android.widget.NumberPicker) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it marks a pass as pending.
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
        // Returns true for any variable id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no notification ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing needs to be pushed to the views, so a pass only clears the pending bit; after
        // it, hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
