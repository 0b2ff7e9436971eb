/*
 * Binds a settings screen made of a scroll view, an enable switch and three number pickers to one
 * KWCSettings object, in both directions. A new settings object or a property change on it sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then swaps those bits for zero under
 * the lock, fetches only the flagged values and writes them into their views. The four
 * InverseBindingListener fields copy user edits from each view back into whatever settings object
 * is current, and they are attached only on a pass that carries the invalidateAll bit. The
 * switch's value also sets the dependency state of the three pickers.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

/**
 * Maps five views from the bindings array: 0 scroll view, 1 switch, 2 max battery picker, 3 min
 * battery picker, 4 volume picker; only 1 and 4 are stored in this class.
 */
public class RapidDocFragmentBindingW840dpImpl extends RapidDocFragmentBinding  {

    /**
     * With no included layouts and no id-only views, mapBindings locates all five views from the
     * layout alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    /**
     * The picker tied to rapidDocVolume.
     */
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference mboundView4;

    public RapidDocFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 5 sizes the array mapBindings returns, and the private constructor's casts
        // depend on its index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RapidDocFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // One local field means one observable slot, slot 0, used by setKwcsettings and
        // onFieldChange; entries 2, 3 and 0 become the maxBattery, minBattery and scrollView
        // fields.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            );
        // Removes the tag that mapBindings used to find this view, since the view is now held in a
        // field.
        this.maxBattery.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.minBattery.setTag(null);
        this.scrollView.setTag(null);
        // Links the root view to this binding so the binding can be looked up from it later.
        setRootTag(root);
        // Starts with only bit 0x20 set, which the first executeBindings pass treats as a full
        // read of every value plus listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here: every mask in executeBindings includes 0x20, so
                // any bits already pending, including the all-ones initial value, are covered.
                mDirtyFlags = 0x20L;
        }
        // Defers the work to a later executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag word, even just 0x20, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // True only for the kwcsettings id; any other id leaves the binding unchanged and reports
        // false.
        boolean variableSet = true;
        // 241: variable id of kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Points observation slot 0 at the new object, so its property changes come back through
        // onFieldChange as local field 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 belongs to all four value masks (0x23, 0x25, 0x29, 0x31), so every view value is
            // refreshed, while the listeners are left in place since 0x20 is not set.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the kwcsettings variable changed.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; every other slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    // field ids: 0 = whole object, 360..363 = rapidDocEnabled, rapidDocMaxBattery, rapidDocMinBattery, rapidDocVolume
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // A whole-object change is treated like replacing the object: bit 0x1 refreshes every
        // value.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.rapidDocEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.rapidDocMaxBattery) {
            // Example: a rapidDocMaxBattery change sets 0x4, which appears only in mask 0x25 among
            // the apply steps, so just the max battery picker is rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.rapidDocMinBattery) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.rapidDocVolume) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Field ids not listed above set no bit and return false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock means a change during this
            // pass leaves new bits behind for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null kwcsettings these defaults are what the views receive: 0 for each picker and
        // false for the switch and the dependencies.
        boolean kwcsettingsRapidDocEnabled = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        int kwcsettingsRapidDocMaxBattery = 0;
        int kwcsettingsRapidDocMinBattery = 0;
        int kwcsettingsRapidDocVolume = 0;

        // 0x3f spans all six defined bits, so any pending bit leads into the reads.
        if ((dirtyFlags & 0x3fL) != 0) {


            if (((dirtyFlags & 0x25L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.rapidDocMaxBattery
                        kwcsettingsRapidDocMaxBattery = kwcsettings.getRapidDocMaxBattery();
                    }
            }
            // Mask 0x29 is 0x20 | 0x8 | 0x1, meaning invalidate, rapidDocMinBattery or the whole
            // object.
            if (((dirtyFlags & 0x29L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.rapidDocMinBattery
                        kwcsettingsRapidDocMinBattery = kwcsettings.getRapidDocMinBattery();
                    }
            }
            if (((dirtyFlags & 0x31L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.rapidDocVolume
                        kwcsettingsRapidDocVolume = kwcsettings.getRapidDocVolume();
                    }
            }
            if (((dirtyFlags & 0x23L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.rapidDocEnabled
                        kwcsettingsRapidDocEnabled = kwcsettings.getRapidDocEnabled();
                    }
            }
        }
        // One enabled value feeds four views: the switch's checked state and the dependency of
        // each picker.
        if ((dirtyFlags & 0x23L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.maxBattery, kwcsettingsRapidDocEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsRapidDocEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView4, kwcsettingsRapidDocEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.minBattery, kwcsettingsRapidDocEnabled);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.maxBattery, kwcsettingsRapidDocMaxBattery);
        }
        // The listeners are set only on the invalidate pass, so property-driven passes never
        // replace them.
        if ((dirtyFlags & 0x20L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.maxBattery, (androidx.databinding.InverseBindingListener)maxBatteryvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, (androidx.databinding.InverseBindingListener)mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.mboundView4, (androidx.databinding.InverseBindingListener)mboundView4valueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.minBattery, (androidx.databinding.InverseBindingListener)minBatteryvalueAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.mboundView4, kwcsettingsRapidDocVolume);
        }
        // Example: a rapidDocMinBattery change sets 0x8, so among the apply steps only this one
        // runs and the min battery picker alone is rewritten.
        if ((dirtyFlags & 0x29L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.minBattery, kwcsettingsRapidDocMinBattery);
        }
    }
    /**
     * Pushes the max battery picker's value into the settings object current when the edit
     * happens; with no settings object, the edit goes nowhere.
     */
    private androidx.databinding.InverseBindingListener maxBatteryvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.rapidDocMaxBattery
            //         is kwcsettings.setRapidDocMaxBattery((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(maxBattery);
            // localize variables for thread safety
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            // If this test fails, the value just read from the picker is discarded.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRapidDocMaxBattery(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Pushes the switch's checked state into rapidDocEnabled on the current settings object, when
     * one is set.
     */
    private androidx.databinding.InverseBindingListener mboundView1checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.rapidDocEnabled
            //         is kwcsettings.setRapidDocEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRapidDocEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Pushes the volume picker's value into rapidDocVolume; for instance, a value of 7 calls
     * setRapidDocVolume(7).
     */
    private androidx.databinding.InverseBindingListener mboundView4valueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.rapidDocVolume
            //         is kwcsettings.setRapidDocVolume((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(mboundView4);
            // localize variables for thread safety
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRapidDocVolume(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Pushes the min battery picker's value, from mapped index 3, into rapidDocMinBattery.
     */
    private androidx.databinding.InverseBindingListener minBatteryvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.rapidDocMinBattery
            //         is kwcsettings.setRapidDocMinBattery((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(minBattery);
            // localize variables for thread safety
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRapidDocMinBattery(((int) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.rapidDocEnabled
        flag 2 (0x4L): kwcsettings.rapidDocMaxBattery
        flag 3 (0x8L): kwcsettings.rapidDocMinBattery
        flag 4 (0x10L): kwcsettings.rapidDocVolume
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
