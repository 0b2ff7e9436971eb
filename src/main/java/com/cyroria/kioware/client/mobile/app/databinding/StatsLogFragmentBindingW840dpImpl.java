/*
 * Keeps a KWCSettings model and a screen of two switches plus a number picker in step, in both
 * directions. Model property changes set bits in mDirtyFlags through onFieldChange.
 * executeBindings then consumes those bits and writes just the affected views. Edits made in the
 * views go back to whichever model is current through the three inverse listeners. A full refresh,
 * requested by invalidateAll with bit 0x10, is the only time listeners and the first switch's
 * permission settings are attached.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class StatsLogFragmentBindingW840dpImpl extends StatsLogFragmentBinding  {

    /**
     * Null because the layout has neither included layouts nor id-only views, so only tagged views
     * are collected.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    // listeners
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        // Copies the first switch's checked state into statsLogEnabled. The model field is read
        // once into a local so a concurrent setKwcsettings cannot slip in between the check and
        // the call.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getStatsLogEnabled()
            //         is kwcsettings.setStatsLogEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // A null model means the user's change is not kept; the next binding pass will push
            // the model value, or false, back into the switch.
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setStatsLogEnabled(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Copies the second switch's state into uploadStatsSessionEnd, skipping the write when no
     * model is set.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getUploadStatsSessionEnd()
            //         is kwcsettings.setUploadStatsSessionEnd((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setUploadStatsSessionEnd(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Copies the picker's int into statsLogInterval unchanged, skipping the write when no model is
     * set.
     */
    private InverseBindingListener statsUploadvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getStatsLogInterval()
            //         is kwcsettings.setStatsLogInterval((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(statsUpload);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setStatsLogInterval(((int) callbackArg_0));
            }
        }
    };

    public StatsLogFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 passed to mapBindings is the number of tagged views. The returned array is indexed
        // by tag: 0 scroll view, 1 and 3 switches, 2 picker.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StatsLogFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class stores the scroll view and the picker. The count 1 reserves a single
        // observable slot for the settings model.
        super(bindingComponent, root, 1
            , (ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[2]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Clearing each captured view's tag keeps the layout tags from being read again;
        // setRootTag then links the root to this binding.
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.scrollView.setTag(null);
        this.statsUpload.setTag(null);
        setRootTag(root);
        // Runs last because the scheduled pass writes to every view field. It overrides the
        // all-ones initial mDirtyFlags with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment discards other pending bits, which is fine because 0x10 is part
                // of every mask and forces all reads and the listener setup.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only BR.kwcsettings; other ids return false and change nothing.
        boolean variableSet = true;
        // kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Moves the slot-0 observer from the old model to the new one, or to none when null, so
        // notifications from a replaced model stop.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 appears in all three read masks, so swapping models rereads every getter.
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
    /**
     * Sets 0x1 for _all, 0x2 for statsLogEnabled, 0x4 for statsLogInterval and 0x8 for
     * uploadStatsSessionEnd. An unrecognised id returns false, so the change does not cause a
     * rebind.
     */
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // statsLogEnabled
        else if (fieldId == BR.statsLogEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // statsLogInterval
        else if (fieldId == BR.statsLogInterval) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // uploadStatsSessionEnd
        else if (fieldId == BR.uploadStatsSessionEnd) {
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
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so bits set by a change during
            // this pass survive into mDirtyFlags for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // kwcsettings
        KWCSettings kwcsettings = mKwcsettings;
        // kwcsettings.getStatsLogEnabled()
        boolean kwcsettingsStatsLogEnabled = false;
        // kwcsettings.getUploadStatsSessionEnd()
        boolean kwcsettingsUploadStatsSessionEnd = false;
        // kwcsettings.getStatsLogInterval()
        int kwcsettingsStatsLogInterval = 0;

        // 0x13 = 0x10|0x2|0x1, 0x19 = 0x10|0x8|0x1, 0x15 = 0x10|0x4|0x1. For example, dirty 0x8
        // passes only 0x19, so only uploadStatsSessionEnd is read and written. A null model leaves
        // the defaults false, false and 0.
        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x13L) != 0 && kwcsettings != null) {
                    // read kwcsettings.getStatsLogEnabled()
                    kwcsettingsStatsLogEnabled = kwcsettings.getStatsLogEnabled();
                }
                if ((dirtyFlags & 0x19L) != 0 && kwcsettings != null) {
                    // read kwcsettings.getUploadStatsSessionEnd()
                    kwcsettingsUploadStatsSessionEnd = kwcsettings.getUploadStatsSessionEnd();
                }
                if ((dirtyFlags & 0x15L) != 0 && kwcsettings != null) {
                    // read kwcsettings.getStatsLogInterval()
                    kwcsettingsStatsLogInterval = kwcsettings.getStatsLogInterval();
                }
        }
        // Full-refresh setup: the permission property value 32 and the exact-alarm settings action
        // go to the first switch, and all three inverse listeners are attached.
        if ((dirtyFlags & 0x10L) != 0) {
                KWSwitchPreference.setPermissionProperty(this.mboundView1, 32);
                KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, this.mboundView1checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, this.mboundView3checkedAttrChanged);
            KWNumberPickerPreference.setListener(this.statsUpload, this.statsUploadvalueAttrChanged);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The first switch's value also sets the dependency state of the second switch and the
            // picker.
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsStatsLogEnabled);
            KWPreference.setDependency(this.mboundView3, kwcsettingsStatsLogEnabled);
            KWPreference.setDependency(this.statsUpload, kwcsettingsStatsLogEnabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Updates the second switch only when its bit, the model bit or the full-refresh bit
            // is set.
            KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsUploadStatsSessionEnd);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Updates the picker only when statsLogInterval, the model or a full refresh is dirty.
            KWNumberPickerPreference.setValue(this.statsUpload, kwcsettingsStatsLogInterval);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.statsLogEnabled
        flag 2 (0x4L): kwcsettings.statsLogInterval
        flag 3 (0x8L): kwcsettings.uploadStatsSessionEnd
        flag 4 (0x10L): null
    flag mapping end*/
}
