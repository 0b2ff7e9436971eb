/*
 * Keeps a schedule detail form and one schedule entry in step in both directions. setSchedule
 * registers the entry for change notifications and marks it dirty, and each property change
 * reported through onFieldChange sets its own bit in mDirtyFlags. executeBindings takes and clears
 * those bits under the object lock, reads only the properties whose bits are set, and pushes them
 * into the preference widgets. From the recurrence mode it also works out which widgets are
 * visible and which unit label the repeat count shows. In the other direction, inverse listeners
 * attached on a full refresh copy each widget edit back into the current entry.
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

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.Schedule;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DayOfWeekOfMonthPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DurationPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class ScheduleDetailFragmentBindingImpl extends ScheduleDetailFragmentBinding  {

    /**
     * No included sub-layouts, so mapBindings resolves only the plain views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The switch with id shutdownWithoutRebooting is found by its id and put in slot 10 of the
        // bindings array. It is handed to the superclass but gets no value and no listener in this
        // class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.shutdownWithoutRebooting, 10);
    }
    // listeners
    private InverseBindingListener dayOfMonthValueListener;
    /**
     * Each listener field is created once in the constructor, attached to its widget on a full
     * refresh, and copies one widget value into the current schedule.
     */
    private InverseBindingListener dayOfWeekOfMonthWeekOfMonthListener;
    private InverseBindingListener dayOfWeekOfMonthDayOfWeekListener;
    /**
     * daysOfWeekBitmaskListener and dayOfWeekOfMonthDayOfWeekListener both write daysOfWeek, so
     * the widget edited last decides the stored value.
     */
    private InverseBindingListener daysOfWeekBitmaskListener;
    private InverseBindingListener descriptionTextListener;
    private InverseBindingListener durationDaysListener;
    private InverseBindingListener durationHoursListener;
    private InverseBindingListener durationMinutesListener;
    private InverseBindingListener recurrenceModeSelectedValueListener;
    private InverseBindingListener repeatCountValueListener;
    /**
     * startDateDateListener and startTimeDateListener both write the single startDateTime string,
     * each from its own DateTimePreference.
     */
    private InverseBindingListener startDateDateListener;
    private InverseBindingListener startTimeDateListener;

    public ScheduleDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an array of 11 views. Slot 0 is the ScrollView
        // root, and slot 10 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ScheduleDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable objects this binding tracks. It matches registration
        // slot 0, which setSchedule and onFieldChange use. Array slots are cast to the widget
        // types in the order the superclass constructor takes them.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DayOfWeekOfMonthPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DurationPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[10]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference) bindings[3]
            );
        // These views were located through their binding tags during mapBindings, and those tags
        // are cleared now that the views are held in fields. The id-found switch in slot 10 is not
        // among them.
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
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.dayOfMonthValueListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.dayOfMonth
                int value = KWNumberPickerPreference.getValue(dayOfMonth);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setDayOfMonth(value);
                }
            }
        };
        this.dayOfWeekOfMonthWeekOfMonthListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.weekOfMonth
                int value = DayOfWeekOfMonthPreference.getWeekOfMonth(dayOfWeekOfMonth);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setWeekOfMonth(value);
                }
            }
        };
        // Writes daysOfWeek from the day-of-week part of the combined week-of-month widget. This
        // is the same property the bitmask widget writes.
        this.dayOfWeekOfMonthDayOfWeekListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.daysOfWeek
                long value = DayOfWeekOfMonthPreference.getDayOfWeek(dayOfWeekOfMonth);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setDaysOfWeek(value);
                }
            }
        };
        this.daysOfWeekBitmaskListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.daysOfWeek
                long value = BitmaskPreference.getBitmask(daysOfWeek);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setDaysOfWeek(value);
                }
            }
        };
        this.descriptionTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.description
                String value = KWEditTextPreference.getText(description);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setDescription(value);
                }
            }
        };
        this.durationDaysListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.durationDays
                int value = DurationPreference.getDays(duration);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setDurationDays(value);
                }
            }
        };
        this.durationHoursListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.durationHours
                int value = DurationPreference.getHours(duration);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setDurationHours(value);
                }
            }
        };
        this.durationMinutesListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.durationMinutes
                int value = DurationPreference.getMinutes(duration);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setDurationMinutes(value);
                }
            }
        };
        this.recurrenceModeSelectedValueListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.recurrenceMode
                int value = KWOptionsPreference.getSelectedValue(recurrenceMode);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setRecurrenceMode(value);
                }
            }
        };
        this.repeatCountValueListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.repeatCount
                int value = KWNumberPickerPreference.getValue(repeatCount);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setRepeatCount(value);
                }
            }
        };
        // Both date listeners read their widget through DateTimePreference.getDate and store the
        // result as the whole startDateTime string.
        this.startDateDateListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.startDateTime
                String value = DateTimePreference.getDate(startDate);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setStartDateTime(value);
                }
            }
        };
        // Reads the startTime widget with the same getDate accessor as startDate, so an edit here
        // replaces whatever startDate last stored.
        this.startTimeDateListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: schedule.startDateTime
                String value = DateTimePreference.getDate(startTime);
                Schedule schedule = mSchedule;
                if (schedule != null) {
                    schedule.setStartDateTime(value);
                }
            }
        };
        // Called last so that all listeners exist before the first executeBindings pass attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 11 alone is enough because every mask in
                // executeBindings includes 0x800, so the next pass re-reads every property and
                // also attaches the listeners.
                mDirtyFlags = 0x800L;
        }
        // Only schedules executeBindings; the widgets change when that pass runs, not here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a bit set while a pass was running, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.schedule is known. Other ids return false so the caller can tell the variable is
        // not part of this layout. A non-null object of another type fails the cast with a
        // ClassCastException.
        if (BR.schedule == variableId) {
            setSchedule((com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController.ScheduleEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSchedule(@Nullable ScheduleController.ScheduleEntry schedule) {
        // Slot 0 moves the change listener from the previous entry to this one, so the old entry
        // no longer triggers rebinds. Passing null only unregisters.
        updateRegistration(0, schedule);
        this.mSchedule = schedule;
        synchronized(this) {
            // Bit 0 is in every read mask, so the next pass re-reads all properties of the new
            // entry. It does not reattach the listeners, which needs bit 11.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding learn that the schedule variable changed.
        notifyPropertyChanged(BR.schedule);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered. Any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSchedule((ScheduleController.ScheduleEntry) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSchedule(ScheduleController.ScheduleEntry schedule, int fieldId) {
        // BR._all means every property may have changed, so it is handled like a new schedule
        // through bit 0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.description) {
            // description
            synchronized(this) {
                    // Each named property sets only its own bit. A description change sets 0x2,
                    // and only the mask 0x803 in executeBindings contains 0x2, so only the
                    // description widget is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.startDateTime) {
            // startDateTime
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.durationDays) {
            // durationDays
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.durationHours) {
            // durationHours
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.durationMinutes) {
            // durationMinutes
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.recurrenceMode) {
            // recurrenceMode
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.repeatCount) {
            // repeatCount
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.daysOfWeek) {
            // daysOfWeek
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.dayOfMonth) {
            // dayOfMonth
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.weekOfMonth) {
            // weekOfMonth
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // An unrecognised property id returns false, so the change causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive during this pass set fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one entry even if setSchedule runs meanwhile.
        Schedule schedule = mSchedule;
        // These defaults are what the widgets receive when schedule is null. Numbers show 0, text
        // and dates get null, and a recurrence mode of 0 is handled like daily.
        long scheduleDaysOfWeek = 0;
        int scheduleWeekOfMonth = 0;
        String scheduleDescription = null;
        int scheduleDurationMinutes = 0;
        String scheduleStartDateTime = null;
        int scheduleDurationDays = 0;
        int scheduleDayOfMonth = 0;
        int scheduleRepeatCount = 0;
        int scheduleDurationHours = 0;
        int scheduleRecurrenceMode = 0;
        boolean recurrenceModeIsDaily = false;
        boolean recurrenceModeIsHourly = false;
        int dayOfMonthVisibility = 0;
        int dayOfWeekOfMonthVisibility = 0;
        int repeatCountVisibility = 0;
        int daysOfWeekVisibility = 0;
        String repeatCountUnits = null;

        // 0xfff covers bits 0 to 11, the tracked properties plus the full-refresh bit.
        if ((dirtyFlags & 0xfffL) != 0) {
                // Each mask is the property's own bit plus bit 0 (schedule replaced) and bit 11
                // (full refresh). For example, 0x901 is 0x800 + 0x100 + 0x1 for daysOfWeek.
                if ((dirtyFlags & 0x901L) != 0) {
                        if (schedule != null) {
                            // read schedule.daysOfWeek
                            scheduleDaysOfWeek = schedule.getDaysOfWeek();
                        }
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                        if (schedule != null) {
                            // read schedule.weekOfMonth
                            scheduleWeekOfMonth = schedule.getWeekOfMonth();
                        }
                }
                if ((dirtyFlags & 0x803L) != 0) {
                        if (schedule != null) {
                            // read schedule.description
                            scheduleDescription = schedule.getDescription();
                        }
                }
                if ((dirtyFlags & 0x821L) != 0) {
                        if (schedule != null) {
                            // read schedule.durationMinutes
                            scheduleDurationMinutes = schedule.getDurationMinutes();
                        }
                }
                if ((dirtyFlags & 0x805L) != 0) {
                        if (schedule != null) {
                            // read schedule.startDateTime
                            scheduleStartDateTime = schedule.getStartDateTime();
                        }
                }
                if ((dirtyFlags & 0x809L) != 0) {
                        if (schedule != null) {
                            // read schedule.durationDays
                            scheduleDurationDays = schedule.getDurationDays();
                        }
                }
                if ((dirtyFlags & 0xa01L) != 0) {
                        if (schedule != null) {
                            // read schedule.dayOfMonth
                            scheduleDayOfMonth = schedule.getDayOfMonth();
                        }
                }
                if ((dirtyFlags & 0x881L) != 0) {
                        if (schedule != null) {
                            // read schedule.repeatCount
                            scheduleRepeatCount = schedule.getRepeatCount();
                        }
                }
                if ((dirtyFlags & 0x811L) != 0) {
                        if (schedule != null) {
                            // read schedule.durationHours
                            scheduleDurationHours = schedule.getDurationHours();
                        }
                }
                // Recurrence mode drives visibility and units, so this block runs on a mode
                // change, a new schedule or a full refresh. With a null schedule the mode stays 0.
                if ((dirtyFlags & 0x841L) != 0) {
                        if (schedule != null) {
                            // read schedule.recurrenceMode
                            scheduleRecurrenceMode = schedule.getRecurrenceMode();
                        }
                        // By these booleans' names: 0 is daily, 1 weekly, 2 monthly and 3
                        // day-of-week. Every mode except 5 shows the repeat count.
                        recurrenceModeIsDaily = scheduleRecurrenceMode == 0;
                        boolean recurrenceModeIsMonthly = scheduleRecurrenceMode == 2;
                        boolean recurrenceModeIsDayOfWeek = scheduleRecurrenceMode == 3;
                        boolean recurrenceModeIsNotRepeat = scheduleRecurrenceMode != 5;
                        boolean recurrenceModeIsWeekly = scheduleRecurrenceMode == 1;
                        // Branch results are recorded as extra bits above bit 11, in the local
                        // copy only. Of these, 0x4000 (mode not 0) gates the hourly check below,
                        // and 0x1000 then gates the weekly-or-monthly check.
                        if((dirtyFlags & 0x841L) != 0) {
                            if(recurrenceModeIsDaily) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }
                        if((dirtyFlags & 0x841L) != 0) {
                            if(recurrenceModeIsMonthly) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }
                        if((dirtyFlags & 0x841L) != 0) {
                            if(recurrenceModeIsDayOfWeek) {
                                    dirtyFlags |= 0x2000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000L;
                            }
                        }
                        if((dirtyFlags & 0x841L) != 0) {
                            if(recurrenceModeIsNotRepeat) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                        }
                        if((dirtyFlags & 0x841L) != 0) {
                            if(recurrenceModeIsWeekly) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }
                        if((dirtyFlags & 0x1000L) != 0) {
                            if(recurrenceModeIsWeekly) {
                                    dirtyFlags |= 0x800000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000L;
                            }
                        }
                        // At most one of the three day widgets is shown. Mode 1 shows daysOfWeek
                        // and the repeat count and hides both month widgets. Mode 0 or 4 hides all
                        // three day widgets.
                        dayOfMonthVisibility = recurrenceModeIsMonthly ? View.VISIBLE : View.GONE;
                        dayOfWeekOfMonthVisibility = recurrenceModeIsDayOfWeek ? View.VISIBLE : View.GONE;
                        repeatCountVisibility = recurrenceModeIsNotRepeat ? View.VISIBLE : View.GONE;
                        daysOfWeekVisibility = recurrenceModeIsWeekly ? View.VISIBLE : View.GONE;
                }
        }
        // not daily: check for hourly
        if ((dirtyFlags & 0x4000L) != 0) {
                // Reached only when the mode is not 0. The mode is read again, with the same value
                // as above. Mode 4 sets 0x2000; any other mode sets 0x1000 for the next stage.
                if (schedule != null) {
                    // read schedule.recurrenceMode
                    scheduleRecurrenceMode = schedule.getRecurrenceMode();
                }
                recurrenceModeIsHourly = scheduleRecurrenceMode == 4;
                if((dirtyFlags & 0x4000L) != 0) {
                    if(recurrenceModeIsHourly) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
        }
        // neither daily nor hourly: weeks or months
        if ((dirtyFlags & 0x1000L) != 0) {
                // Reached for modes other than 0 and 4. Mode 1 gets the weeks label, and every
                // other value (2, 3, 5 or anything else) gets the months label.
                boolean recurrenceModeIsWeekly = scheduleRecurrenceMode == 1;
                if((dirtyFlags & 0x841L) != 0) {
                    if(recurrenceModeIsWeekly) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x1000L) != 0) {
                    if(recurrenceModeIsWeekly) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if(recurrenceModeIsWeekly) {
                        // The label comes from the repeat count widget's own resources, so it
                        // follows that view's configuration.
                        repeatCountUnits = repeatCount.getResources().getString(AppResources.string.weekss);
                }
                else {
                        repeatCountUnits = repeatCount.getResources().getString(AppResources.string.monthss);
                }
        }
        // Mode 4 gets the hours label here. When 0x4000 is unset, which happens for mode 0 or when
        // the mode was not dirty, the label is reset to null before the daily check below.
        if ((dirtyFlags & 0x4000L) != 0) {
                if(recurrenceModeIsHourly) {
                        repeatCountUnits = repeatCount.getResources().getString(AppResources.string.hourss);
                }
        }
        else {
                repeatCountUnits = null;
        }
        // Worked cases: mode 0 becomes null and then the days label, mode 4 keeps hours, and mode
        // 1 keeps weeks. A null label from a clean mode is never applied, because setUnits runs
        // only under this same mask.
        if ((dirtyFlags & 0x841L) != 0) {
                if(recurrenceModeIsDaily) {
                        repeatCountUnits = repeatCount.getResources().getString(AppResources.string.dayss);
                }
        }
        else {
                repeatCountUnits = null;
        }
        // batch finished
        if ((dirtyFlags & 0x841L) != 0) {
                // These views are updated together only when the mode, the schedule or a full
                // refresh is dirty. The selected value is also pushed back into the options
                // widget, so it always matches the stored mode.
                this.dayOfMonth.setVisibility(dayOfMonthVisibility);
                this.dayOfWeekOfMonth.setVisibility(dayOfWeekOfMonthVisibility);
                this.daysOfWeek.setVisibility(daysOfWeekVisibility);
                KWOptionsPreference.setSelectedValue(this.recurrenceMode, scheduleRecurrenceMode);
                this.repeatCount.setVisibility(repeatCountVisibility);
                KWNumberPickerPreference.setUnits(this.repeatCount, repeatCountUnits);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
                // Mask 0xa01 means dayOfMonth changed, the schedule was replaced, or a full
                // refresh is running.
                KWNumberPickerPreference.setValue(this.dayOfMonth, scheduleDayOfMonth);
        }
        if ((dirtyFlags & 0x800L) != 0) {
                // Listeners are attached only on a full refresh (bit 11), which invalidateAll
                // sets. Replacing the schedule keeps the same listeners, and they write into
                // whatever mSchedule holds when they fire.
                KWNumberPickerPreference.setListener(this.dayOfMonth, dayOfMonthValueListener);
                DayOfWeekOfMonthPreference.setWeekOfMonthListener(this.dayOfWeekOfMonth, dayOfWeekOfMonthWeekOfMonthListener);
                DayOfWeekOfMonthPreference.setDayOfWeekListener(this.dayOfWeekOfMonth, dayOfWeekOfMonthDayOfWeekListener);
                BitmaskPreference.setListener(this.daysOfWeek, daysOfWeekBitmaskListener);
                KWEditTextPreference.setListener(this.description, descriptionTextListener);
                DurationPreference.setDaysListener(this.duration, durationDaysListener);
                DurationPreference.setHoursListener(this.duration, durationHoursListener);
                DurationPreference.setMinutesListener(this.duration, durationMinutesListener);
                KWOptionsPreference.setListener(this.recurrenceMode, recurrenceModeSelectedValueListener);
                KWNumberPickerPreference.setListener(this.repeatCount, repeatCountValueListener);
                DateTimePreference.setListener(this.startDate, startDateDateListener);
                DateTimePreference.setListener(this.startTime, startTimeDateListener);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
                // The week-of-month part of the combined widget follows weekOfMonth, and the
                // day-of-week part follows daysOfWeek just below.
                DayOfWeekOfMonthPreference.setWeekOfMonth(this.dayOfWeekOfMonth, scheduleWeekOfMonth);
        }
        if ((dirtyFlags & 0x901L) != 0) {
                // One daysOfWeek value feeds both the combined widget and the bitmask widget, so a
                // change from either listener shows up in both.
                DayOfWeekOfMonthPreference.setDayOfWeek(this.dayOfWeekOfMonth, scheduleDaysOfWeek);
                BitmaskPreference.setBitmask(this.daysOfWeek, scheduleDaysOfWeek);
        }
        if ((dirtyFlags & 0x803L) != 0) {
                // A null description, for example from a null schedule, is passed through
                // unchanged.
                KWEditTextPreference.setText(this.description, scheduleDescription);
        }
        if ((dirtyFlags & 0x809L) != 0) {
                // Days, hours and minutes have separate bits. A change to one of them pushes only
                // that part of the duration widget.
                DurationPreference.setDays(this.duration, scheduleDurationDays);
        }
        if ((dirtyFlags & 0x811L) != 0) {
                DurationPreference.setHours(this.duration, scheduleDurationHours);
        }
        if ((dirtyFlags & 0x821L) != 0) {
                DurationPreference.setMinutes(this.duration, scheduleDurationMinutes);
        }
        if ((dirtyFlags & 0x881L) != 0) {
                // The repeat count value is pushed even when the widget is hidden for mode 5.
                KWNumberPickerPreference.setValue(this.repeatCount, scheduleRepeatCount);
        }
        if ((dirtyFlags & 0x805L) != 0) {
                // Both date widgets receive the same startDateTime string whenever it or the
                // schedule changes.
                DateTimePreference.setDate(this.startDate, scheduleStartDateTime);
                DateTimePreference.setDate(this.startTime, scheduleStartDateTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): schedule
        flag 1 (0x2L): schedule.description
        flag 2 (0x4L): schedule.startDateTime
        flag 3 (0x8L): schedule.durationDays
        flag 4 (0x10L): schedule.durationHours
        flag 5 (0x20L): schedule.durationMinutes
        flag 6 (0x40L): schedule.recurrenceMode
        flag 7 (0x80L): schedule.repeatCount
        flag 8 (0x100L): schedule.daysOfWeek
        flag 9 (0x200L): schedule.dayOfMonth
        flag 10 (0x400L): schedule.weekOfMonth
        flag 11 (0x800L): null
        flags 12-25: intermediate results of the recurrence mode checks
    flag mapping end*/
}
