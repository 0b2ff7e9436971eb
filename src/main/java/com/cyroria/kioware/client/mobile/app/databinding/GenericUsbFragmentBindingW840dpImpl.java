/*
 * Connects a KWCSettings object to the generic USB list preference in both directions. Outward, a
 * new settings object, a genericUsbDevices change or a full refresh each set a bit in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits and copies the device
 * list into the view. Inward, an inverse listener attached during a full refresh reads the view's
 * list and writes it to the settings. Code that changes mDirtyFlags does so while synchronized on
 * this object.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

@SuppressWarnings("unchecked")
public class GenericUsbFragmentBindingW840dpImpl extends GenericUsbFragmentBinding  {

    /**
     * Neither array is needed: there are no included layouts and no views looked up by id, so
     * mapBindings receives null for both.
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
        // Called on a list edit in the view. The new list is stored through setGenericUsbDevices
        // when a settings object is bound; otherwise it is discarded.
        @Override
        public void onChange() {
            // Inverse of KWCSettings.genericUsbDevices
            //         is KWCSettings.setGenericUsbDevices(callbackArg_0)
            java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.UsbDeviceInfo> callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(genericUsbList);
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {

                kwcsettings.setGenericUsbDevices(callbackArg_0);
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    /**
     * mapBindings returns two entries. Entry 0 becomes scrollView and entry 1 genericUsbList
     * through the casts below.
     */
    public GenericUsbFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GenericUsbFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 1 is the number of observable slots, and slot 0 is used for the settings
        // object.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.GenericUsbListPreference) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        // Located views get their tag cleared to null.
        this.genericUsbList.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Forces a full first pass so the list is pushed and the listener attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces the -1 start value rather than being added to it. Since 0x4 is
                // inside both 0x7 and 0x4 below, it makes every step of executeBindings run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists whenever any dirty bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.kwcsettings is accepted. For any other id nothing is stored and false is
        // returned.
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
        // Slot 0 now observes the new settings, or nothing if it is null, so its property changes
        // arrive in onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the variable change before the rebind is scheduled.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot registered, so other ids return false.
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
            // genericUsbDevices maps to bit 0x2, and returning true asks the base class for a
            // rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other properties of the settings do not affect this layout and are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and reset under the lock, so updates arriving during the pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.UsbDeviceInfo> kwcsettingsGenericUsbDevices = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        // The mask 0x7 is 0x1|0x2|0x4. For example, only a genericUsbDevices change gives 0x2,
        // which passes both 0x7 tests but not the 0x4 test, so the list is reread and pushed
        // without reattaching the listener.
        if ((dirtyFlags & 0x7L) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.genericUsbDevices
                    kwcsettingsGenericUsbDevices = kwcsettings.getGenericUsbDevices();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // If no settings object is bound, the view receives null.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.genericUsbList, kwcsettingsGenericUsbDevices);
        }
        // The listener is reattached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.genericUsbList, genericUsbListlistAttrChanged);
        }
    }
}
