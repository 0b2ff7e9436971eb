/*
 * Five int codes that start at 1, not 0, with LAST as 5, right after FOURTH.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class WeekOfMonth
{
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int FOURTH = 4;
    public static final int LAST = 5;
}
