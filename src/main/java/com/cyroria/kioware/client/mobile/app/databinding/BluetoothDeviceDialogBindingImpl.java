/*
 * Keeps the Bluetooth device dialog and one BluetoothDeviceInfo in step in both directions.
 * setDevice, and alias or secureComm notifications from the device, set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock, reads only
 * the properties whose bits are set, and writes them into the EditText and CheckBox. User edits
 * flow back through two InverseBindingListeners that copy the widget value into the current
 * device. Labels and listener hookups are applied only on the full-refresh bit that invalidateAll
 * sets.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;

public class BluetoothDeviceDialogBindingImpl extends BluetoothDeviceDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 4 hold the views kept as private fields below, and these ids place the
        // parent's three views in slots 5 to 7. That is why mapBindings is asked for 8 slots.
        sViewsWithIds.put(R.id.devices, 5);
        sViewsWithIds.put(R.id.none_paired, 6);
        sViewsWithIds.put(R.id.no_adapter, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.CheckBox mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of device.alias
            //         is device.setAlias((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // device
            com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo device = mDevice;
            // device != null
            boolean devicejavaLangObjectNull = false;



            devicejavaLangObjectNull = (device) != (null);
            if (devicejavaLangObjectNull) {


                device.setAlias(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Follows the same pattern for the CheckBox: the checked state is written to secureComm, and
     * nothing is stored while mDevice is null.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of device.secureComm
            //         is device.setSecureComm((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView3.isChecked();
            // device
            com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo device = mDevice;
            // device != null
            boolean devicejavaLangObjectNull = false;



            devicejavaLangObjectNull = (device) != (null);
            if (devicejavaLangObjectNull) {


                device.setSecureComm(((boolean) callbackArg_0));
            }
        }
    };

    public BluetoothDeviceDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BluetoothDeviceDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, slot 0, in which setDevice registers the device.
        super(bindingComponent, root, 1
            , (android.widget.Spinner) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) is the full-refresh flag. Every mask in executeBindings includes it,
                // so the first rebind sets labels, listeners, alias and checkbox together.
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
        // Lets generic code set the device by its BR id. Any other id returns false.
        if (BR.device == variableId) {
            setDevice((com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo Device) {
        // Moves the slot-0 change listener from any previous device to this one. Alias and
        // secureComm notifications from the new device then reach onFieldChange.
        updateRegistration(0, Device);
        this.mDevice = Device;
        synchronized(this) {
            // Bit 0 lies inside both 0xb and 0xd, so replacing the device rereads both alias and
            // secureComm.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDevice((com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDevice(com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo Device, int fieldId) {
        // Returning true tells the base a rebind is needed. Any property other than these three
        // returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.alias) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.secureComm) {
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
            // Copying and zeroing the flags under the lock means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String devicealias = null;
        boolean deviceSecureComm = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo device = mDevice;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is bits 0, 2 and 3: a new device, a secureComm change or a full refresh. For
                // example, an alias-only change sets 0x2, and 0x2 & 0xd is 0, so the checkbox is
                // not touched.
                if ((dirtyFlags & 0xdL) != 0 && device != null) {
                    // read device.secureComm
                    deviceSecureComm = device.getSecureComm();
                }
                // 0xb is bits 0, 1 and 3, so an alias change (0x2) reaches this read. With a null
                // device, devicealias stays null and null is handed to the EditText.
                if ((dirtyFlags & 0xbL) != 0 && device != null) {
                    // read device.alias
                    devicealias = device.getAlias();
                }
        }
        // Runs only on the full-refresh bit. The two labels get a colon appended to their string
        // resource, and the inverse listeners are attached once rather than on every value change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(R.string.ct_bluetooth_alias) + ":");
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, null, mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, this.mboundView4.getResources().getString(R.string.ct_bluetooth_device) + ":");
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, devicealias);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null device, deviceSecureComm keeps its default of false, so the box is
            // unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, deviceSecureComm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): device.alias
        flag 2 (0x4L): device.secureComm
        flag 3 (0x8L): null
    flag mapping end*/
}
