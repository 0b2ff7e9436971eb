/*
 * Observable daily schedule entry that pairs a days-of-week number with a formatted time string,
 * using change-only setters and field-by-field copy and equality.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

import java.util.Date;

public class DailySchedule extends KWObservable {
    private long daysOfWeek = 0;
    /**
     * Defaults to the moment of construction as formatted by Schedule.formatDate, so two new
     * instances made at different times can differ.
     */
    private String time = Schedule.formatDate(new Date());

    public long getDaysOfWeek() {
        return daysOfWeek;
    }

    public String getTime() {
        return time;
    }

    public void setDaysOfWeek(long daysOfWeek) {
        if (daysOfWeek == this.daysOfWeek) {
            return;
        }
        this.daysOfWeek = daysOfWeek;
        notifyPropertyChanged(BR.daysOfWeek);
    }

    public void setTime(String time) {
        if (time.equals(this.time)) {
            return;
        }
        this.time = time;
        notifyPropertyChanged(BR.time);
    }

    public DailySchedule copy() {
        // The new instance first takes the current time, which the following assignment replaces,
        // so the copy keeps this entry's time.
        DailySchedule other = new DailySchedule();

        other.daysOfWeek = daysOfWeek;
        other.time = time;

        return other;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DailySchedule)) {
            return false;
        }
        DailySchedule other = (DailySchedule) obj;

        if (other.daysOfWeek != daysOfWeek) {
            return false;
        }
        if (!other.time.equals(time)) {
            return false;
        }

        return true;
    }

    @Override
    protected Object clone() {
        return copy();
    }
}
