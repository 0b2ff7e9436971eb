/*
 * Binds a KWCSettings object to the wedges list preference in both directions. executeBindings
 * pushes the settings' keyboard wedge list into the view, and an inverse listener writes the
 * view's list back into the settings. setKwcsettings, onChangeKwcsettings and invalidateAll record
 * each change as a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits under the object lock and updates only what they cover.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;

import java.util.ArrayList;

public class KeyboardWedgeFragmentBindingImpl extends KeyboardWedgeFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // connected_devices has an id but no binding expression; this entry places it at slot 2 of
        // the bindings array that is passed to the base class.
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.connected_devices, 2);
    }
    // listeners
    private InverseBindingListener wedgeslistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWListPreference.getList(wedges)
            //         is KWListPreference.setList(wedges, ArrayList)
            ArrayList list = KWListPreference.getList(wedges);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings.setKeyboardWedgeList(list)
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // With no settings object bound, the list read from the view is discarded.
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKeyboardWedgeList(list);
            }
        }
    };
    /**
     * Starts with every bit set, so pending bindings are reported even before the constructor's
     * invalidateAll runs. The bits are: 0x1 for a replaced settings object or all its properties
     * changed, 0x2 for a keyboardWedgeList change, and 0x4 for a full refresh.
     */
    private long mDirtyFlags = -1L;

    public KeyboardWedgeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are the root scroll view at 0, the wedges preference at 1 and
        // connected_devices at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private KeyboardWedgeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[2]
            , (ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KeyboardWedgeListPreference) bindings[1]
            );
        this.scrollView.setTag(null);
        this.wedges.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x4 falls inside every mask that
                // executeBindings tests, so older bits would add nothing.
                mDirtyFlags = 0x4L;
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
        // variable id of kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings) {
        // Moves observation at local field 0 to the new object, so its property changes reach
        // onFieldChange and the old object's no longer do.
        updateRegistration(0, kwcsettings);
        this.mKwcsettings = kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // 0: all properties changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // keyboardWedgeList changed
        else if (fieldId == BR.keyboardWedgeList) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other property returns false and causes no rebind, since this layout reads only
        // keyboardWedgeList.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that arrives during this
        // pass sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        java.util.ArrayList kwcsettingsKeyboardWedgeList = null;

        // 0x7 covers every bit. With a null settings object the list stays null, and null is
        // handed to the view.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.keyboardWedgeList
                        kwcsettingsKeyboardWedgeList = kwcsettings.getKeyboardWedgeList();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            KWListPreference.setList(this.wedges, kwcsettingsKeyboardWedgeList);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only a full refresh attaches the listener. setKwcsettings alone leaves 0x1, and 0x1
            // & 0x4 is 0, so the listener attached earlier stays in place.
            KWListPreference.setListener(this.wedges, wedgeslistAttrChanged);
        }
    }
}
