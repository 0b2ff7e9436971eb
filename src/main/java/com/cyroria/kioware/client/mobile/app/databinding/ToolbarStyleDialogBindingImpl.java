/*
 * Keeps a ToolbarStyle's detail and type strings in sync, both ways, with the detail and type
 * EditTexts of a dialog whose root is a LinearLayout. Changes from the model are recorded as bits
 * in mDirtyFlags: setStyle, notifications from the observed style (through onFieldChange and
 * onChangeStyle) and invalidateAll each set a bit and request a rebind. executeBindings later
 * takes and clears those bits and writes only the texts they cover. Changes from the views go
 * through two InverseBindingListeners, which executeBindings attaches as text watchers and which
 * copy the edited text into whatever style is current.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarStyle;

public class ToolbarStyleDialogBindingImpl extends ToolbarStyleDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener detailandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each edit of the detail EditText once executeBindings has attached this
        // listener. It stores the view's text as the style's detail. mStyle is copied to a local
        // before the null check, so a concurrent setStyle(null) cannot clear it between the check
        // and the call.
        @Override
        public void onChange() {
            // Inverse of style.detail
            //         is style.setDetail((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(detail);
            // localize variables for thread safety
            ToolbarStyle style = mStyle;
            if (style != null) {
                style.setDetail(callbackArg_0);
            }
        }
    };
    /**
     * Works the same way as the detail listener, but for the type EditText, writing through
     * setType.
     */
    private InverseBindingListener typeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of style.type
            //         is style.setType((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(type);
            // localize variables for thread safety
            ToolbarStyle style = mStyle;
            if (style != null) {
                style.setType(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings gathers the layout's 3 bound views into an array: index 0 is the root
     * LinearLayout, 1 the type EditText and 2 the detail EditText, which is the order the casts in
     * the next constructor rely on.
     */
    public ToolbarStyleDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarStyleDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the style registered by setStyle.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        // The tags mapBindings used to find these views are cleared now that the views are held in
        // fields.
        this.detail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.type.setTag(null);
        setRootTag(root);
        // invalidate any stale bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only flag 3 is set, but it is part of both text masks, 0xd and 0xb. The next
            // executeBindings therefore rewrites both texts and also attaches the watchers, which
            // only flag 3 triggers.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet applied a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only BR.style is recognised; any other id returns false to tell the caller nothing
            // was set.
            if (BR.style == variableId) {
                setStyle((ToolbarStyle) variable);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setStyle(@Nullable ToolbarStyle Style) {
        // Moves the observer in slot 0 from the previous style to this one, so the new style's
        // property notifications reach onFieldChange.
        updateRegistration(0, Style);
        this.mStyle = Style;
        synchronized(this) {
            // Flag 0 stands for a whole new style; 0x1 lies in both 0xd and 0xb, so both texts are
            // refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStyle((ToolbarStyle) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStyle(ToolbarStyle StyleObj, int fieldId) {
        // BR._all means any property may have changed, so it is handled like a new style. A type
        // or detail change sets only its own bit. Any other property returns false, so no rebind
        // is requested.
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
            // The flags are read and cleared together under the lock. A change flagged while the
            // views are being updated below sets a new bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String StylegetDetail = null;
        java.lang.String StylegetType = null;
        ToolbarStyle style = mStyle;

        // 0xf covers all four flags. Detail is read when flag 0, 2 or 3 is set (0xd), and type
        // when flag 0, 1 or 3 is set (0xb). For example, a type-only notification leaves 0x2: 0x2
        // & 0xd is 0, so the detail EditText is left alone, while 0x2 & 0xb selects the type
        // update.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0) {
                    // With no style, both strings stay null and null is what gets passed to the
                    // EditTexts.
                    if (style != null) {
                        // read style.detail
                        StylegetDetail = style.getDetail();
                    }
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (style != null) {
                        // read style.type
                        StylegetType = style.getType();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.detail, StylegetDetail);
        }
        // Watchers are attached only on the flag-3 pass after invalidateAll, not again on every
        // property change.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.detail, null, null, null, detailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.type, null, null, null, typeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.type, StylegetType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): style.type
        flag 2 (0x4L): style.detail
        flag 3 (0x8L): null
    flag mapping end*/
}
