/*
 * Binds a ToolbarStyle element to the same views as ToolbarStyleFragmentBindingImpl, with
 * identical logic: styleList shows the type, attributeValue shows the detail, and a ScrollView is
 * the root. Model-side changes set bits in mDirtyFlags (flag 0 for a new element, 1 for type, 2
 * for detail, 3 for a full invalidation), and executeBindings clears them and updates only what
 * they cover. User edits come back through two InverseBindingListeners that executeBindings
 * registers once, and those listeners write into the current element.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarStyle;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public class ToolbarStyleFragmentBindingW840dpImpl extends ToolbarStyleFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ToolbarStyleFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array holds 3 views: 0 the ScrollView root, 1 styleList, 2 attributeValue.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * mDirtyFlags and the two listeners are field initializers and run before this body.
     * invalidateAll therefore overwrites the all-ones start value with 0x8, and the listeners are
     * ready when executeBindings needs them.
     */
    private ToolbarStyleFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observable slot, index 0, for the element.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            );
        this.attributeValue.setTag(null);
        this.scrollView.setTag(null);
        this.styleList.setTag(null);
        setRootTag(root);
        // invalidate any stale bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only flag 3 is enough: it belongs to both text masks and alone triggers
            // listener registration.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any flagged change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns false for every id except BR.element.
            if (BR.element == variableId) {
                setElement((ToolbarStyle) variable);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setElement(@Nullable ToolbarStyle Element) {
        // Observation slot 0 follows the new element, so later property changes on it reach
        // onFieldChange.
        updateRegistration(0, Element);
        this.mElement = Element;
        synchronized(this) {
            // A new element affects both strings; 0x1 is part of both 0xd and 0xb.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.element);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeElement((ToolbarStyle) object, fieldId);
        }
        return false;
    }
    private boolean onChangeElement(ToolbarStyle ElementObj, int fieldId) {
        // BR._all is treated as a whole new element, type and detail each flag only themselves,
        // and unknown properties return false so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        else if (fieldId == BR.type) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        else if (fieldId == BR.detail) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under the lock keeps a change flagged mid-update for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ElementgetDetail = null;
        java.lang.String ElementgetType = null;
        ToolbarStyle element = mElement;

        // Mask 0xd (flags 0, 2, 3) selects the detail read and mask 0xb (flags 0, 1, 3) the type
        // read. For example, after setElement the flags are 0x1, which lies in both masks, so both
        // fields are rewritten.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0) {
                    // Without an element both strings remain null and are passed to setText as
                    // null.
                    if (element != null) {
                        // read Element.detail
                        ElementgetDetail = element.getDetail();
                    }
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (element != null) {
                        // read Element.type
                        ElementgetType = element.getType();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            KWEditTextPreference.setText(this.attributeValue, ElementgetDetail);
        }
        // Only a full invalidation sets flag 3, so the listeners are registered once rather than
        // on each change.
        if ((dirtyFlags & 0x8L) != 0) {
            KWEditTextPreference.setListener(this.attributeValue, attributeValuetextAttrChanged);
            KWEditTextPreference.setListener(this.styleList, styleListtextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            KWEditTextPreference.setText(this.styleList, ElementgetType);
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener attributeValuetextAttrChanged = new InverseBindingListener() {
        // Runs when attributeValue's text changes and writes it to the element's detail, but only
        // if an element is present.
        @Override
        public void onChange() {
            // Inverse of Element.detail
            //         is Element.setDetail((String) callbackArg_0)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(attributeValue);
            // localize variables for thread safety
            // Element != null
            boolean ElementJavaLangObjectNull = false;
            // Element
            ToolbarStyle element = mElement;

            // The local copy of mElement keeps the null check and the setDetail call on the same
            // object, even if setElement runs concurrently.
            ElementJavaLangObjectNull = (element) != (null);
            if (ElementJavaLangObjectNull) {
                element.setDetail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same as the attributeValue listener, for styleList and setType.
     */
    private InverseBindingListener styleListtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Element.type
            //         is Element.setType((String) callbackArg_0)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(styleList);
            // localize variables for thread safety
            // Element != null
            boolean ElementJavaLangObjectNull = false;
            // Element
            ToolbarStyle element = mElement;

            ElementJavaLangObjectNull = (element) != (null);
            if (ElementJavaLangObjectNull) {
                element.setType(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): element
        flag 1 (0x2L): element.type
        flag 2 (0x4L): element.detail
        flag 3 (0x8L): null
    flag mapping end*/
}
