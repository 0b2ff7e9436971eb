/*
 * Integer codes for recurrence kinds; values are not in frequency order (HOURLY is 4, ONCE 5), so
 * compare by constant.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class RecurrenceMode {
    public static final int DAILY = 0;
    public static final int WEEKLY = 1;
    public static final int NTH_DAY_OF_MONTH = 2;
    public static final int NTH_DAY_OF_WEEK_OF_MONTH = 3;
    public static final int HOURLY = 4;
    public static final int ONCE = 5;
}
