/*
 * Sets the visibility of the dialog's RadioButton from the device API level. The constructor maps
 * three views: the LinearLayout root, the RadioButton, and the IndexedRadioGroup found by id.
 * invalidateAll then sets bit 0x1 and requests a rebind, and executeBindings takes and clears the
 * bits and applies the visibility when 0x1 was set. Nothing is observed, so only invalidateAll
 * starts a pass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarButtonTypeDialogBindingImpl extends ToolbarButtonTypeDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The group is found by its view id and stored at slot 2 of the mapped array, which the
        // constructor casts to IndexedRadioGroup.
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.AppResources.id.button_type, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RadioButton mboundView1;
    private long mDirtyFlags = -1L;

    public ToolbarButtonTypeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarButtonTypeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is registered, so onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup) bindings[2]
            );
        // Slots 0 and 1 are located through binding tags, which are cleared once each view is
        // captured.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag that executeBindings checks to apply visibility.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            if(Build.VERSION.SDK_INT >= 29) {
                dirtyFlags |= 0x4L;
            } else {
                dirtyFlags |= 0x2L;
            }
        }

        int mboundView1AndroidVisibilityGone = 0;

        // Example: on API 28 the value is VISIBLE, and on API 29 or later it is GONE. It depends
        // only on the running platform, so a repeated pass sets the same value.
        if ((dirtyFlags & 0x1L) != 0) {
            // hidden from API 29 on
            mboundView1AndroidVisibilityGone = ((Build.VERSION.SDK_INT) >= (29)) ? (View.GONE) : (View.VISIBLE);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.mboundView1.setVisibility(mboundView1AndroidVisibilityGone);
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
