/*
 * Binds a DailySchedule's daysOfWeek bitmask and time string both ways to a BitmaskPreference and
 * a DateTimePreference held in a ScrollView, with the same wiring as
 * DailyScheduleDetailFragmentBindingImpl. Replacing the schedule or receiving a schedule property
 * notification marks bits in mDirtyFlags and requests a rebind. executeBindings consumes the bits,
 * reads just the getters they select and writes the results into the views. Edits in the views
 * return through two InverseBindingListener fields to the current schedule.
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

public class DailyScheduleDetailFragmentBindingW840dpImpl extends DailyScheduleDetailFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-mapped views, so all three views are located through their layout
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    private long mDirtyFlags = -1L;

    // Inverse Binding Event Handlers
    private InverseBindingListener daysOfWeekbitmaskAttrChanged = new InverseBindingListener() {
        // Called when the BitmaskPreference changes: the bitmask it reports is written to
        // schedule.daysOfWeek, and nothing happens while mSchedule is null.
        @Override
        public void onChange() {
            // Inverse of schedule.daysOfWeek
            //         is schedule.setDaysOfWeek((long) callbackArg_0)
            long callbackArg_0 = BitmaskPreference.getBitmask(daysOfWeek);
            // localize variables for thread safety
            // schedule
            com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule schedule = mSchedule;
            // schedule != null
            boolean scheduleJavaLangObjectNull = false;



            scheduleJavaLangObjectNull = (schedule) != (null);
            if (scheduleJavaLangObjectNull) {


                schedule.setDaysOfWeek((callbackArg_0));
            }
        }
    };
    /**
     * Mirrors the listener above for the time: the DateTimePreference's date string is stored
     * through schedule.setTime, and is skipped when no schedule is set.
     */
    private InverseBindingListener scheduleTimedateAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of schedule.time
            //         is schedule.setTime(callbackArg_0)
            String callbackArg_0 = DateTimePreference.getDate(scheduleTime);
            // localize variables for thread safety
            // schedule
            com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule schedule = mSchedule;
            // schedule != null
            boolean scheduleJavaLangObjectNull = false;



            scheduleJavaLangObjectNull = (schedule) != (null);
            if (scheduleJavaLangObjectNull) {


                schedule.setTime(callbackArg_0);
            }
        }
    };

    public DailyScheduleDetailFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views end up in the array: index 0 is the root ScrollView, 1 the
        // DateTimePreference and 2 the BitmaskPreference, as the constructor's casts expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DailyScheduleDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 holds the only observed object, the schedule.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference) bindings[1]
            , (ScrollView) bindings[0]
            );
        this.daysOfWeek.setTag(null);
        this.scheduleTime.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Flag 0x8 makes the first executeBindings attach both listeners and push initial values,
        // which are 0 and null when no schedule has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x8 on its own is included in 0xd, 0xb and 0x8, so
                // every branch of executeBindings runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Before invalidateAll runs, the field still holds -1, which also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id except BR.schedule, so callers can tell the variable doesn't
        // belong to this layout.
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
        // Swaps the observed object in slot 0 for the new schedule, so its property notifications
        // arrive in onFieldChange.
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
     * Translates a property id into a dirty bit: BR._all gives 0x1, BR.time 0x2 and BR.daysOfWeek
     * 0x4, while any other id returns false and marks nothing. Example: BR.daysOfWeek sets 0x4,
     * which 0xd matches but 0xb does not, so only the bitmask view is rewritten.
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
            // Copy-and-clear under the lock: bits set by a change that arrives mid-pass survive
            // into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults pushed when the schedule is null: 0 for the bitmask and null for the time.
        long scheduleDaysOfWeek = 0L;
        String scheduleTime = null;
        // schedule
        DailySchedule schedule = mSchedule;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd combines the schedule, daysOfWeek and initial bits; 0xb combines the schedule,
            // time and initial bits.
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
        // Listener attachment is gated on 0x8 alone, so it repeats only after invalidateAll.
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
