/*
 * Binds the wide-screen MagTek settings layout to a KWCSettings model in both directions. Model
 * property changes and setKwcsettings set bits in mDirtyFlags and request a rebind;
 * executeBindings consumes those bits and updates the switch, the device-type options and the
 * Bluetooth address row. The three inverse listeners send view edits back to the model setters,
 * but only after a pass that carries 0x10 has attached them. Unlike the default layout,
 * mapBindings places the address preference at index 2 and the options preference at index 3.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

public class MagtekFragmentBindingW840dpImpl extends MagtekFragmentBinding {

    /**
     * No included layouts and no separate id table are given to mapBindings for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    // listeners
    private androidx.databinding.InverseBindingListener magtekAddressaddressAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Invoked when the Bluetooth address preference reports a new address. The value is stored
        // through setMagTekBTAddress only if a model is currently bound.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.magTekBTAddress
            //         is kwcsettings.setMagTekBTAddress((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference.getAddress(magtekAddress);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setMagTekBTAddress(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the chosen device type back to the model. A later magTekDeviceType notification
     * returns through onChangeKwcsettings as bit 0x4 and drives the address row's visibility.
     */
    private androidx.databinding.InverseBindingListener magtekTypeselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.magTekDeviceType
            //         is kwcsettings.setMagTekDeviceType((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(magtekType);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setMagTekDeviceType(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the switch's checked state into magTekEnabled; with no model bound, the change goes
     * nowhere.
     */
    private androidx.databinding.InverseBindingListener mboundView1checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.magTekEnabled
            //         is kwcsettings.setMagTekEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setMagTekEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    // Combined Long value
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns 4 views for this layout: 0 is the scroll view, 1 the switch, 2 the
     * address preference and 3 the options preference.
     */
    public MagtekFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MagtekFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices here differ from the default layout's binding. Swapping 2 and 3 would hand
        // each preference to a field of the wrong type and fail the cast.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the tags that served to locate these views during mapping.
        this.magtekAddress.setTag(null);
        this.magtekType.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Overwrites the -1L start value with 0x10 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough for a full refresh, because every read mask includes it; it
                // is also the only bit that triggers listener setup.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass has not yet consumed the changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.kwcsettings, the single variable this layout declares.
        boolean variableSet = true;
        // 241: kwcsettings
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
        // Rebinds the change observer to the new model under local field id 0, matching the single
        // case in onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 appears in every read mask, so all three views are refreshed from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Translates the changed property into a dirty bit: 0x1 for all, 0x2 for enabled, 0x4 for
     * device type and 0x8 for address. Any other property id returns false, so no rebind is
     * requested for it.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings androidxDatabindingViewDataBindingUpdateFieldId, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // magTekEnabled
        else if (fieldId == BR.magTekEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // magTekDeviceType
        else if (fieldId == BR.magTekDeviceType) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // magTekBTAddress
        else if (fieldId == BR.magTekBTAddress) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen atomically, so bits set by a concurrent change survive for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // With no model bound these defaults apply: no address, type 0 (address row hidden) and
        // the switch unchecked.
        java.lang.String kwcsettingsMagTekBTAddress = null;
        int kwcsettingsMagTekDeviceType = 0;
        boolean kwcsettingsMagTekEnabled = false;
        boolean kwcsettingsMagTekDeviceTypeEquals2 = false;
        boolean kwcsettingsMagTekDeviceTypeGreaterThan3 = false;
        int magtekAddressVisibility = 0;

        // The nested tests each pair one property bit with 0x1|0x10: 0x15 for the type, 0x19 for
        // the address and 0x13 for the enabled flag.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {


                    // read kwcsettings.magTekDeviceType
                    kwcsettingsMagTekDeviceType = (kwcsettings != null) ? kwcsettings.getMagTekDeviceType() : 0;


                    // read kwcsettings.magTekDeviceType == 2
                    kwcsettingsMagTekDeviceTypeEquals2 = (kwcsettingsMagTekDeviceType) == (2);
                // These extra bits live only in the local copy. 0x20 records that the type is not
                // 2 and gates the > 3 check; 0x40 records equality with 2.
                if((dirtyFlags & 0x15L) != 0) {
                    if(kwcsettingsMagTekDeviceTypeEquals2) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {


                    // read kwcsettings.magTekBTAddress
                    kwcsettingsMagTekBTAddress = (kwcsettings != null) ? kwcsettings.getMagTekBTAddress() : null;
            }
            if ((dirtyFlags & 0x13L) != 0) {


                    // read kwcsettings.magTekEnabled
                    kwcsettingsMagTekEnabled = (kwcsettings != null) ? kwcsettings.getMagTekEnabled() : false;
            }
        }

        // Skipped when the type equals 2, because the result is already decided.
        if ((dirtyFlags & 0x20L) != 0) {

                // read kwcsettings.magTekDeviceType > 3
                kwcsettingsMagTekDeviceTypeGreaterThan3 = (kwcsettingsMagTekDeviceType) > (3);
        }
        // Example: type 4 is not 2, 4 > 3 holds, and the row is VISIBLE. Type 2 is VISIBLE
        // directly. Types 0, 1 and 3 give GONE.
        if ((dirtyFlags & 0x15L) != 0) {

                // read kwcsettings.magTekDeviceType == 2 || kwcsettings.magTekDeviceType > 3
                boolean magtekAddressShown = (kwcsettingsMagTekDeviceTypeEquals2) ? (true) : (kwcsettingsMagTekDeviceTypeGreaterThan3);
            if((dirtyFlags & 0x15L) != 0) {
                if(magtekAddressShown) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                magtekAddressVisibility = (magtekAddressShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // The type selection and the address row's visibility share one trigger: a change to the
        // type or to the whole model.
        if ((dirtyFlags & 0x15L) != 0) {
            this.magtekAddress.setVisibility(magtekAddressVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.magtekType, kwcsettingsMagTekDeviceType);
        }
        // The enabled flag goes to setDependency on both preference rows and to the switch's
        // checked state in the same step.
        if ((dirtyFlags & 0x13L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.magtekAddress, kwcsettingsMagTekEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.magtekType, kwcsettingsMagTekEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsMagTekEnabled);
        }
        // Pushes the address whenever it or the model changed, including null when no model is
        // bound.
        if ((dirtyFlags & 0x19L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference.setAddress(this.magtekAddress, kwcsettingsMagTekBTAddress);
        }
        // Runs only on the invalidateAll path and wires each view's inverse listener; before this,
        // view edits do not reach the model.
        if ((dirtyFlags & 0x10L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference.setListener(this.magtekAddress, magtekAddressaddressAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.magtekType, magtekTypeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
        }
    }
}
