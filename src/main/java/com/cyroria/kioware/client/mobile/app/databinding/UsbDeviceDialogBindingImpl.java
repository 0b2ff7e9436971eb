/*
 * Binds a UsbDeviceInfo to the USB device dialog: the device's alias is shown in an editable text
 * field and edits are written back through a text watcher, while a label is set from a string
 * resource. Dirty bits record what must be redrawn: 0x1 for a new or wholly changed device, 0x2
 * for an alias change and 0x4 for a full rebind. setDevice and the device's property callbacks set
 * them under a lock, and executeBindings takes and clears them. The constructor's invalidateAll
 * makes the first pass set the label and attach the watcher.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.UsbDeviceInfo;

public class UsbDeviceDialogBindingImpl extends UsbDeviceDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // devices and no_devices are found by id into slots 3 and 4; slots 0 to 2 hold the root
        // layout, the label and the alias field.
        sViewsWithIds.put(R.id.devices, 3);
        sViewsWithIds.put(R.id.no_devices, 4);
    }
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final EditText mboundView2;

    /**
     * Copies the field's text into the current device's alias; with no device bound the text is
     * read and dropped, and since mDevice is read at call time a later setDevice needs no new
     * watcher.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mDevice.getAlias()
            java.lang.String mboundView2getText = TextViewBindingAdapter.getTextString(mboundView2);
            UsbDeviceInfo device = mDevice;
            java.lang.String mboundView2Text = null;
            if (device != null) {
                mboundView2Text = mboundView2getText;
            }
            if (device != null) {
                device.setAlias(mboundView2Text);
            }
        }
    };
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public UsbDeviceDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));

    }

    private UsbDeviceDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, local field 0, is reserved for the device.
        super(bindingComponent, root, 1
                , (android.widget.Spinner) bindings[3], (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full rebind, which also attaches the text listener
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.device == variableId) {
            setDevice((UsbDeviceInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDevice(UsbDeviceInfo Device) {
        // Moves slot 0 to the new device so its alias changes reach onChangeDevice and the
        // previous device's no longer do.
        updateRegistration(0, Device);
        this.mDevice = Device;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDevice((UsbDeviceInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDevice(UsbDeviceInfo Device, int fieldId) {
        // BR._all marks the whole device (0x1) and BR.alias marks 0x2; any other property id
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.alias) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared together under the lock, so a change during this pass
        // schedules another one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UsbDeviceInfo device = mDevice;
        java.lang.String deviceAlias = null;

        // 0x7 covers all three bits, so any pending change rereads the alias; with no device it
        // stays null and the field is cleared.
        if ((dirtyFlags & 0x7L) != 0) {

            if (device != null) {
                // read mDevice.getAlias()
                deviceAlias = device.getAlias();
            }
        }
        // Runs only on a full rebind: the label becomes the ct_bluetooth_alias string followed by
        // a colon, and only the inverse listener is supplied to the watcher, with the before- and
        // on-change callbacks null.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(R.string.ct_bluetooth_alias) + ":");
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null,
                    null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any pending bit, including a new device, so the field shows the current
            // alias.
            TextViewBindingAdapter.setText(this.mboundView2, deviceAlias);
        }
    }

}
