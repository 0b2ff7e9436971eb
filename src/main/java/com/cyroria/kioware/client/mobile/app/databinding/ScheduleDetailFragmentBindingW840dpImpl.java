/*
 * Binds a schedule object to the schedule detail preference views in both directions. For model to
 * view, setSchedule or an observed property change ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the flags, reads only the getters whose bits are
 * set, derives visibilities and repeat-count units from the recurrence mode, and pushes the values
 * into the views. For view to model, the InverseBindingListener fields are installed on a
 * full-invalidation pass and copy each view's current value back into whatever schedule is bound
 * at that moment. mDirtyFlags is the state shared by the setters, the change callbacks and the
 * binding pass, and every access to it synchronizes on this binding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.Schedule;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DayOfWeekOfMonthPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DurationPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

/**
 * Maps eleven views from the layout: ten are bound to the schedule, and one switch is only located
 * by id.
 */
public class ScheduleDetailFragmentBindingW840dpImpl extends ScheduleDetailFragmentBinding  {

    /**
     * The layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that are found by resource id rather than by binding tag, each paired with its slot in
     * the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 10 reaches the constructor as the KWSwitchPreference; no value or listener is ever
        // bound to it here.
        sViewsWithIds.put(AppResources.id.shutdownWithoutRebooting, 10);
    }
    // listeners
    private InverseBindingListener dayOfMonthvalueAttrChanged = new InverseBindingListener() {
        // Copies the day-of-month picker's value into the schedule; the null check makes this a
        // no-op while no schedule is bound.
        @Override
        public void onChange() {
            // schedule.dayOfMonth
            int scheduleDayOfMonth = KWNumberPickerPreference.getValue(dayOfMonth);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setDayOfMonth(scheduleDayOfMonth);
            }
        }
    };
    /**
     * Copies the week-of-month part of the combined week/day view into the schedule.
     */
    private InverseBindingListener dayOfWeekOfMonthweekOfMonthAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // schedule.weekOfMonth
            int scheduleWeekOfMonth = DayOfWeekOfMonthPreference.getWeekOfMonth(dayOfWeekOfMonth);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setWeekOfMonth(scheduleWeekOfMonth);
            }
        }
    };
    /**
     * Writes the combined view's day-of-week into daysOfWeek, the same property the bitmask view
     * writes, so whichever view changed last decides the stored value.
     */
    private InverseBindingListener dayOfWeekOfMonthdayOfWeekAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // schedule.daysOfWeek
            long scheduleDaysOfWeek = DayOfWeekOfMonthPreference.getDayOfWeek(dayOfWeekOfMonth);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setDaysOfWeek(scheduleDaysOfWeek);
            }
        }
    };
    /**
     * Copies the days-of-week bitmask view into the schedule's daysOfWeek.
     */
    private InverseBindingListener daysOfWeekbitmaskAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // schedule.daysOfWeek
            long scheduleDaysOfWeek = BitmaskPreference.getBitmask(daysOfWeek);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setDaysOfWeek(scheduleDaysOfWeek);
            }
        }
    };
    /**
     * Copies the edited description text into the schedule.
     */
    private InverseBindingListener descriptiontextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // schedule.description
            java.lang.String scheduleDescription = KWEditTextPreference.getText(description);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setDescription(scheduleDescription);
            }
        }
    };
    /**
     * The duration view is split into three listeners, one each for days, hours and minutes, and
     * each updates only its own part of the schedule.
     */
    private InverseBindingListener durationdaysAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // schedule.durationDays
            int scheduleDurationDays = DurationPreference.getDays(duration);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setDurationDays(scheduleDurationDays);
            }
        }
    };
    /**
     * Hours part of the duration view.
     */
    private InverseBindingListener durationhoursAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // schedule.durationHours
            int scheduleDurationHours = DurationPreference.getHours(duration);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setDurationHours(scheduleDurationHours);
            }
        }
    };
    /**
     * Minutes part of the duration view.
     */
    private InverseBindingListener durationminutesAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // schedule.durationMinutes
            int scheduleDurationMinutes = DurationPreference.getMinutes(duration);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setDurationMinutes(scheduleDurationMinutes);
            }
        }
    };
    /**
     * Writes the chosen recurrence mode back; if the schedule then reports BR.recurrenceMode, bit
     * 0x40 is set and the next pass recomputes which preferences are visible.
     */
    private InverseBindingListener recurrenceModeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // schedule.recurrenceMode
            int scheduleRecurrenceMode = KWOptionsPreference.getSelectedValue(recurrenceMode);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setRecurrenceMode(scheduleRecurrenceMode);
            }
        }
    };
    /**
     * Copies the repeat-count picker's value into the schedule.
     */
    private InverseBindingListener repeatCountvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // schedule.repeatCount
            int scheduleRepeatCount = KWNumberPickerPreference.getValue(repeatCount);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setRepeatCount(scheduleRepeatCount);
            }
        }
    };
    /**
     * The date view and the time view both read their value with getDate and both write the whole
     * startDateTime string, so each one overwrites the other's last write.
     */
    private InverseBindingListener startDatedateAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // schedule.startDateTime
            java.lang.String scheduleStartDateTime = DateTimePreference.getDate(startDate);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setStartDateTime(scheduleStartDateTime);
            }
        }
    };
    /**
     * Same property as the date listener, taken from the time view.
     */
    private InverseBindingListener startTimedateAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // schedule.startDateTime
            java.lang.String scheduleStartDateTime = DateTimePreference.getDate(startTime);
            // localize variables for thread safety
            Schedule schedule = mSchedule;
            if (schedule != null) {
                schedule.setStartDateTime(scheduleStartDateTime);
            }
        }
    };
    /**
     * Bits 0x1 (schedule replaced or all properties changed), 0x2 to 0x400 (one each for
     * description, startDateTime, durationDays, durationHours, durationMinutes, recurrenceMode,
     * daysOfWeek, dayOfMonth, weekOfMonth, repeatCount), and 0x800 (full invalidation). The field
     * starts with every bit set until the constructor's invalidateAll stores 0x800.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an 11-slot array; the private constructor depends
     * on the slot order it produces.
     */
    public ScheduleDetailFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ScheduleDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only the schedule, at slot 0, is observed.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DayOfWeekOfMonthPreference) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DurationPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[9]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[10]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference) bindings[2]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.dayOfMonth.setTag(null);
        this.dayOfWeekOfMonth.setTag(null);
        this.daysOfWeek.setTag(null);
        this.description.setTag(null);
        this.duration.setTag(null);
        this.recurrenceMode.setTag(null);
        this.repeatCount.setTag(null);
        this.scrollView.setTag(null);
        this.startDate.setTag(null);
        this.startTime.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Forces a first pass that writes every value and installs every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x800 is part of every per-field mask (0x803,
                // 0x841 and the others), so on its own it already makes every branch run.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare, so callers can tell that
        // the value was ignored.
        boolean variableSet = true;
        // 391: schedule
        if (BR.schedule == variableId) {
            // The cast fails with ClassCastException if a non-null value of another type is passed
            // for the schedule id.
            setSchedule((com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController.ScheduleEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSchedule(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController.ScheduleEntry Schedule) {
        // Ties observation slot 0 to the new object, so its property notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Schedule);
        this.mSchedule = Schedule;
        synchronized(this) {
            // 0x1 is in every per-field mask, so replacing the schedule re-reads and re-pushes all
            // of its properties on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.schedule);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; every other slot falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeSchedule((com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController.ScheduleEntry) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSchedule(com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController.ScheduleEntry Schedule, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // description
        else if (fieldId == BR.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // startDateTime
        else if (fieldId == BR.startDateTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // durationDays
        else if (fieldId == BR.durationDays) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // durationHours
        else if (fieldId == BR.durationHours) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // durationMinutes
        else if (fieldId == BR.durationMinutes) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // recurrenceMode
        else if (fieldId == BR.recurrenceMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // daysOfWeek
        else if (fieldId == BR.daysOfWeek) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // dayOfMonth
        else if (fieldId == BR.dayOfMonth) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // weekOfMonth
        else if (fieldId == BR.weekOfMonth) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // repeatCount
        else if (fieldId == BR.repeatCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Properties not listed here leave the flags untouched and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared inside the lock, so a change that arrives during the
        // pass sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Schedule schedule = mSchedule;
        long scheduleDaysOfWeek;
        int scheduleRecurrenceMode;
        boolean dailyMode;
        int dayOfMonthVisibility;
        int dayOfWeekOfMonthVisibility;
        int repeatCountVisibility;
        int daysOfWeekVisibility;
        int scheduleWeekOfMonth;
        java.lang.String scheduleDescription;
        int scheduleDurationMinutes;
        int scheduleDurationDays;
        int scheduleDayOfMonth;
        int scheduleRepeatCount;
        int scheduleDurationHours;
        java.lang.String scheduleStartDateTime;

        // 0xfff covers all twelve persistent bits; the wider bits seen later exist only inside
        // this pass.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each read runs when its own bit, 0x1 or 0x800 is set and a schedule is present. A
            // null schedule yields 0 or null, and those values are then pushed into the views.
            if ((dirtyFlags & 0x881L) != 0 && schedule != null) {
                // read schedule.daysOfWeek
                scheduleDaysOfWeek = schedule.getDaysOfWeek();
            } else {
                scheduleDaysOfWeek = 0L;
            }
            if ((dirtyFlags & 0xa01L) != 0 && schedule != null) {
                // read schedule.weekOfMonth
                scheduleWeekOfMonth = schedule.getWeekOfMonth();
            } else {
                scheduleWeekOfMonth = 0;
            }
            if ((dirtyFlags & 0x803L) != 0 && schedule != null) {
                // read schedule.description
                scheduleDescription = schedule.getDescription();
            } else {
                scheduleDescription = null;
            }
            if ((dirtyFlags & 0x821L) != 0 && schedule != null) {
                // read schedule.durationMinutes
                scheduleDurationMinutes = schedule.getDurationMinutes();
            } else {
                scheduleDurationMinutes = 0;
            }
            if ((dirtyFlags & 0x805L) != 0 && schedule != null) {
                // read schedule.startDateTime
                scheduleStartDateTime = schedule.getStartDateTime();
            } else {
                scheduleStartDateTime = null;
            }
            if ((dirtyFlags & 0x809L) != 0 && schedule != null) {
                // read schedule.durationDays
                scheduleDurationDays = schedule.getDurationDays();
            } else {
                scheduleDurationDays = 0;
            }
            if ((dirtyFlags & 0x901L) != 0 && schedule != null) {
                // read schedule.dayOfMonth
                scheduleDayOfMonth = schedule.getDayOfMonth();
            } else {
                scheduleDayOfMonth = 0;
            }
            if ((dirtyFlags & 0xc01L) != 0 && schedule != null) {
                // read schedule.repeatCount
                scheduleRepeatCount = schedule.getRepeatCount();
            } else {
                scheduleRepeatCount = 0;
            }
            if ((dirtyFlags & 0x811L) != 0 && schedule != null) {
                // read schedule.durationHours
                scheduleDurationHours = schedule.getDurationHours();
            } else {
                scheduleDurationHours = 0;
            }
            // Mask 0x841 means the recurrence mode changed, the schedule changed, or a full pass
            // is running.
            if ((dirtyFlags & 0x841L) != 0) {

                    if (schedule != null) {
                        // read schedule.recurrenceMode
                        scheduleRecurrenceMode = schedule.getRecurrenceMode();
                    } else {
                        scheduleRecurrenceMode = 0;
                    }

                    // each recurrence mode shows its own set of preferences
                    dailyMode = scheduleRecurrenceMode == 0;
                    // Mode 2 shows the day-of-month picker, mode 3 the week/day view, and mode 1
                    // the days-of-week bitmask; every mode except 5 shows the repeat count.
                    boolean dayOfMonthMode = scheduleRecurrenceMode == 2;
                    boolean weekOfMonthMode = scheduleRecurrenceMode == 3;
                    boolean repeatableMode = scheduleRecurrenceMode != 5;
                    boolean weeklyMode = scheduleRecurrenceMode == 1;

                    // The bits from 0x1000 upward are local to this pass and choose the later
                    // branches: 0x8000 marks daily mode (0) and 0x4000 marks any other mode.
                    if((dirtyFlags & 0x841L) != 0) {
                        if(dailyMode) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    if((dirtyFlags & 0x841L) != 0) {
                        if(dayOfMonthMode) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if((dirtyFlags & 0x841L) != 0) {
                        if(weekOfMonthMode) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    if((dirtyFlags & 0x841L) != 0) {
                        if(repeatableMode) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    if((dirtyFlags & 0x841L) != 0) {
                        if(weeklyMode) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    if((dirtyFlags & 0x1000L) != 0) {
                        if(weeklyMode) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }

                    // Example for mode 3: dayOfWeekOfMonth is VISIBLE, dayOfMonth and daysOfWeek
                    // are GONE, and repeatCount is VISIBLE.
                    dayOfMonthVisibility = dayOfMonthMode ? View.VISIBLE : View.GONE;
                    dayOfWeekOfMonthVisibility = weekOfMonthMode ? View.VISIBLE : View.GONE;
                    repeatCountVisibility = repeatableMode ? View.VISIBLE : View.GONE;
                    daysOfWeekVisibility = weeklyMode ? View.VISIBLE : View.GONE;
            } else {
                scheduleRecurrenceMode = 0;
                // These zero visibilities are never applied, because the views' visibility is set
                // only when 0x841 matched.
                dayOfMonthVisibility = 0;
                dayOfWeekOfMonthVisibility = 0;
                repeatCountVisibility = 0;
                dailyMode = false;
                daysOfWeekVisibility = 0;
            }
        } else {
            // Nothing is dirty, so these defaults are never written into any view.
            scheduleDaysOfWeek = 0L;
            scheduleDescription = null;
            scheduleStartDateTime = null;
            scheduleRecurrenceMode = 0;
            dayOfMonthVisibility = 0;
            dayOfWeekOfMonthVisibility = 0;
            repeatCountVisibility = 0;
            scheduleWeekOfMonth = 0;
            dailyMode = false;
            scheduleDurationMinutes = 0;
            scheduleDurationDays = 0;
            scheduleDayOfMonth = 0;
            scheduleRepeatCount = 0;
            scheduleDurationHours = 0;
            daysOfWeekVisibility = 0;
        }
        boolean hourlyMode;
        // Only non-daily modes are checked for hourly mode (4); hourly sets 0x2000, and any other
        // non-daily mode sets 0x1000.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (schedule != null) {
                // read schedule.recurrenceMode
                scheduleRecurrenceMode = schedule.getRecurrenceMode();
            }
            hourlyMode = scheduleRecurrenceMode == 4;
            if((dirtyFlags & 0x4000L) != 0) {
                if(hourlyMode) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        } else {
            hourlyMode = false;
        }
        java.lang.String repeatCountUnits;
        // For non-daily, non-hourly modes the units are weekss for mode 1 and monthss for modes 2,
        // 3 and 5. For example, mode 2 sets 0x4000, then 0x1000, and the units become monthss.
        if ((dirtyFlags & 0x1000L) != 0) {
            boolean weeklyUnits = scheduleRecurrenceMode == 1;
            if((dirtyFlags & 0x841L) != 0) {
                if(weeklyUnits) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x1000L) != 0) {
                if(weeklyUnits) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // The unit label is loaded from the repeat-count view's resources.
            Resources resources = this.repeatCount.getResources();
            int unitsResId = weeklyUnits ? AppResources.string.weekss : AppResources.string.monthss;
            repeatCountUnits = resources.getString(unitsResId);
        } else {
            repeatCountUnits = null;
        }
        // Hourly mode switches the units to hourss. When 0x4000 is clear (daily mode or no mode
        // change) the units become null, and the daily case is covered by dayss below.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (hourlyMode) {
                repeatCountUnits = this.repeatCount.getResources().getString(AppResources.string.hourss);
            }
        } else {
            repeatCountUnits = null;
        }
        if ((dirtyFlags & 0x841L) != 0) {
            // Example for mode 0: 0x8000 is set and 0x4000 is not, so repeatCountUnits is null and
            // the label shown is dayss.
            java.lang.String repeatCountUnitsText = dailyMode
                    ? this.repeatCount.getResources().getString(AppResources.string.dayss)
                    : repeatCountUnits;
            this.dayOfMonth.setVisibility(dayOfMonthVisibility);
            this.dayOfWeekOfMonth.setVisibility(dayOfWeekOfMonthVisibility);
            this.daysOfWeek.setVisibility(daysOfWeekVisibility);
            // Pushes the mode back into the options view, which also runs after that view's own
            // listener changed it.
            KWOptionsPreference.setSelectedValue(this.recurrenceMode, scheduleRecurrenceMode);
            this.repeatCount.setVisibility(repeatCountVisibility);
            KWNumberPickerPreference.setUnits(this.repeatCount, repeatCountUnitsText);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            // Runs when dayOfMonth (0x100), the schedule or a full pass is dirty.
            KWNumberPickerPreference.setValue(this.dayOfMonth, scheduleDayOfMonth);
        }
        // Listeners are installed only on a full invalidation, not each time the schedule is
        // replaced, so they always read mSchedule at call time.
        if ((dirtyFlags & 0x800L) != 0) {
            KWNumberPickerPreference.setListener(this.dayOfMonth, dayOfMonthvalueAttrChanged);
            DayOfWeekOfMonthPreference.setWeekOfMonthListener(this.dayOfWeekOfMonth, dayOfWeekOfMonthweekOfMonthAttrChanged);
            DayOfWeekOfMonthPreference.setDayOfWeekListener(this.dayOfWeekOfMonth, dayOfWeekOfMonthdayOfWeekAttrChanged);
            BitmaskPreference.setListener(this.daysOfWeek, daysOfWeekbitmaskAttrChanged);
            KWEditTextPreference.setListener(this.description, descriptiontextAttrChanged);
            DurationPreference.setDaysListener(this.duration, durationdaysAttrChanged);
            DurationPreference.setHoursListener(this.duration, durationhoursAttrChanged);
            DurationPreference.setMinutesListener(this.duration, durationminutesAttrChanged);
            KWOptionsPreference.setListener(this.recurrenceMode, recurrenceModeselectedValueAttrChanged);
            KWNumberPickerPreference.setListener(this.repeatCount, repeatCountvalueAttrChanged);
            DateTimePreference.setListener(this.startDate, startDatedateAttrChanged);
            DateTimePreference.setListener(this.startTime, startTimedateAttrChanged);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            DayOfWeekOfMonthPreference.setWeekOfMonth(this.dayOfWeekOfMonth, scheduleWeekOfMonth);
        }
        // One daysOfWeek value feeds both the combined week/day view and the bitmask view.
        if ((dirtyFlags & 0x881L) != 0) {
            DayOfWeekOfMonthPreference.setDayOfWeek(this.dayOfWeekOfMonth, scheduleDaysOfWeek);
            BitmaskPreference.setBitmask(this.daysOfWeek, scheduleDaysOfWeek);
        }
        if ((dirtyFlags & 0x803L) != 0) {
            KWEditTextPreference.setText(this.description, scheduleDescription);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            // Each duration part is pushed separately, so a change to one part leaves the other
            // two views untouched.
            DurationPreference.setDays(this.duration, scheduleDurationDays);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            DurationPreference.setHours(this.duration, scheduleDurationHours);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            DurationPreference.setMinutes(this.duration, scheduleDurationMinutes);
        }
        // The repeat count value is pushed here; its visibility and units are set in the mode
        // block above.
        if ((dirtyFlags & 0xc01L) != 0) {
            KWNumberPickerPreference.setValue(this.repeatCount, scheduleRepeatCount);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            // The same startDateTime string is given to both the date view and the time view.
            DateTimePreference.setDate(this.startDate, scheduleStartDateTime);
            DateTimePreference.setDate(this.startTime, scheduleStartDateTime);
        }
    }
}
