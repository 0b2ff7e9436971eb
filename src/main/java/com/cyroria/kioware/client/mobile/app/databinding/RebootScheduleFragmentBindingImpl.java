/*
 * Binds a settings model's reboot-schedule enabled flag and entry list to two preference views in
 * both directions. executeBindings pushes model values into a switch and a schedule preference,
 * choosing the work from bits in mDirtyFlags. Two inverse listeners copy user edits from those
 * views back into the model. setKwcsettings and observed property changes set bits and request a
 * rebind. Flag bits: 0x1 model replaced or all fields changed, 0x2 enabled flag, 0x4 schedule
 * list, 0x8 full invalidate with one-time view setup.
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

public class RebootScheduleFragmentBindingImpl extends RebootScheduleFragmentBinding  {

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



            // With no model bound, the view's value is discarded and the switch keeps its own
            // state until the next rebind.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setRebootScheduleEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Uses the same pattern for the schedule list: the view's current entries become the model's
     * schedule, skipped when mKwcsettings is null.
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
     * mapBindings collects 3 views: index 0 is the root scroll view, 1 the switch and 2 the
     * schedule preference, with no included layouts or extra id-only views.
     */
    public RebootScheduleFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RebootScheduleFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only slot 0, the model, is registered, in
        // setKwcsettings.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Clearing the tags removes the layout's binding markers once the views are captured.
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.RebootSchedulePreference) bindings[2];
        this.mboundView2.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x8, so the first executeBindings runs the
        // setup block and reads both model values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces pending bits, which loses nothing because 0x8
                // is part of every mask executeBindings tests.
                mDirtyFlags = 0x8L;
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
        // Only the kwcsettings variable id is recognised; any other id returns false and leaves
        // the binding unchanged.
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
        // Registers an observer on the new model in slot 0, so its property notifications reach
        // onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 makes the next pass reread both values from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(KWCSettings object, int fieldId) {
        // Returning true asks for a rebind. Each specific property sets only its own bit, so the
        // unrelated view is not refreshed. Unrecognised fieldIds return false and schedule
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
            // Flags are taken and cleared under the lock, so changes arriving during the pass set
            // fresh bits for the next pass instead of being lost.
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



        // 0xd covers model, schedule and invalidate; 0xb covers model, enabled and invalidate.
        // Example: a schedule-only change leaves 0x4. 0x4 & 0xd is 4, so the list is read and
        // pushed. 0x4 & 0xb is 0, so the switch is left alone.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    // With no model, the list stays null and the flag stays false, and these
                    // defaults are still pushed to the views.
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
        // Runs only after invalidateAll. It gives the switch permission property 2 and the
        // exact-alarm settings action as its permission name, then attaches both inverse
        // listeners.
        if ((dirtyFlags & 0x8L) != 0) {

            KWSwitchPreference.setPermissionProperty(this.mboundView1, permissionPropertyInt2);
            KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            KWListPreference.setListener(this.mboundView2, mboundView2listAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsRebootScheduleEnabled);
            // The schedule preference's dependency follows the same enabled value as the switch.
            KWPreference.setDependency(this.mboundView2, kwcsettingsRebootScheduleEnabled);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            KWListPreference.setList(this.mboundView2, kwcsettingsRebootSchedule);
        }
    }
}
