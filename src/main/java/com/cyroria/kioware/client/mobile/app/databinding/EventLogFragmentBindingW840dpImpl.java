/*
 * Binds a KWCSettings model to the event-log screen in both directions, line for line like
 * EventLogFragmentBindingImpl, for the same abstract binding type. The views are a scroll view, an
 * enable switch, an interval number picker and a levels bitmask picker. Model notifications reach
 * onFieldChange through the observer that setKwcsettings registers in slot 0 and become dirty
 * bits. executeBindings consumes those bits and updates only the matching views. Edits made in the
 * views flow back through three InverseBindingListener fields into the model, and are ignored
 * while it is null. The listeners are attached only on passes carrying bit 0x10.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class EventLogFragmentBindingW840dpImpl extends EventLogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Switch at binding index 1. The superclass constructor receives only the other three views,
     * so the switch is held here for the setters and its checked listener.
     */
    @NonNull
    private final KWSwitchPreference mboundView1;
    // Inverse Binding Event Handlers
    private InverseBindingListener eventLogIntervalvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.eventLogInterval
            //         is kwcsettings.setEventLogInterval((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(eventLogInterval);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setEventLogInterval(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Reads the full long from the bitmask picker and stores it as eventLogLevels, replacing the
     * previous mask as a whole.
     */
    private InverseBindingListener eventLogLevelsbitmaskAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.eventLogLevels
            //         is kwcsettings.setEventLogLevels((long) callbackArg_0)
            long callbackArg_0 = BitmaskPreference.getBitmask(eventLogLevels);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setEventLogLevels(((long) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the switch's checked state as eventLogEnabled. A later eventLogEnabled notification
     * sets 0x2 and changes the dependency state of both pickers.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.eventLogEnabled
            //         is kwcsettings.setEventLogEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setEventLogEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    // End Inverse Binding Event Handlers

    public EventLogFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 4 views keyed by binding index (0 scroll view, 1 switch,
        // 2 number picker, 3 bitmask picker), the same order the private constructor casts. It
        // finds no includes or id-only views because both static tables are null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EventLogFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, matching the updateRegistration(0, ...) call in
        // setKwcsettings.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the lookup tags once each view is held in a field.
        this.eventLogInterval.setTag(null);
        this.eventLogLevels.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so listeners and defaults reach the views even with no model
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with just 0x10. Each value mask contains 0x10 (for example
                // 0x10 & 0x19 = 0x10), so this single bit refreshes every view as well as
                // attaching listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work; the read is guarded by the
            // same lock as the writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only BR.kwcsettings; for any other id it returns false and sets nothing.
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Re-points the slot 0 observer to the new model before the field changes, so that later
        // notifications come from the current model.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 is part of 0x13, 0x15 and 0x19, so a new or null model refreshes all three views
            // on the next pass without reattaching the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings object, int fieldId) {
        // A BR._all notification is handled like replacing the model, by setting 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.eventLogEnabled) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.eventLogInterval) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.eventLogLevels) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unrecognised property ids return false and request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset inside the lock. Bits arriving while the views are
            // being updated stay in mDirtyFlags and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The views receive these defaults (0, false, 0) when no model is bound.
        int kwcsettingsEventLogInterval = 0;
        boolean kwcsettingsEventLogEnabled = false;
        long kwcsettingsEventLogLevels = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Each getter is called only when its own mask matches and a model exists.
            if (((dirtyFlags & 0x13L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.eventLogEnabled
                        kwcsettingsEventLogEnabled = kwcsettings.getEventLogEnabled();
                    }
            }
            if (((dirtyFlags & 0x15L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.eventLogInterval
                        kwcsettingsEventLogInterval = kwcsettings.getEventLogInterval();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.eventLogLevels
                        kwcsettingsEventLogLevels = kwcsettings.getEventLogLevels();
                    }
            }
        }
        // 0x13 groups setup, a model swap and an eventLogEnabled change. The one boolean drives
        // both pickers' dependency and the switch's checked state.
        if ((dirtyFlags & 0x13L) != 0) {

            KWPreference.setDependency(this.eventLogInterval, kwcsettingsEventLogEnabled);
            KWPreference.setDependency(this.eventLogLevels, kwcsettingsEventLogEnabled);
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsEventLogEnabled);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            KWNumberPickerPreference.setValue(this.eventLogInterval, kwcsettingsEventLogInterval);
        }
        // Setup pass only. It attaches the three inverse listeners and applies the switch's fixed
        // permission property value and permission name.
        if ((dirtyFlags & 0x10L) != 0) {

            KWNumberPickerPreference.setListener(this.eventLogInterval, eventLogIntervalvalueAttrChanged);
            BitmaskPreference.setListener(this.eventLogLevels, eventLogLevelsbitmaskAttrChanged);
            KWSwitchPreference.setPermissionProperty(this.mboundView1, 16);
            KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            BitmaskPreference.setBitmask(this.eventLogLevels, kwcsettingsEventLogLevels);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.eventLogEnabled
        flag 2 (0x4L): kwcsettings.eventLogInterval
        flag 3 (0x8L): kwcsettings.eventLogLevels
        flag 4 (0x10L): null
    flag mapping end*/
}
