/*
 * Keeps an app list preference and the clearAppDataList of a KWCSettings object in step. Changes
 * to the settings object set bits in mDirtyFlags, and executeBindings then pushes the list into
 * the preference. The preference's list listener sends edits back through setClearAppDataList. The
 * listener is attached on the pass that follows invalidateAll, and each flag update is made under
 * the lock on this binding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;

public class ClearAppDataFragmentBindingW840dpImpl extends ClearAppDataFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final AppListPreference mboundView1;
    // listeners
    @Nullable
    private InverseBindingListener mboundView1listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {


            // On an edit, takes the preference's current list and stores it on the settings
            // object, provided one is bound; otherwise the edit is not kept.
            java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry> mboundView1GetList0 = KWListPreference.getList(mboundView1);

            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            KWCSettings kwcsettings = mKwcsettings;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {






                kwcsettings.setClearAppDataList(((java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry>) (mboundView1GetList0)));
            }
        }
    };
    /**
     * Bit 0x1 marks a new settings object or a BR._all change, 0x2 a clearAppDataList change, and
     * 0x4 a full invalidation. The all-ones start value is overwritten with 0x4 by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ClearAppDataFragmentBindingW840dpImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 of the mapped views is the scroll view and index 1 the app list preference; the
        // casts below rely on this.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ClearAppDataFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ScrollView) bindings[0]
            );
        this.mboundView1 = (AppListPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Called after both view fields are assigned, since the pass it schedules uses them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both 0x7 and 0x4, so the following pass both fills the list and
                // attaches the listener.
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
        // Returns false for any variable id other than kwcsettings.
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
        // Slot 0 now observes the new object, so its property changes are routed to onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Setting 0x1 makes the next pass read the list again; with null bound, the preference
            // receives null.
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
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // BR._all is handled like a new object; any field id not matched returns false, and no
        // rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.clearAppDataList) {
            // clearAppDataList
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step keeps bits set by concurrent
            // changes for the following pass.
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry> kwcsettingsGetList1 = null;
        KWCSettings kwcsettings = mKwcsettings;

        // Any of the three bits selects this branch. For example, flags 0x1 give 0x7 & 0x1 = 0x1,
        // so the list is fetched from the current settings object.
        if ((dirtyFlags & 0x7L) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.getClearAppDataList()
                    kwcsettingsGetList1 = kwcsettings.getClearAppDataList();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            KWListPreference.setList(this.mboundView1, kwcsettingsGetList1);
        }
        // Reached only on a full invalidation, so the listener is not re-attached on ordinary
        // updates.
        if ((dirtyFlags & 0x4L) != 0) {

            KWListPreference.setListener(this.mboundView1, mboundView1listAttrChanged);
        }
    }
}
