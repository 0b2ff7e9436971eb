/*
 * Integer codes for the two schedule kinds: interval and daily schedule.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class ScheduleType {
    public static final int INTERVAL = 0;
    public static final int DAILY_SCHEDULE = 1;
}
