/*
 * Binds an app list preference to the clearAppDataList of a KWCSettings object in both directions.
 * setKwcsettings and onChangeKwcsettings mark bits in mDirtyFlags and request a rebind, and
 * executeBindings then copies the settings list into the preference. Edits on the preference reach
 * mboundView1listAttrChanged, which reads the preference's list and stores it back through
 * setClearAppDataList. Flag reads and writes are made while holding the lock on this binding.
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

public class ClearAppDataFragmentBindingImpl extends ClearAppDataFragmentBinding {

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


            // Reads the preference's current list and, when a settings object is bound, hands it
            // to setClearAppDataList; with no settings object the change is dropped.
            java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry> mboundView1GetList0 = KWListPreference.getList(mboundView1);

            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {






                kwcsettings.setClearAppDataList(((java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry>) (mboundView1GetList0)));
            }
        }
    };
    /**
     * Bits: 0x1 means the settings object was replaced or all its fields changed, 0x2
     * clearAppDataList changed, and 0x4 a full invalidation. The constructor's call to
     * invalidateAll overwrites this all-ones start value with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ClearAppDataFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the scroll view and index 1 the app list preference.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ClearAppDataFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, used for the settings object.
        super(bindingComponent, root, 1
            , (ScrollView) bindings[0]
            );
        this.mboundView1 = (AppListPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, and it lies in both masks of executeBindings, so the next pass
                // sets the list and attaches the listener.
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
        // Any other variable id returns false and changes nothing.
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
        // Registers the new object in slot 0 so its property changes arrive at onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 falls inside the 0x7 mask, so the next pass reloads the list from the new
            // object, or sets null if none is bound.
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
        // A BR._all notice counts as a replaced object; unknown field ids return false, so no
        // rebind follows.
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
            // Copy and clear under the lock, so changes made during this pass leave bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.AppAclEntry> kwcsettingsGetList1 = null;
        KWCSettings kwcsettings = mKwcsettings;

        // 0x7 covers every bit, so any dirty state reloads the list. For example, flags 0x2 give
        // 0x7 & 0x2 = 0x2, so the list is read and set.
        if ((dirtyFlags & 0x7L) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.getClearAppDataList()
                    kwcsettingsGetList1 = kwcsettings.getClearAppDataList();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            KWListPreference.setList(this.mboundView1, kwcsettingsGetList1);
        }
        // The listener is attached only after a full invalidation, not on each list update.
        if ((dirtyFlags & 0x4L) != 0) {

            KWListPreference.setListener(this.mboundView1, mboundView1listAttrChanged);
        }
    }
}
