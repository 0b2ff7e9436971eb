/*
 * Binds a KWCSettings model to four preference views inside a ScrollView: a master heartbeat
 * switch, a GPS switch, an interval number picker and a geofencing preference. Model property
 * changes arrive through onFieldChange and set bits in mDirtyFlags. executeBindings takes a
 * snapshot of those bits, clears them, and pushes only the affected values into the views. Three
 * inverse listeners carry user edits back into the model, but only while a model is set. The GPS
 * switch and the interval picker depend on heartbeatsEnabled, and geofencing depends on
 * heartbeatsEnabled and GPS together.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class HeartbeatFragmentBindingW840dpImpl extends HeartbeatFragmentBinding  {

    /**
     * No included layouts and no views located by id, so the five view slots are filled from the
     * layout's binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    // Inverse Binding Event Handlers
    private InverseBindingListener heartbeatGpscheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean nonBindingCheckedValue = KWSwitchPreference.getChecked(heartbeatGps);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // KWCSettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {

                kwcsettings.setHeartbeatGPSEnabled(((boolean) (nonBindingCheckedValue)));
            }
        }
    };
    /**
     * Writes the picker's current value into the model's heartbeat interval, skipped while no
     * model is bound.
     */
    private InverseBindingListener heartbeatIntervalvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int nonBindingValueValue = KWNumberPickerPreference.getValue(heartbeatInterval);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // KWCSettings != null
            boolean kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {

                kwcsettings.setHeartbeatInterval(nonBindingValueValue);
            }
        }
    };
    /**
     * Master switch listener: stores the checked state as heartbeatsEnabled, which in turn drives
     * the enabled dependency of the other three preferences on the next bind.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean nonBindingCheckedValue = KWSwitchPreference.getChecked(mboundView1);
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // KWCSettings != null
            boolean kwcsettingsJavaLangObjectNull = ((boolean) (false));

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {

                kwcsettings.setHeartbeatsEnabled(((boolean) (nonBindingCheckedValue)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    public HeartbeatFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of bound views, slots 0 to 4, with the ScrollView root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HeartbeatFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot (index 0) is reserved for kwcsettings; the remaining arguments hand
        // slots 2 to 4 and the root to the base class's public fields.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            );
        // The views were found through their binding tags; those tags are cleared now that each
        // view is held in a field, and the root is tagged with this binding instead.
        this.geofencing.setTag(null);
        this.heartbeatGps.setTag(null);
        this.heartbeatInterval.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: the single 0x10 bit is included in every mask in
                // executeBindings, so one pass rereads all values and reattaches the listeners.
                mDirtyFlags = 0x10L;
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
        // Only the kwcsettings variable id is accepted; any other id returns false and leaves the
        // binding unchanged.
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
        // Stops observing the previous model and observes this one at slot 0, so its property
        // notifications reach onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 stands for the whole object and is part of every value mask, so a new model
            // refreshes all views.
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
        // Maps the notified property to its dirty bit: _all to 0x1, heartbeatsEnabled to 0x2,
        // heartbeatGPSEnabled to 0x4, heartbeatInterval to 0x8. Returning true requests a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.heartbeatsEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.heartbeatGPSEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.heartbeatInterval) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Properties this layout does not display return false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears the flags under the lock, so a change made during this
        // pass sets fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean kwcsettingsHeartbeatGPSEnabled = false;
        boolean kwcsettingsHeartbeatsEnabled = false;
        boolean kwcsettingsHeartbeatGPSEnabledKwcsettingsHeartbeatsEnabled = false;
        int kwcsettingsHeartbeatInterval = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        // With a null model, every value keeps its default (false or 0), so the switches show
        // unchecked and the picker shows 0.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x17 includes the GPS bit because the geofencing expression needs
            // heartbeatsEnabled even when only GPS changed.
            if ((dirtyFlags & 0x17L) != 0) {

                    if (kwcsettings != null) {
                        // read KWCSettings.heartbeatsEnabled
                        kwcsettingsHeartbeatsEnabled = kwcsettings.getHeartbeatsEnabled();
                    }
                // Local bits for this pass only: 0x40 marks that heartbeats are on, so GPS must be
                // read for geofencing; 0x20 marks the off branch.
                if((dirtyFlags & 0x17L) != 0) {
                    if(kwcsettingsHeartbeatsEnabled) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }

            if (((dirtyFlags & 0x15L) != 0)) {

                    if (kwcsettings != null) {
                        // read KWCSettings.heartbeatGPSEnabled
                        kwcsettingsHeartbeatGPSEnabled = kwcsettings.getHeartbeatGPSEnabled();
                    }
            }

            if (((dirtyFlags & 0x19L) != 0)) {

                    if (kwcsettings != null) {
                        // read KWCSettings.heartbeatInterval
                        kwcsettingsHeartbeatInterval = kwcsettings.getHeartbeatInterval();
                    }
            }
        }

        // Rereads GPS for the geofencing expression when heartbeats are on, even if the 0x15 mask
        // did not fire, for example on a heartbeatsEnabled-only change.
        if ((dirtyFlags & 0x40L) != 0) {

                if (kwcsettings != null) {
                    // read KWCSettings.heartbeatGPSEnabled
                    kwcsettingsHeartbeatGPSEnabled = kwcsettings.getHeartbeatGPSEnabled();
                }
        }
        // Geofencing becomes heartbeatsEnabled AND GPS: true/false gives false, true/true gives
        // true, and heartbeats off leaves it false whatever GPS holds.
        if ((dirtyFlags & 0x17L) != 0) {

                if (kwcsettingsHeartbeatsEnabled) {
                    kwcsettingsHeartbeatGPSEnabledKwcsettingsHeartbeatsEnabled = kwcsettingsHeartbeatGPSEnabled;
                }
        }
        if ((dirtyFlags & 0x17L) != 0) {

            KWPreference.setDependency(this.geofencing, kwcsettingsHeartbeatGPSEnabledKwcsettingsHeartbeatsEnabled);
        }
        // Mask 0x13 covers the model, heartbeatsEnabled and all. The master switch state and the
        // enabled state of the GPS switch and picker move together.
        if ((dirtyFlags & 0x13L) != 0) {

            KWPreference.setDependency(this.heartbeatGps, kwcsettingsHeartbeatsEnabled);
            KWPreference.setDependency(this.heartbeatInterval, kwcsettingsHeartbeatsEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsHeartbeatsEnabled);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.heartbeatGps, kwcsettingsHeartbeatGPSEnabled);
        }
        // Runs only on an invalidateAll pass: it attaches the three inverse listeners and gives
        // the master switch its fixed permission property and permission name.
        if ((dirtyFlags & 0x10L) != 0) {

            KWSwitchPreference.setListener(this.heartbeatGps, heartbeatGpscheckedAttrChanged);
            KWNumberPickerPreference.setListener(this.heartbeatInterval, heartbeatIntervalvalueAttrChanged);
            KWSwitchPreference.setPermissionProperty(this.mboundView1, 8);
            KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
        }
        // Mask 0x19 covers the model, interval and all; a null model pushes 0 into the picker.
        if ((dirtyFlags & 0x19L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.heartbeatInterval, kwcsettingsHeartbeatInterval);
        }
    }
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.heartbeatsEnabled
        flag 2 (0x4L): kwcsettings.heartbeatGPSEnabled
        flag 3 (0x8L): kwcsettings.heartbeatInterval
        flag 4 (0x10L): all (invalidateAll)
    flag mapping end*/
}
