/*
 * Binds the samsung_support_na layout with no variables and no observed fields, following the same
 * steps as the other implementation of SamsungSupportNaBinding. The constructor collects the
 * ScrollView and the preference, then calls invalidateAll. executeBindings only resets dirtyFlags,
 * so after a pass hasPendingBindings reports false until invalidateAll runs again.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class SamsungSupportNaBindingW840dpImpl extends SamsungSupportNaBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 receives the preference found by the sds_not_installed id; slot 0 is the root.
        sViewsWithIds.put(AppResources.id.sds_not_installed, 1);
    }
    /**
     * Nonzero at first, then replaced with 0x1 by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;
    public SamsungSupportNaBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SamsungSupportNaBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has no slot to handle and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[1]
            );
        // The preference needs no tag reset since it was found through sViewsWithIds.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is updated; the pass only marks the binding as up to date.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
