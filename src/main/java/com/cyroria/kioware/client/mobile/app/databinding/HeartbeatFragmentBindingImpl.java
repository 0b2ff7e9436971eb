/*
 * Keeps the heartbeat settings views and a KWCSettings model in step in both directions. The model
 * is observed as one object: onFieldChange turns its property ids into dirty bits, and
 * executeBindings turns those bits into view updates. In that pass the main heartbeats switch, the
 * GPS switch and the interval picker show the model's values. The GPS switch and interval picker
 * get a setDependency value that follows the heartbeats flag, and geofencing gets one that also
 * requires GPS. In the other direction, three InverseBindingListeners installed on a full refresh
 * copy the switch and picker states back into the model through its setters.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class HeartbeatFragmentBindingImpl extends HeartbeatFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * The main heartbeats switch has no public field; it is reached through this reference, found
     * at binding index 1.
     */
    private final KWSwitchPreference mboundView1;
    // Inverse binding listeners writing view changes back into the settings model
    private InverseBindingListener heartbeatGpscheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(HeartbeatFragmentBindingImpl.this.heartbeatGps);
            KWCSettings mKwcsettings = HeartbeatFragmentBindingImpl.this.mKwcsettings;
            if (mKwcsettings != null) {
                mKwcsettings.setHeartbeatGPSEnabled(checked);
            }
        }
    };
    private InverseBindingListener heartbeatIntervalvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int value = KWNumberPickerPreference.getValue(HeartbeatFragmentBindingImpl.this.heartbeatInterval);
            KWCSettings mKwcsettings = HeartbeatFragmentBindingImpl.this.mKwcsettings;
            if (mKwcsettings != null) {
                mKwcsettings.setHeartbeatInterval(value);
            }
        }
    };
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(HeartbeatFragmentBindingImpl.this.mboundView1);
            KWCSettings mKwcsettings = HeartbeatFragmentBindingImpl.this.mKwcsettings;
            if (mKwcsettings != null) {
                mKwcsettings.setHeartbeatsEnabled(checked);
            }
        }
    };

    public HeartbeatFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds 5 views below root. Indices 0 to 4 are the scroll view, main switch,
        // GPS switch, interval picker and geofencing entry, as the casts below show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HeartbeatFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot is reserved, used for the KWCSettings model as slot 0 in
        // setKwcsettings and onFieldChange.
        super(bindingComponent, root, 1
            , (KWPreference) bindings[4]
            , (KWSwitchPreference) bindings[2]
            , (KWNumberPickerPreference) bindings[3]
            , (ScrollView) bindings[0]
            );
        this.geofencing.setTag(null);
        this.heartbeatGps.setTag(null);
        this.heartbeatInterval.setTag(null);
        this.mboundView1 = (KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 instead of ORing is enough, because every view mask (0x13, 0x15,
                // 0x17, 0x19) and the listener mask include it.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Only the kwcsettings id is accepted; any other id returns false.
        boolean variableSet = true;
        // 241: kwcsettings variable
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        // Registering before the field is stored moves the observer from the old model to the new
        // one, so the new model's property changes reach onChangeKwcsettings; passing null only
        // drops the old observer.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in every value mask, so a new model rereads all three settings and
            // redraws every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(KWCSettings KwcsettingsParam, int fieldId) {
        // BR._all is treated like a new model. The specific ids set only their own bit: a
        // heartbeatInterval change sets 0x8, which matches only 0x19 and redraws just the picker.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // heartbeatsEnabled changed
        else if (fieldId == BR.heartbeatsEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // heartbeatGPSEnabled changed
        else if (fieldId == BR.heartbeatGPSEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // heartbeatInterval changed
        else if (fieldId == BR.heartbeatInterval) {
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
        // The snapshot and reset happen under the lock. A change raised while the views are
        // written, for example by an inverse listener updating the model, therefore sets new bits
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean kwcsettingsHeartbeatGPSEnabled = false;
        int kwcsettingsHeartbeatInterval = 0;
        KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsHeartbeatsEnabled = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x17 covers the model, heartbeatsEnabled, GPS and a full refresh, which are all
            // inputs of the geofencing dependency; a lone interval change (0x8) skips this block.
            if ((dirtyFlags & 0x17L) != 0) {
                    if (kwcsettings != null) {
                        // read Kwcsettings.heartbeatsEnabled
                        kwcsettingsHeartbeatsEnabled = kwcsettings.getHeartbeatsEnabled();
                    }
                // Bits 0x40 and 0x20 live only in this local copy and record which way
                // heartbeatsEnabled went in this pass.
                if((dirtyFlags & 0x17L) != 0) {
                    if(kwcsettingsHeartbeatsEnabled) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    if (kwcsettings != null) {
                        // read Kwcsettings.heartbeatGPSEnabled
                        kwcsettingsHeartbeatGPSEnabled = kwcsettings.getHeartbeatGPSEnabled();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (kwcsettings != null) {
                        // read Kwcsettings.heartbeatInterval
                        kwcsettingsHeartbeatInterval = kwcsettings.getHeartbeatInterval();
                    }
            }
        }
        // Geofencing needs the GPS value even when only heartbeatsEnabled changed. With dirty 0x2
        // the 0x15 read above is skipped, so when heartbeats are now on, bit 0x40 makes this
        // branch fetch GPS; when heartbeats are off, the ternary below yields false without it.
        if ((dirtyFlags & 0x40L) != 0) {

            if (kwcsettings != null) {
                // read Kwcsettings.heartbeatGPSEnabled
                kwcsettingsHeartbeatGPSEnabled = kwcsettings.getHeartbeatGPSEnabled();
            }
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Geofencing gets true only when both heartbeats and heartbeat GPS are enabled; a null
            // model gives false.
            KWPreference.setDependency(this.geofencing, kwcsettingsHeartbeatsEnabled ? kwcsettingsHeartbeatGPSEnabled : false);
        }
        // 0x13 fires for a new model, a heartbeatsEnabled change or a full refresh. The main
        // switch mirrors the flag, and the GPS switch and interval picker take it as their
        // dependency.
        if ((dirtyFlags & 0x13L) != 0) {

            KWPreference.setDependency(this.heartbeatGps, kwcsettingsHeartbeatsEnabled);
            KWPreference.setDependency(this.heartbeatInterval, kwcsettingsHeartbeatsEnabled);
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsHeartbeatsEnabled);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            KWSwitchPreference.setChecked(this.heartbeatGps, kwcsettingsHeartbeatGPSEnabled);
        }
        // Bit 0x10 is set only by invalidateAll, so the inverse listeners and the main switch's
        // permission settings are applied on a full refresh, not on every model change.
        if ((dirtyFlags & 0x10L) != 0) {

            KWSwitchPreference.setListener(this.heartbeatGps, heartbeatGpscheckedAttrChanged);
            KWNumberPickerPreference.setListener(this.heartbeatInterval, heartbeatIntervalvalueAttrChanged);
            KWSwitchPreference.setPermissionProperty(this.mboundView1, 8);
            KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
        }
        // 0x19 limits picker writes to a new model, an interval change or a full refresh.
        if ((dirtyFlags & 0x19L) != 0) {

            KWNumberPickerPreference.setValue(this.heartbeatInterval, kwcsettingsHeartbeatInterval);
        }
    }
    /**
     * Starts fully set until the constructor's invalidateAll replaces it with 0x10. Bits 5 and 6
     * are never stored here, only in the local copy inside executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.heartbeatsEnabled
        flag 2 (0x4L): kwcsettings.heartbeatGPSEnabled
        flag 3 (0x8L): kwcsettings.heartbeatInterval
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): kwcsettings.heartbeatsEnabled is false
        flag 6 (0x40L): kwcsettings.heartbeatsEnabled is true
    flag mapping end*/
}
