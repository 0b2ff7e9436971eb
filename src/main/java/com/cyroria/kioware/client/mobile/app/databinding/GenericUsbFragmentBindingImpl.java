/*
 * Keeps the generic USB list preference in sync with a KWCSettings object in both directions.
 * Three things set a bit in mDirtyFlags and ask for a rebind: binding a new settings object, a
 * genericUsbDevices property change, and invalidateAll. executeBindings then clears the bits,
 * pushes the device list into genericUsbList and, on a full refresh, attaches a listener. That
 * listener carries edits the other way, reading the list back out of the view and storing it in
 * the settings. The methods that change mDirtyFlags do so while holding the lock on this object.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

@SuppressWarnings("unchecked")
public class GenericUsbFragmentBindingImpl extends GenericUsbFragmentBinding  {

    /**
     * Both are null, so mapBindings receives no included layouts and no extra id-to-index lookups
     * for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener genericUsbListlistAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the list preference reports an edit. The list is read from genericUsbList and
        // written through setGenericUsbDevices. If no settings object is bound, the edit is not
        // stored anywhere.
        @Override
        public void onChange() {
            // Inverse of KWCSettings.genericUsbDevices
            //         is KWCSettings.setGenericUsbDevices(callbackArg_0)
            java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.UsbDeviceInfo> callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(genericUsbList);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {

                kwcsettings.setGenericUsbDevices(callbackArg_0);
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    /**
     * mapBindings is asked for 2 views. Index 0 holds the ScrollView and index 1 the list
     * preference, matching the casts in the private constructor.
     */
    public GenericUsbFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GenericUsbFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 1 reserves the single observable slot, slot 0, that setKwcsettings registers
        // the settings object in.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.GenericUsbListPreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        // The tags are reset to null once mapBindings has located the views.
        this.genericUsbList.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty, so the first executeBindings pass pushes the list and
        // attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing the -1 from the field initializer. Every
                // mask in executeBindings includes 0x4, so this bit alone makes every binding run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The result is false for any id other than BR.kwcsettings, so callers can tell this
        // binding has no such variable.
        boolean variableSet = true;
        // 241 is the binding id of the kwcsettings variable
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
        // Moves observation in slot 0 to the new object, so its property changes reach
        // onFieldChange; passing null unregisters the previous object.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed, then schedules
        // executeBindings to pick up the 0x1 bit.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // 0 means all properties changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.genericUsbDevices) {
            // A genericUsbDevices change sets 0x2. Returning true makes the base class schedule a
            // rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Changes to other settings properties are ignored, because none of them is shown by this
        // layout.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets fresh bits and triggers another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.UsbDeviceInfo> kwcsettingsGenericUsbDevices = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        // 0x7 combines the object bit 0x1, the list bit 0x2 and the refresh bit 0x4. For example,
        // a fresh binding given settings has 0x5, so the list is read and the listener attached; a
        // later genericUsbDevices change leaves only 0x2, so only setList runs.
        if ((dirtyFlags & 0x7L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.genericUsbDevices
                    kwcsettingsGenericUsbDevices = kwcsettings.getGenericUsbDevices();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no settings bound, the preference still receives the list, as null.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.genericUsbList, kwcsettingsGenericUsbDevices);
        }
        // Only the refresh bit attaches the listener, so this happens on the first pass and after
        // invalidateAll, not on every change.
        if ((dirtyFlags & 0x4L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.genericUsbList, genericUsbListlistAttrChanged);
        }
    }
}
