/*
 * Binds the app-log settings screen's three preference views to a KWCSettings model in both
 * directions. executeBindings pushes three model values into the views: the logging enabled flag,
 * the upload-at-session-end flag and the log interval. Three InverseBindingListener objects write
 * user edits back into the model. Setters and observable-property callbacks record what changed as
 * bits in mDirtyFlags and ask for a rebind. executeBindings later snapshots and clears those bits
 * and updates only the views whose inputs changed. The listeners are attached only on a full
 * refresh, which the constructor starts through invalidateAll.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class AppLogFragmentBindingW840dpImpl extends AppLogFragmentBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    // listeners
    private InverseBindingListener appLogIntervalvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getAppLogInterval()
            //         is kwcsettings.setAppLogInterval((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(appLogInterval);
            // localize variables for thread safety
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // Copying the field into a local first means the null check and the setter call use
            // the same reference, even if setKwcsettings replaces the field in between.
            if (kwcsettings != null) {
                kwcsettings.setAppLogInterval(callbackArg_0);
            }
        }
    };
    /**
     * Writes the first switch's checked state to appLogEnabled, and does nothing while
     * mKwcsettings is null.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getAppLogEnabled()
            //         is kwcsettings.setAppLogEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setAppLogEnabled(callbackArg_0);
            }
        }
    };
    /**
     * Writes the second switch's checked state to uploadAppLogSessionEnd, with the same null guard
     * on the settings object.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getUploadAppLogSessionEnd()
            //         is kwcsettings.setUploadAppLogSessionEnd((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setUploadAppLogSessionEnd(callbackArg_0);
            }
        }
    };
    // Represents the last change flag for all bindings
    private long mDirtyFlags = -1;

    /**
     * mapBindings collects the layout's four views into an array indexed 0 to 3: scroll view,
     * first switch, number picker, second switch. No view here is located by resource id, so
     * sViewsWithIds stays null.
     */
    public AppLogFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppLogFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Slot 0 is the KWCSettings object
        // registered in setKwcsettings and dispatched in onFieldChange.
        super(bindingComponent, root, 1
            , (KWNumberPickerPreference) bindings[2]
            , (ScrollView) bindings[0]
            );
        this.appLogInterval.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks a full refresh so the first executeBindings fills every view and attaches the
        // listeners.
        invalidateAll();
    }

    /**
     * Bit layout of mDirtyFlags: 0x1 means the settings object was replaced or all its properties
     * changed, 0x2 appLogEnabled, 0x4 appLogInterval, 0x8 uploadAppLogSessionEnd, 0x10 full
     * refresh. Assigning 0x10 instead of OR-ing it drops earlier bits. That still refreshes
     * everything, because every mask tested in executeBindings includes 0x10.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true from the moment any change sets a bit until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.kwcsettings is accepted. Any other id returns false and leaves the binding
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new object as observed local field 0, stores it, then sets bit 0x1 so all
     * three getters are reread, and schedules a rebind. If null is passed, the next pass writes
     * the defaults false and 0 to the views.
     */
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    /**
     * Only local field 0 exists, so any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into its dirty bit and returns true. Ids of other properties return
     * false without touching the flags, so they cause no view update here.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.appLogEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.appLogInterval) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.uploadAppLogSessionEnd) {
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
        // The flags are snapshot and cleared under the lock. A change that arrives while views are
        // being updated then sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean kwcsettingsUploadAppLogSessionEnd = false;
        boolean kwcsettingsAppLogEnabled = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        int kwcsettingsAppLogInterval = 0;

        // Example: a change to appLogEnabled alone gives flags 0x2. Only the 0x13 test passes, so
        // the enabled flag is read and pushed, while the picker value and the second switch's
        // checked state are left alone.
        if ((dirtyFlags & 0x1fL) != 0) {



                // read kwcsettings != null
                if ((dirtyFlags & 0x13L) != 0) {

                        // With no settings object, the locals keep their defaults false and 0, and
                        // these defaults are still written to the views below.
                        if (kwcsettings != null) {
                            // read kwcsettings.getAppLogEnabled()
                            kwcsettingsAppLogEnabled = kwcsettings.getAppLogEnabled();
                        }
                }
                // read kwcsettings != null
                if ((dirtyFlags & 0x19L) != 0) {

                        if (kwcsettings != null) {
                            // read kwcsettings.getUploadAppLogSessionEnd()
                            kwcsettingsUploadAppLogSessionEnd = kwcsettings.getUploadAppLogSessionEnd();
                        }
                }
                // read kwcsettings != null
                if ((dirtyFlags & 0x15L) != 0) {

                        if (kwcsettings != null) {
                            // read kwcsettings.getAppLogInterval()
                            kwcsettingsAppLogInterval = kwcsettings.getAppLogInterval();
                        }
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // The enabled flag is also passed as the dependency value of the interval picker and
            // of the second switch, so both are updated whenever it changes.
            KWPreference.setDependency(this.appLogInterval, kwcsettingsAppLogEnabled);
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsAppLogEnabled);
            KWPreference.setDependency(this.mboundView3, kwcsettingsAppLogEnabled);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            KWNumberPickerPreference.setValue(this.appLogInterval, kwcsettingsAppLogInterval);
        }
        // Runs only on a full refresh. It attaches the three inverse listeners once and sets the
        // first switch's fixed permission property and permission name.
        if ((dirtyFlags & 0x10L) != 0) {

            KWNumberPickerPreference.setListener(this.appLogInterval, (androidx.databinding.InverseBindingListener) appLogIntervalvalueAttrChanged);
            KWSwitchPreference.setPermissionProperty(this.mboundView1, 256);
            KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, (androidx.databinding.InverseBindingListener) mboundView1checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, (androidx.databinding.InverseBindingListener) mboundView3checkedAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsUploadAppLogSessionEnd);
        }
    }
}
