/*
 * Keeps a DailySchedule's days-of-week bitmask and time string in two-way sync with a
 * BitmaskPreference and a DateTimePreference inside a ScrollView. setSchedule and the schedule's
 * property notifications set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * those bits, reads only the getters they select and pushes the values into the views. User edits
 * flow back through the two InverseBindingListener fields into whichever schedule is current.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference;

public class DailyScheduleDetailFragmentBindingImpl extends DailyScheduleDetailFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout has no includes and no views located by id, so mapBindings
        // finds all three views by their layout tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    private long mDirtyFlags = -1L;

    // Inverse Binding Event Handlers
    private InverseBindingListener daysOfWeekbitmaskAttrChanged = new InverseBindingListener() {
        // Fires when the BitmaskPreference reports a change: its bitmask is copied into
        // schedule.daysOfWeek, and while no schedule is set the edit is simply dropped.
        @Override
        public void onChange() {
            // Inverse of schedule.daysOfWeek
            //         is schedule.setDaysOfWeek((long) callbackArg_0)
            long callbackArg_0 = BitmaskPreference.getBitmask(daysOfWeek);
            // localize variables for thread safety
            // schedule != null
            boolean scheduleJavaLangObjectNull = false;
            // schedule
            com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule schedule = mSchedule;



            scheduleJavaLangObjectNull = (schedule) != (null);
            if (scheduleJavaLangObjectNull) {


                schedule.setDaysOfWeek((callbackArg_0));
            }
        }
    };
    /**
     * Same pattern for the time: the DateTimePreference's string goes to schedule.time, or nowhere
     * if no schedule is set.
     */
    private InverseBindingListener scheduleTimedateAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of schedule.time
            //         is schedule.setTime(callbackArg_0)
            String callbackArg_0 = DateTimePreference.getDate(scheduleTime);
            // localize variables for thread safety
            // schedule != null
            boolean scheduleJavaLangObjectNull = false;
            // schedule
            com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule schedule = mSchedule;



            scheduleJavaLangObjectNull = (schedule) != (null);
            if (scheduleJavaLangObjectNull) {


                schedule.setTime(callbackArg_0);
            }
        }
    };

    public DailyScheduleDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds three views: slot 0 is the root ScrollView, slot 1 the
        // DateTimePreference and slot 2 the BitmaskPreference, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DailyScheduleDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, which setSchedule uses to observe the schedule.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference) bindings[1]
            , (ScrollView) bindings[0]
            );
        this.daysOfWeek.setTag(null);
        this.scheduleTime.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets flag 0x8, so the first executeBindings attaches both inverse listeners and pushes
        // the values, which are 0 and null while no schedule is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x8 alone selects every branch of executeBindings, because
                // the masks 0xd, 0xb and 0x8 all contain it.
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
        // Any id other than BR.schedule returns false, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // schedule
        if (BR.schedule == variableId) {
            setSchedule((com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSchedule(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule Schedule) {
        // Registers the new schedule in slot 0 in place of the old one, so its property changes
        // reach onFieldChange.
        updateRegistration(0, Schedule);
        this.mSchedule = Schedule;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.schedule);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSchedule((com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a schedule property id to its dirty bit and returns true only for properties this
     * layout reads. Example: a BR.time notification sets 0x2, which matches mask 0xb but not 0xd,
     * so only the time view is refreshed.
     */
    private boolean onChangeSchedule(com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule Schedule, int fieldId) {
        // any property
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // schedule.time
        else if (fieldId == BR.time) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // schedule.daysOfWeek
        else if (fieldId == BR.daysOfWeek) {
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
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and causes another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long scheduleDaysOfWeek = 0L;
        String scheduleTime = null;
        // schedule
        DailySchedule schedule = mSchedule;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is the schedule, daysOfWeek and initial bits; 0xb is the schedule, time and
            // initial bits.
            if ((dirtyFlags & 0xdL) != 0) {
                if (schedule != null) {
                    // read schedule.daysOfWeek
                    scheduleDaysOfWeek = schedule.getDaysOfWeek();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (schedule != null) {
                    // read schedule.time
                    scheduleTime = schedule.getTime();
                }
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.daysOfWeek, scheduleDaysOfWeek);
        }
        // Only the 0x8 flag attaches the listeners, so they are set once per invalidateAll, not on
        // every value change.
        if ((dirtyFlags & 0x8L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.daysOfWeek, (InverseBindingListener)daysOfWeekbitmaskAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference.setListener(this.scheduleTime, (InverseBindingListener)scheduleTimedateAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference.setDate(this.scheduleTime, scheduleTime);
        }
    }
    /* flag mapping
        flag 0 (0x1L): schedule
        flag 1 (0x2L): schedule.time
        flag 2 (0x4L): schedule.daysOfWeek
        flag 3 (0x8L): null
    flag mapping end*/
}
