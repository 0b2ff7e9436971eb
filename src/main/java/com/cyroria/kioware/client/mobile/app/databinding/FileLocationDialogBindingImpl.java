/*
 * Concrete binding for the file location dialog that has no variables and no observed fields. It
 * only finds the five option rows by id, plus the FrameLayout root, and passes the rows to the
 * base class. setVariable returns true for any id without storing anything, onFieldChange never
 * reports a change, and executeBindings only clears the pending flag.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class FileLocationDialogBindingImpl extends FileLocationDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to bindings-array slots; mapBindings stores each view found under an id at
        // that slot. Example: list goes to slot 1, which the constructor passes as the second base
        // parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.google_drive, 2);
        sViewsWithIds.put(AppResources.id.list, 1);
        sViewsWithIds.put(AppResources.id.local_file, 3);
        sViewsWithIds.put(AppResources.id.managed_config, 5);
        sViewsWithIds.put(AppResources.id.url, 4);
    }
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FileLocationDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 for the root FrameLayout and 1 to 5 for the option rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FileLocationDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: nothing in this binding is watched for changes.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[4]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag bit. It just keeps hasPendingBindings true until executeBindings
                // clears it.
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
        // Returns true for any variableId and ignores the value, so a caller is never told the
        // variable is unknown.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
