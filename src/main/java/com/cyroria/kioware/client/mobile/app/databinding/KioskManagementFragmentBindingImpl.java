/*
 * Connects a KWCSettings object to the kiosk management screen in both directions. A number picker
 * shows and edits the maximum server retries, and a switch shows and edits whether server commands
 * are enabled. Two inverse listeners copy view edits back into the settings, while executeBindings
 * pushes settings values into the views. Changes are recorded as bits in mDirtyFlags by
 * setKwcsettings, onChangeKwcsettings and invalidateAll. executeBindings takes and clears those
 * bits under the object lock and updates each view only when its mask overlaps them.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class KioskManagementFragmentBindingImpl extends KioskManagementFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // journals has an id but no binding expression; this entry puts it at slot 3 of the
        // bindings array.
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.journals, 3);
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
            // With no settings object bound, the picked value is dropped.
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
            // Likewise, the switch state is dropped when no settings object is bound.
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setServerCommandsEnabled(checked);
            }
        }
    };
    /**
     * Starts with every bit set, so pending bindings are reported before the constructor's
     * invalidateAll. The bits are: 0x1 for a replaced settings object or all properties changed,
     * 0x2 for a serverCommandsEnabled change, 0x4 for a maxServerRetries change, and 0x8 for a
     * full refresh.
     */
    private long mDirtyFlags = -1L;

    public KioskManagementFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are the root scroll view at 0, the switch at 1, the number picker at 2
        // and journals at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private KioskManagementFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        this.maxServerRetries.setTag(null);
        // The switch has no field in the base class, so this binding keeps its own reference.
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask that executeBindings tests, so assigning it subsumes
                // any older bits.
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
        // Only BR.kwcsettings is accepted; any other id returns false and changes nothing.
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
        // onFieldChange.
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
        // Properties other than the two bound ones return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing in one locked step means a change arriving during this pass sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int kwcsettingsMaxServerRetries = 0;
        boolean kwcsettingsServerCommandsEnabled = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x8 | 0x2 | 0x1. A serverCommandsEnabled change (0x2) rereads the flag, while
            // a maxServerRetries change alone does not, because 0x4 & 0xb is 0.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.serverCommandsEnabled
                        kwcsettingsServerCommandsEnabled = kwcsettings.getServerCommandsEnabled();
                    }
            }
            // 0xd is 0x8 | 0x4 | 0x1, so the retry count is reread on its own change, on a new
            // settings object, or on a full refresh. When the settings object is null, the
            // defaults 0 and false are what reach the views.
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
        // Listener and permission setup run only on a full refresh, because after construction 0x8
        // is set only by invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            KWNumberPickerPreference.setListener(this.maxServerRetries, maxServerRetriesvalueAttrChanged);
            KWSwitchPreference.setPermissionProperty(this.mboundView1, 4);
            KWSwitchPreference.setPermissionName(this.mboundView1,"android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
        }
        // Tested after the 0x8 block, so on a full refresh the switch's listener and permission
        // settings are applied before its checked state.
        if ((dirtyFlags & 0xbL) != 0) {
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsServerCommandsEnabled);
        }
    }
}
