/*
 * Binds the write-a-review layout, which has no variables and no observed fields. The constructor
 * finds the root scroll view by its slot and the other three views by id, and a bind pass only
 * clears the dirty mask.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WriteAReviewFragmentBindingImpl extends WriteAReviewFragmentBinding  {

    // Views
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    static {
        sIncludes = null;

            // Each id maps to a slot matching the constructor's casts: the rate-us image to 1, the
            // rate-us text to 2, and the checkbox to 3.
            sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.AppResources.id.google_play_rate_us, 1);
                sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.AppResources.id.rate_us, 2);
                sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.AppResources.id.never_show_again, 3);
    }

    public WriteAReviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at index 0 and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WriteAReviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
        // Zero local fields, since nothing here is observed.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.CheckBox) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ScrollView) bindings[0]
            );
        // Only the root's tag is cleared; the other three views are found by id.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag only keeps hasPendingBindings true until executeBindings runs.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, although nothing is stored; this binding holds no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No slots are registered, so every change notice returns false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view receives values, so clearing the mask is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
