/*
 * Connects a scroll-view-and-list layout to a KWCSettings variable, with the same view slots,
 * flags and callbacks as AddinSettingsFragmentBindingImpl. The constructor maps two views and
 * hands them to AddinSettingsFragmentBinding. invalidateAll and onChangeKwcsettings set dirty
 * bits, and executeBindings only clears them, because no view reads the variable.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public class AddinSettingsFragmentBindingW840dpImpl extends AddinSettingsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // addin_list is found by its id rather than by a binding tag, and goes into slot 1; the
        // tagged scroll view is slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addin_list, 1);
    }

    public AddinSettingsFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of two views, indexed as in sViewsWithIds plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AddinSettingsFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot (index 0) is reserved for kwcsettings; the casts must follow the
        // slot order produced by mapBindings.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (ScrollView) bindings[0]
            );
        // The mapping tag is removed and the root is tagged for this binding before invalidateAll
        // schedules the first pass.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit is 0x2; while any bit is set, hasPendingBindings reports
                // true.
                mDirtyFlags = 0x2L;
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
        // Returns false for unknown variable ids so the caller knows the variable does not belong
        // to this layout.
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // The reference is only stored; nothing is marked dirty and no rebind is requested.
        this.mKwcsettings = Kwcsettings;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // Only BR._all marks the object dirty (bit 0x1); any other property id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    synchronized(this) {
        // No view depends on the variable, so resetting the flags under the lock is all the pass
        // does.
        mDirtyFlags = 0;
    }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): null
    flag mapping end*/
}
