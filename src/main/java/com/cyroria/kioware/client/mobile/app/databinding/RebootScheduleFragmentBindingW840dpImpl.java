/*
 * Matches RebootScheduleFragmentBindingImpl line for line as a two-way binding. The model's
 * enabled flag drives a switch and the schedule preference's dependency, and its entry list drives
 * the schedule preference. Inverse listeners write user edits back to the model. Property
 * notifications and setKwcsettings mark bits in mDirtyFlags and request a rebind. executeBindings
 * clears the bits and updates only the views they select: 0x1 model swap or full change, 0x2
 * enabled, 0x4 schedule, 0x8 invalidate with view setup.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.RebootSchedulePreference;

import java.util.ArrayList;

public class RebootScheduleFragmentBindingW840dpImpl extends RebootScheduleFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final KWSwitchPreference mboundView1;
    @NonNull
    private final RebootSchedulePreference mboundView2;
    // listeners
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: kwcsettings.rebootScheduleEnabled
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRebootScheduleEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Pulls the schedule preference's entry list and stores it as the model's reboot schedule,
     * again only when a model is bound.
     */
    private InverseBindingListener mboundView2listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: kwcsettings.rebootSchedule
            ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController.ScheduleEntry> callbackArg_0 = KWListPreference.getList(mboundView2);
            // localize variables for thread safety
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRebootSchedule(((ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController.ScheduleEntry>) (callbackArg_0)));
            }
        }
    };
    // Dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The binding array has 3 slots: 0 is the scroll view passed to the superclass, 1 the switch
     * and 2 the schedule preference; no includes or id-only views are mapped.
     */
    public RebootScheduleFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RebootScheduleFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, matching the slot 0 registration in setKwcsettings.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Tags are cleared after capture so the views carry no binding marker.
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.RebootSchedulePreference) bindings[2];
        this.mboundView2.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x8 set, so the first pass both configures the switch and listeners and
        // reads the model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting is enough here because every view-update mask includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.kwcsettings; other ids are reported as not handled.
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Slot 0 now tracks the new model, so its property notifications arrive in onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Marks the whole model stale, then notifies observers of this binding and schedules a
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so anything else needs no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(KWCSettings object, int fieldId) {
        // BR._all marks the model as a whole, while the two specific ids set just their own bits,
        // so a change to one property refreshes only its view. Other ids return false and schedule
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.rebootScheduleEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.rebootSchedule) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so bits set by a concurrent change
            // land after the reset and survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // kwcsettings
        KWCSettings kwcsettings = mKwcsettings;
        // kwcsettings.getRebootSchedule()
        ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController.ScheduleEntry> kwcsettingsRebootSchedule = null;
        // kwcsettings.getRebootScheduleEnabled()
        boolean kwcsettingsRebootScheduleEnabled = false;
        // setting PermissionProperty
        int permissionPropertyInt2 = 2;


        // Example: after setKwcsettings only 0x1 is set. 0x1 & 0xd and 0x1 & 0xb are both nonzero,
        // so both values are read and both views updated. 0x1 & 0x8 is 0, so setup is skipped.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    // A null model leaves the defaults null and false, which are then applied to
                    // the views.
                    if (kwcsettings != null) {
                        // read kwcsettings.getRebootSchedule()
                        kwcsettingsRebootSchedule = kwcsettings.getRebootSchedule();
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.getRebootScheduleEnabled()
                        kwcsettingsRebootScheduleEnabled = kwcsettings.getRebootScheduleEnabled();
                    }
            }
        }
        // Setup runs only when invalidated: it sets permission property 2, uses the exact-alarm
        // settings action as the permission name and attaches the two inverse listeners.
        if ((dirtyFlags & 0x8L) != 0) {

            KWSwitchPreference.setPermissionProperty(this.mboundView1, permissionPropertyInt2);
            KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            KWListPreference.setListener(this.mboundView2, mboundView2listAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsRebootScheduleEnabled);
            // The enabled value also drives the schedule preference's dependency, keeping it in
            // step with the switch.
            KWPreference.setDependency(this.mboundView2, kwcsettingsRebootScheduleEnabled);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The list is handed to the view as read, and is null when no model is bound.
            KWListPreference.setList(this.mboundView2, kwcsettingsRebootSchedule);
        }
    }
}
