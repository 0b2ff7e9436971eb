/*
 * Weekly schedule entry: a time of day plus weekdays held as a bit mask, with getNextOccurrence
 * finding the next future run within a week. Days gives each weekday one bit and maps
 * Date.getDay() indices (Sunday = 0) to those bits, which both constructors and isDaySelected rely
 * on.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import java.util.Date;

public class ContentUpdateInfo
{
    /**
     * Bit mask of Days values; Monday and Friday give 0x2 | 0x20 = 0x22.
     */
    private int days ;
    private int hour;
    private int minute;

    public ContentUpdateInfo(int inHour, int inMinute, boolean sunday, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday)
    {
        days = 0;
        if(sunday)
            days = Days.sunday.getValue();
        if(monday)
            days |= Days.monday.getValue();
        if(tuesday)
            days|=Days.tuesday.getValue();
        if(wednesday)
            days|=Days.wednesday.getValue();
        if(thursday)
            days|=Days.thursday.getValue();
        if(friday)
            days|=Days.friday.getValue();
        if(saturday)
            days|=Days.saturday.getValue();
        hour=inHour;
        minute=inMinute;
    }

    public int getDaysInt()
    {
        return days;
    }

    public int getHour()
    {
        return hour;
    }

    public int getMinute()
    {
        return minute;
    }

    public Date getNextOccurrence()
    {
        // Work out when this is scheduled to run next, counting from now

        int date_off;
        Date date;

        Days dayFound;
        Date now = new Date();
        int date_today = now.getDay();
        // Eight passes cover today through the same weekday next week, so a time already passed
        // today is found seven days later. On Wednesday at 10:00 with only Wednesday 09:00
        // selected, i = 3 is in the past and i = 10 maps back to index 3 with a 7-day offset.
        for (int i = date_today; i < date_today + 8 ; i++)
        {
            date_off = i - date_today; // Offset of days from today
            dayFound = Days.getDayByDayIndex(i < 7 ? i : i-7);
            date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            date.setSeconds(0);
            // Adds the offset as whole 24-hour blocks of milliseconds to today's local run time.
            date.setTime(date.getTime() + ((long)date_off * (long)86400000)); // N x Miliseconds for this day offset
            // Only days in the mask count, and the strict > 0 test skips a time equal to now; an
            // empty mask matches nothing and ends in null.
            if(isDaySelected(dayFound))
                if((date.getTime() - now.getTime()) > 0) // Is this valid and in the future
                    return date; // Found the next run
        }
        // If we don't find it then we should return null
        return null;
    }

    public boolean isDaySelected(Days day)
    {
        return (((days) & (day.getValue())) != 0);
    }

    /**
     * Takes the mask as is, so inDays must use the Days bit values, as getDaysInt returns them.
     */
    public ContentUpdateInfo(int inHour, int inMinute, int inDays)
    {
        hour=inHour;
        minute=inMinute;
        days=inDays;
    }

    public enum Days
    {
        sunday(0x1, "S", "Sunday"),
        monday(0x2, "M", "Monday"),
        tuesday(0x4, "T", "Tuesday"),
        wednesday(0x8, "W", "Wednesday"),
        thursday(0x10, "T", "Thursday"),
        friday(0x20, "F", "Friday"),
        saturday(0x40, "S", "Saturday");

        int value;
        String character;
        String name;

        Days(int value, String character, String name)
        {
            this.value = value;
            this.character = character;
            this.name = name;
        }

        /**
         * Maps Date.getDay() indices 0 (Sunday) to 6 (Saturday) onto days; any other index gives
         * null.
         */
        static Days getDayByDayIndex(int i)
        {
            switch(i)
            {
                case 0x0:
                    return sunday;
                case 0x1:
                    return monday;
                case 0x2:
                    return tuesday;
                case 0x3:
                    return wednesday;
                case 0x4:
                    return thursday;
                case 0x5:
                    return friday;
                case 0x6:
                    return saturday;

            }
            return null;
        }

        public String getCharacter()
        {
            return character;
        }

        String getName()
        {
            return name;
        }
        int getValue()
        {
            return value;
        }
    }
}
