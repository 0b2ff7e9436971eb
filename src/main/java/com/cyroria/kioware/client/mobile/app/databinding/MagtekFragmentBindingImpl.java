/*
 * Keeps a MagTek settings screen with three controls and a KWCSettings model in step, in both
 * directions. When the model changes, onFieldChange marks bits in mDirtyFlags, and setKwcsettings
 * and invalidateAll request a rebind. executeBindings then takes and clears those bits and pushes
 * only the affected values into the enable switch, the device-type options and the Bluetooth
 * address preference. Edits made in those views go back through three InverseBindingListener
 * fields, which read the view's value and call the matching KWCSettings setter. The listeners are
 * attached only on a pass that carries the 0x10 bit, so user edits reach the model only after the
 * first pass that follows construction.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

public class MagtekFragmentBindingImpl extends MagtekFragmentBinding {

    /**
     * Both are null, so mapBindings receives no included layouts and no extra id-to-index table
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
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    // listeners
    private androidx.databinding.InverseBindingListener magtekAddressaddressAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the Bluetooth address preference when its address changes. It copies the
        // address into magTekBTAddress, and the edit is dropped while no KWCSettings is bound.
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
     * Writes the options preference's selected int into magTekDeviceType. If the model then
     * notifies that property, onChangeKwcsettings sets 0x4, and the next pass recomputes whether
     * the address row is shown.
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
     * Same pattern for the enable switch held in mboundView1: its checked state goes to
     * magTekEnabled, and a null model discards it.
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
     * mapBindings walks root and returns 4 views, indexed as the private constructor reads them: 0
     * is the scroll view, 1 the switch, 2 the options preference and 3 the address preference.
     */
    public MagtekFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MagtekFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because one observable is watched: the KWCSettings registered
        // at slot 0.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the view tags that mapBindings used to locate these views.
        this.magtekAddress.setTag(null);
        this.magtekType.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Replaces the initial -1L with 0x10 and schedules the first executeBindings, which also
        // installs the three inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x10, not every bit. Every read mask in executeBindings (0x13, 0x15,
                // 0x19, 0x1f) contains 0x10, so a full refresh still reads each property, and the
                // block that attaches the listeners runs only on this path.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 left by invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.kwcsettings is accepted; any other variable id makes this return false and
        // changes nothing.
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
        // Moves the property observer to the new model under local field id 0, the id that
        // onFieldChange dispatches on.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new model refreshes all three views but does not
            // reattach the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable; any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to a dirty bit: 0x1 for the whole object, 0x2 for magTekEnabled,
     * 0x4 for magTekDeviceType and 0x8 for magTekBTAddress. A true result tells the base class
     * that a rebind is needed; an unknown property id returns false and marks nothing.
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
        // Copies and clears the flags under the lock. A change that arrives while the views are
        // being updated therefore sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // These defaults apply when no model is bound: a null address, type 0 and the switch off.
        // Type 0 leaves the address row GONE.
        java.lang.String kwcsettingsMagTekBTAddress = null;
        int kwcsettingsMagTekDeviceType = 0;
        boolean kwcsettingsMagTekEnabled = false;
        boolean kwcsettingsMagTekDeviceTypeEquals2 = false;
        boolean kwcsettingsMagTekDeviceTypeGreaterThan3 = false;
        int magtekAddressVisibility = 0;

        // 0x1f covers every source bit. Each nested mask adds one property bit to 0x1|0x10: 0x15
        // for the type, 0x19 for the address and 0x13 for the enabled flag.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {


                    // read kwcsettings.magTekDeviceType
                    kwcsettingsMagTekDeviceType = (kwcsettings != null) ? kwcsettings.getMagTekDeviceType() : 0;


                    // read kwcsettings.magTekDeviceType == 2
                    kwcsettingsMagTekDeviceTypeEquals2 = (kwcsettingsMagTekDeviceType) == (2);
                // 0x20 and 0x40 are set only on the local copy. 0x20 means the type is not 2, so
                // the > 3 test below must run; 0x40 means the == 2 test already decides the
                // outcome.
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

        // Evaluated only when the type is not 2, which mirrors the short-circuit of the ||
        // expression.
        if ((dirtyFlags & 0x20L) != 0) {

                // read kwcsettings.magTekDeviceType > 3
                kwcsettingsMagTekDeviceTypeGreaterThan3 = (kwcsettingsMagTekDeviceType) > (3);
        }
        // Example: type 5 is not 2, so 0x20 is set, 5 > 3 is true and the address row is VISIBLE.
        // Type 3 fails both tests and gives GONE.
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
        // Visibility and the selected type are pushed together whenever the type or the whole
        // model changed.
        if ((dirtyFlags & 0x15L) != 0) {
            this.magtekAddress.setVisibility(magtekAddressVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.magtekType, kwcsettingsMagTekDeviceType);
        }
        // The address and type rows both receive the enabled flag through
        // KWPreference.setDependency, and the switch is set to that same value.
        if ((dirtyFlags & 0x13L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.magtekAddress, kwcsettingsMagTekEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.magtekType, kwcsettingsMagTekEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsMagTekEnabled);
        }
        // The address is pushed even when it is null, which is the case when no model is bound.
        if ((dirtyFlags & 0x19L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference.setAddress(this.magtekAddress, kwcsettingsMagTekBTAddress);
        }
        // Reached only after invalidateAll. This attaches the inverse listeners, so edits in the
        // views start flowing to the model from this pass on.
        if ((dirtyFlags & 0x10L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference.setListener(this.magtekAddress, magtekAddressaddressAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.magtekType, magtekTypeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
        }
    }
}
