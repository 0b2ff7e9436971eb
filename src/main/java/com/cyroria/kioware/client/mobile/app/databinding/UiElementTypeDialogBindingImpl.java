/*
 * Implements the element type dialog binding: the root LinearLayout and the IndexedRadioGroup are
 * mapped from the layout, and setVariable routes the element variable to setElement. One observed
 * field slot is declared, and a change report for slot 0 with BR._all sets dirty bit 0x1.
 * executeBindings only clears the dirty bits, so no view is updated from the element.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup;

public class UiElementTypeDialogBindingImpl extends UiElementTypeDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // element_type goes to slot 1, so bindings[1] is the radio group.
        sViewsWithIds.put(R.id.element_type, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public UiElementTypeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private UiElementTypeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which onFieldChange maps to onChangeElement.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2L); bit 0 is set by onChangeElement.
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
        if (BR.element == variableId) {
            setElement((DockedUIElement) variable);
        }
        else {
            // Any id other than BR.element is refused; for example, an unknown id returns false
            // and leaves mElement unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setElement(@Nullable DockedUIElement Element) {
        // Only stores the reference; no dirty bit is set and no rebind is requested here.
        this.mElement = Element;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeElement((com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement) object, fieldId);
        }
        return false;
    }
    private boolean onChangeElement(com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement Element, int fieldId) {
        // Only a whole-object change (BR._all) is reported as handled; a change to a single field
        // id returns false and marks nothing.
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
            // Clears every bit, including 0x1 from onChangeElement, without reading mElement.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): element
        flag 1 (0x2L): null
    flag mapping end*/
}
