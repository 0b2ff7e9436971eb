/*
 * Ties the same BluetoothListPreference and ScrollView to the bluetoothDevices list of a
 * KWCSettings, using the same flags and order of steps as BluetoothDeviceFragmentBindingImpl.
 * Setting the settings object or receiving its notifications marks dirty bits and requests a
 * rebind. executeBindings snapshots the bits, reads the list when any bit is set and pushes it
 * into the preference with KWListPreference.setList. Edits in the preference travel back through
 * an InverseBindingListener into setBluetoothDevices, and that listener is hooked up only on a
 * full refresh.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

public class BluetoothDeviceFragmentBindingW840dpImpl extends BluetoothDeviceFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, the constructor takes the ScrollView root from slot 0 and the
        // preference from slot 1, out of 2 slots.
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener bluetoothListlistAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWCSettings.bluetoothDevices
            //         is KWCSettings.setBluetoothDevices(list1)
            java.util.ArrayList list1 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(bluetoothList);
            // KWCSettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcSettings = mKwcsettings;
            // KWCSettings != null
            boolean kwcSettingsJavaLangObjectNull = false;



            kwcSettingsJavaLangObjectNull = (kwcSettings) != (null);
            if (kwcSettingsJavaLangObjectNull) {


                kwcSettings.setBluetoothDevices(list1);
            }
        }
    };

    public BluetoothDeviceFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BluetoothDeviceFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, number 0, is reserved for the settings object registered in
        // setKwcsettings.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothListPreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        this.bluetoothList.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that reattaches the listener, so invalidateAll is what hooks
                // the preference up after construction.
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
        // Generic variable setting accepts only BR.kwcsettings and reports false for anything
        // else.
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Rebinds slot 0 to the new settings object, so notifications from the old one stop
        // arriving here. A null argument leaves the slot empty.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0 lies inside the 0x7 mask, so a new settings object always causes the list to
            // be read again.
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
        // A whole-object change maps to bit 0 and a bluetoothDevices change to bit 1. An unrelated
        // property returns false, so no rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.bluetoothDevices) {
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
            // The snapshot is taken and cleared under the lock, so updates that race with this
            // pass are kept for the next one.
            mDirtyFlags = 0;
        }
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        java.util.ArrayList kwcsettingsBluetoothDevices = null;

        // Any of the three bits triggers the read. If mKwcsettings is null,
        // kwcsettingsBluetoothDevices stays null and that null reaches setList.
        if ((dirtyFlags & 0x7L) != 0) {



                if (kwcsettings != null) {
                    // read KWCSettings.bluetoothDevices
                    kwcsettingsBluetoothDevices = kwcsettings.getBluetoothDevices();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.bluetoothList, kwcsettingsBluetoothDevices);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs when bit 2 is set. A list-only change (0x2 & 0x4 is 0) skips it, so the
            // listener is not attached again.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.bluetoothList, bluetoothListlistAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.bluetoothDevices
        flag 2 (0x4L): null
    flag mapping end*/
}
