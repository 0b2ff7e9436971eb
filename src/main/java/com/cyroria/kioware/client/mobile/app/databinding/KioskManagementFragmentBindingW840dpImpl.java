/*
 * Couples a KWCSettings object with the kiosk management views. The max server retries value
 * drives a number picker, and the server commands flag drives a switch, and edits in either view
 * flow back into the settings through an inverse listener. setKwcsettings, onChangeKwcsettings and
 * invalidateAll mark pending work as bits in mDirtyFlags and request a rebind. executeBindings
 * consumes those bits atomically and refreshes each view only when its own mask matches.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class KioskManagementFragmentBindingW840dpImpl extends KioskManagementFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // journals is found by its id alone and lands in bindings slot 3.
        sViewsWithIds.put(R.id.journals, 3);
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    // listeners
    private InverseBindingListener maxServerRetriesvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValue(maxServerRetries)
            //         is KWNumberPickerPreference.setValue(maxServerRetries, int)
            int value = KWNumberPickerPreference.getValue(maxServerRetries);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setMaxServerRetries(value)
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // A picker edit made while no settings object is bound is discarded.
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setMaxServerRetries(value);
            }
        }
    };
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView1)
            //         is KWSwitchPreference.setChecked(mboundView1, boolean)
            boolean checked = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings.setServerCommandsEnabled(checked)
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // A switch edit made while no settings object is bound is discarded.
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setServerCommandsEnabled(checked);
            }
        }
    };
    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x8.
     * Afterwards, 0x1 marks a new settings object or all properties changed, 0x2
     * serverCommandsEnabled, 0x4 maxServerRetries, and 0x8 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public KioskManagementFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the array of four mapped views: scroll view, switch, number picker and journals.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private KioskManagementFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (KWPreference) bindings[3]
            , (KWNumberPickerPreference) bindings[2]
            , (ScrollView) bindings[0]
            );
            this.maxServerRetries.setTag(null);
        // The switch is not exposed by the base class, so it is read from slot 1 and stored here.
        this.mboundView1 = (KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because 0x8 overlaps 0xf, 0xb, 0xd and 0x8, replacing the bits loses nothing.
                mDirtyFlags = 0x8L;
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
        // serverCommandsEnabled changed
        else if (fieldId == BR.serverCommandsEnabled) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // maxServerRetries changed
        else if (fieldId == BR.maxServerRetries) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other property of the settings returns false and leaves the views untouched.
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
        int kwcsettingsMaxServerRetries = 0;
        boolean kwcsettingsServerCommandsEnabled = false;
        KWCSettings kwcsettings = mKwcsettings;

        if ((dirtyFlags & 0xfL) != 0) {


            // For example, a serverCommandsEnabled change leaves 0x2. Since 0x2 & 0xb is 2, the
            // flag is reread, and since 0x2 & 0xd is 0, the picker is skipped.
            if ((dirtyFlags & 0xbL) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.serverCommandsEnabled
                    kwcsettingsServerCommandsEnabled = kwcsettings.getServerCommandsEnabled();
                }
            }
            // The retry count is reread for bit 0x4, 0x1 or 0x8. With no settings object, 0 is
            // pushed to the picker.
            if ((dirtyFlags & 0xdL) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.maxServerRetries
                    kwcsettingsMaxServerRetries = kwcsettings.getMaxServerRetries();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            KWNumberPickerPreference.setValue(this.maxServerRetries, kwcsettingsMaxServerRetries);
        }
        // Runs only on a full refresh, so listeners and permission settings are attached once
        // rather than on every value change.
        if ((dirtyFlags & 0x8L) != 0) {
            KWNumberPickerPreference.setListener(this.maxServerRetries, maxServerRetriesvalueAttrChanged);
            KWSwitchPreference.setPermissionProperty(this.mboundView1, 4);
            KWSwitchPreference.setPermissionName(this.mboundView1,"android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
        }
        // On a full refresh this follows the listener setup above, so the switch is configured
        // before its checked state is set.
        if ((dirtyFlags & 0xbL) != 0) {
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsServerCommandsEnabled);
        }
    }
}
