/*
 * Keeps a settings screen of one scroll view, one switch and three number pickers in step with a
 * KWCSettings object in both directions. setKwcsettings and the property callbacks routed through
 * onFieldChange set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object lock, reads only the settings values whose bits are set, and
 * pushes them into the matching views. Four InverseBindingListener fields carry edits the other
 * way, from each view back into the current settings object, and are attached only on a pass that
 * has the invalidateAll bit. The enabled value also drives the dependency state of all three
 * pickers.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

/**
 * The five bound views come from the mapped array: index 0 is the scroll view, 1 the switch, 2 and
 * 3 the battery pickers held by the superclass, and 4 the picker kept here as mboundView4.
 */
public class RapidDocFragmentBindingImpl extends RapidDocFragmentBinding  {

    /**
     * Both lookup tables are null, so mapBindings resolves the five views with no included layouts
     * and no id-only views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    /**
     * The picker that shows and edits rapidDocVolume.
     */
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference mboundView4;

    public RapidDocFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the size of the array that mapBindings fills; the casts in the private
        // constructor rely on that index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RapidDocFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, which setKwcsettings
        // registers and onFieldChange handles; array indices 2, 3 and 0 become maxBattery,
        // minBattery and scrollView.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the tag each bound view carried for mapBindings, now that the view has been
        // located.
        this.maxBattery.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.minBattery.setTag(null);
        this.scrollView.setTag(null);
        // Marks the root view with this binding so the binding can be found again from that view.
        setRootTag(root);
        // Queues the first full pass: with only bit 0x20 set, executeBindings reads every value
        // and attaches all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x20 is part of every mask in executeBindings
                // and so already covers any bits that were pending, including the all-ones start
                // value.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even the lone 0x20 invalidate bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns whether the id belonged to this binding; any other id returns false and changes
        // nothing.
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
        // Moves observation slot 0 to the new object, so later property changes arrive through
        // onFieldChange with local field id 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in the masks 0x23, 0x25, 0x29 and 0x31, so all four values are read again
            // from the new object, but the listeners are not reattached because 0x20 stays clear.
            mDirtyFlags |= 0x1L;
        }
        // Tells anything observing this binding that its kwcsettings variable changed.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other slot returns false, which asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    // field ids: 0 = whole object, 360..363 = rapidDocEnabled, rapidDocMaxBattery, rapidDocMinBattery, rapidDocVolume
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // A change to the whole object sets the same bit as replacing it, so every value is
        // refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.rapidDocEnabled) {
            // Example: a rapidDocEnabled change sets 0x2, which only mask 0x23 holds, so the next
            // pass updates the switch and the three picker dependencies and leaves the picker
            // values alone.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.rapidDocMaxBattery) {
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
        // An unknown field id sets no bit and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so a change that arrives during the
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when kwcsettings is null: each picker gets 0, and the
        // switch and the dependencies get false.
        boolean kwcsettingsRapidDocEnabled = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        int kwcsettingsRapidDocMaxBattery = 0;
        int kwcsettingsRapidDocMinBattery = 0;
        int kwcsettingsRapidDocVolume = 0;

        // 0x3f covers all six flag bits, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x25 is 0x20 | 0x4 | 0x1, meaning invalidate, rapidDocMaxBattery and the whole
            // object; the other masks pair the same two bits with 0x8, 0x10 or 0x2.
            if (((dirtyFlags & 0x25L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.rapidDocMaxBattery
                        kwcsettingsRapidDocMaxBattery = kwcsettings.getRapidDocMaxBattery();
                    }
            }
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
        // The enabled value sets the switch and the dependency state of all three pickers, so one
        // toggle touches four views.
        if ((dirtyFlags & 0x23L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.maxBattery, kwcsettingsRapidDocEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsRapidDocEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView4, kwcsettingsRapidDocEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.minBattery, kwcsettingsRapidDocEnabled);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.maxBattery, kwcsettingsRapidDocMaxBattery);
        }
        // Listeners are attached only when the invalidate bit is set, so ordinary value changes
        // never replace them.
        if ((dirtyFlags & 0x20L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.maxBattery, (androidx.databinding.InverseBindingListener)maxBatteryvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, (androidx.databinding.InverseBindingListener)mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.mboundView4, (androidx.databinding.InverseBindingListener)mboundView4valueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.minBattery, (androidx.databinding.InverseBindingListener)minBatteryvalueAttrChanged);
        }
        // Example: a rapidDocVolume change sets 0x10; of the apply masks only 0x31 holds it, so
        // only the volume picker is written.
        if ((dirtyFlags & 0x31L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.mboundView4, kwcsettingsRapidDocVolume);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.minBattery, kwcsettingsRapidDocMinBattery);
        }
    }
    /**
     * Writes the max battery picker's current value into the settings object held at the time of
     * the edit; with no settings object set, the edit is dropped.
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



            // When this test fails, the value read from the view above is discarded.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRapidDocMaxBattery(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the switch's checked state into rapidDocEnabled on the current settings object, if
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
     * Copies the volume picker's value into rapidDocVolume; for example, picking 5 calls
     * setRapidDocVolume(5).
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
     * Copies the value of the min battery picker, index 3 of the mapped views, into
     * rapidDocMinBattery.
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
