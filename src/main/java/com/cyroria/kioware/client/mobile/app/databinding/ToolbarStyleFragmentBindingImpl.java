/*
 * Keeps the type and detail strings of a ToolbarStyle element in sync, both ways, with the
 * styleList and attributeValue KWEditTextPreference views of a fragment whose root is a
 * ScrollView. setElement, property notifications from the observed element and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings then clears those bits and pushes only
 * the affected strings through KWEditTextPreference.setText. On the first pass it also registers
 * two InverseBindingListeners, which read a view's text back with KWEditTextPreference.getText and
 * store it on the current element.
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

public class ToolbarStyleFragmentBindingImpl extends ToolbarStyleFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mapBindings collects 3 views: index 0 the root ScrollView, 1 styleList and 2 attributeValue,
     * matching the casts in the next constructor.
     */
    public ToolbarStyleFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Field initializers, including the all-ones mDirtyFlags and both listeners declared further
     * down, run before this body. So invalidateAll's 0x8 replaces the initial value, and the
     * listeners exist by the time executeBindings registers them.
     */
    private ToolbarStyleFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot; slot 0 watches the element passed to setElement.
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
            // Flag 3 lies in both text masks (0xd and 0xb) and is the only flag that registers the
            // listeners, so a full invalidation refreshes everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has consumed every flagged change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only BR.element is handled; any other id reports false.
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
        // Re-points observation slot 0 at the new element, so its notifications arrive in
        // onFieldChange.
        updateRegistration(0, Element);
        this.mElement = Element;
        synchronized(this) {
            // Flag 0 marks a replaced element and dirties both texts.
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
        // BR._all counts as a replaced element. type and detail each set their own bit. Other
        // properties return false and cause no rebind.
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
            // Taking and clearing the flags under one lock means a change flagged during the
            // updates below waits for the next pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ElementgetDetail = null;
        java.lang.String ElementgetType = null;
        ToolbarStyle element = mElement;

        // detail is read for flags 0, 2 or 3 (mask 0xd) and type for flags 0, 1 or 3 (mask 0xb).
        // For example, a detail-only notification leaves 0x4: 0x4 & 0xb is 0, so styleList keeps
        // its text and only attributeValue is written.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0) {
                    // A null element leaves both strings null, and null is what setText receives.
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
        // Registered only on the flag-3 pass, so a property change does not register them again.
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
        // Called when attributeValue's text changes; the text is stored as the element's detail,
        // and nothing happens while no element is set.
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

            // mElement is copied to a local first, so a concurrent setElement(null) cannot clear
            // it between this check and the setDetail call.
            ElementJavaLangObjectNull = (element) != (null);
            if (ElementJavaLangObjectNull) {
                element.setDetail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Mirror of the attributeValue listener: styleList's text is stored through setType when an
     * element is present.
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
