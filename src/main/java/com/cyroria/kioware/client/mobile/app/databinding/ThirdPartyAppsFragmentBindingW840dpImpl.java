/*
 * Binds the wide third-party apps layout, which spreads the list over three column containers.
 * Like the narrow variant, it declares no variables and observes nothing. Its only work is mapping
 * five views and clearing the initial full-rebind bit on the first pass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class ThirdPartyAppsFragmentBindingW840dpImpl extends ThirdPartyAppsFragmentBinding  {

    /**
     * Ids map to slots as follows: list to 1, middle_list to 2, right_list to 3 and install_apk to
     * 4. Slot 0 is the root ScrollView.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.list, 1);
        sViewsWithIds.put(AppResources.id.middle_list, 2);
        sViewsWithIds.put(AppResources.id.right_list, 3);
        sViewsWithIds.put(AppResources.id.install_apk, 4);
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

    public ThirdPartyAppsFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root plus the four views mapped by id, so all three column fields are
        // filled from the layout.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private ThirdPartyAppsFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (ScrollView) bindings[0]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 until the first executeBindings.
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
