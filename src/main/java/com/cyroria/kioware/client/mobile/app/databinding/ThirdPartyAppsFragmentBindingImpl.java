/*
 * Binds the default third-party apps layout, which has a single list column. It declares no
 * variables and observes no fields. Its dirty-flag logic only tracks the initial full pass, and
 * executeBindings writes nothing to the views.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class ThirdPartyAppsFragmentBindingImpl extends ThirdPartyAppsFragmentBinding  {

    /**
     * Views are found by id: list goes to slot 1 and install_apk to slot 2, while slot 0 holds the
     * root ScrollView.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.list, 1);
        sViewsWithIds.put(AppResources.id.install_apk, 2);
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

    public ThirdPartyAppsFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three slots: the root plus the two views mapped by id.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private ThirdPartyAppsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields are reserved. middleList and rightList are passed as null because no
        // slots are mapped for them here.
        super(bindingComponent, root, 0
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) null // middleList
            , (android.widget.LinearLayout) null // rightList
            , (ScrollView) bindings[0]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets the single full-rebind bit 0x1; hasPendingBindings stays true until the next
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
