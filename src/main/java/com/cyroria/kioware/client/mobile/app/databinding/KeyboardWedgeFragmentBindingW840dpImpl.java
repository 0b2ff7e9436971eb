/*
 * Keeps a KWCSettings object and the wedges list preference in sync. On each rebind the settings'
 * keyboard wedge list is copied into the view, and the inverse listener copies edits made in the
 * view back into the settings. Pending work lives as bits in mDirtyFlags, raised by
 * setKwcsettings, onChangeKwcsettings and invalidateAll. Each of these also requests a rebind, and
 * executeBindings consumes the bits atomically before touching the view.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KeyboardWedgeListPreference;

import java.util.ArrayList;

public class KeyboardWedgeFragmentBindingW840dpImpl extends KeyboardWedgeFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // connected_devices is located by its id alone and lands in bindings slot 2.
        sViewsWithIds.put(R.id.connected_devices, 2);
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
            // A view edit made while no settings object is bound is dropped.
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setKeyboardWedgeList(list);
            }
        }
    };
    /**
     * -1 sets all bits until the constructor's invalidateAll replaces them with 0x4. Afterwards,
     * 0x1 marks a new settings object or all properties changed, 0x2 a keyboardWedgeList change,
     * and 0x4 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public KeyboardWedgeFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the array of three mapped views: scroll view, wedges preference and
        // connected_devices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private KeyboardWedgeFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (KWOptionsPreference) bindings[2]
            , (ScrollView) bindings[0]
            , (KeyboardWedgeListPreference) bindings[1]
            );
        this.scrollView.setTag(null);
            this.wedges.setTag(null);
            setRootTag(root);
            // Queues the first executeBindings, which fills the list and attaches the inverse
            // listener together.
            invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overlaps both 0x7 and 0x4, the only masks tested, so replacing the bits
                // loses nothing.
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
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings kwcsettings) {
        // Switches observation at local field 0 to the new settings, so their property
        // notifications come through onFieldChange.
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
                return onChangeKwcsettings((KWCSettings) object, fieldId);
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
        // Properties other than keyboardWedgeList return false and leave the view alone.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a concurrent change either lands in this
        // snapshot or sets bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KWCSettings kwcsettings = mKwcsettings;
        ArrayList kwcsettingsKeyboardWedgeList = null;

        // Any pending bit rereads the list. With no settings object, null is passed to setList.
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
            // The listener is attached only on a full refresh. A plain setKwcsettings leaves 0x1,
            // which misses mask 0x4.
            KWListPreference.setListener(this.wedges, wedgeslistAttrChanged);
        }
    }
}
