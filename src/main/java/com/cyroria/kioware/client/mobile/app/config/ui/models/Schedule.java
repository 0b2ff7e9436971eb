/*
 * Models a scheduled time window that a UI binds to and that can be stored as JSON. Its start-time
 * text, active date range, duration and recurrence settings feed GetNextInstance, which picks, per
 * recurrence mode, the first occurrence not yet passed and wraps its start and start-plus-duration
 * in a ScheduleInstance. CheckDateTime searches from a time minus the duration, so a window
 * already under way is still found, and then tests that the time falls inside it. Setters return
 * early on an unchanged value and otherwise raise a binding change notification. startDateTime
 * uses the locale's SHORT date-time text, while endDateTime uses a fixed year-month-day-T-time
 * text read by a static parser built when the class loads.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.annotation.SuppressLint;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeFieldType;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.LocalDateTime;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;

public class Schedule extends KWObservable
{
    private String description = "";
    /**
     * Parsed back with the same SHORT style and `locale`, so only its date and its hour and minute
     * matter; its time of day is the start time of every occurrence.
     */
    private String startDateTime = Schedule.formatDate(new Date());

    /**
     * Read by getActiveEndDate; every mode except 5 stops producing occurrences after this moment.
     */
    private String endDateTime = "9999-12-31T23:59:59.999";
    /**
     * A negative value makes getActiveStartDate fall back to the date part of startDateTime.
     */
    private long activeStartDate = -1;  //by default no start date
    private String activeEndDate = "";
    /**
     * The three duration parts are summed by getDurationSeconds; the defaults give a one-hour
     * window.
     */
    private int durationDays = 0;

    private int durationHours = 1;

    private int durationMinutes = 0;

    /**
     * Selects a branch of GetNextInstance: 0 daily, 1 weekly by selected days, 2 monthly by day
     * number, 3 monthly by nth weekday, 4 hourly, 5 single; any other value throws.
     */
    private int recurrenceMode = 0;
    /**
     * Used as a modulus in the search loops of modes 0 to 4, so it is the step in days, weeks,
     * months or hours between occurrences; a value of 0 makes those loops throw
     * ArithmeticException.
     */
    private int repeatCount = 1;

    private long daysOfWeek = 1;        // bit mask, bit 0 is Sunday
    /**
     * Mode 2 uses it as the day number, clamped to the month length; mode 3 uses it as n, the
     * occurrence of the weekday within the month.
     */
    private int dayOfMonth = 1;
    private int weekOfMonth = 1;

    /**
     * Both formatDate and parseDate of startDateTime depend on it, so text written under one
     * locale is read back with this one.
     */
    private Locale locale = Locale.getDefault(); //use system locale (for display);

    /**
     * A fresh random id per object; equals ignores it.
     */
    private UUID scheduleID = UUID.randomUUID();

    protected HashMap<String, Object> additionalSettings = new HashMap<String, Object>();

    /**
     * One occurrence of the schedule: start inclusive, end exclusive, plus the schedule that
     * produced it.
     */
    public class ScheduleInstance {
        private LocalDateTime _Start;
        private LocalDateTime _End;
        private Schedule _Series;

        /**
         * Example: for a window 10:00 to 11:00, 10:00 and 10:59 return true, 11:00 returns false.
         */
        public boolean CheckDateTime(LocalDateTime dt) {
            if (dt.compareTo(_Start) < 0) return false;
            if (dt.compareTo(_End) < 0) return true;
            return false;
        }

        public LocalDateTime getEnd() {
            return _End;
        }

        public Schedule getSchedule() {
            return _Series;
        }

        public LocalDateTime getStart() {
            return _Start;
        }

        private ScheduleInstance() {
            _Start = LocalDateTime.now();
            _End = LocalDateTime.now();
            _Series = null;
        }

        private ScheduleInstance(LocalDateTime st, LocalDateTime en, Schedule sr) {
            _Start = st;
            _End = en;
            _Series = sr;
        }
    }

    public static String encode(Schedule s) {
        return Utils.getNewGson().toJson(s);
    }

    /**
     * Any failure, including malformed JSON, gives null instead of an exception.
     */
    public static Schedule decode(String s) {
        try {
            return Utils.getNewGson(true).fromJson(s, Schedule.class);
        } catch (Exception e) {
            return null;
        }
    }

    static {
        // Matches the single character 9; used below to accept up to four extra nines after the
        // milliseconds.
        DateTimeParser mmm = new DateTimeFormatterBuilder().appendLiteral("9").toParser();
        // A dot, one to three millisecond digits, then up to four literal 9s, so both "59.999" and
        // "59.9999999" parse with 999 milliseconds.
        DateTimeParser ffff = new DateTimeFormatterBuilder().appendLiteral('.').appendDecimal(DateTimeFieldType.millisOfSecond(), 1, 3).appendOptional(mmm).appendOptional(mmm).appendOptional(mmm).appendOptional(mmm).toParser();
        // Each field needs its exact digit count and the fraction is optional, so
        // "9999-12-31T23:59:59" also parses.
        activeEndDateParser = new DateTimeFormatterBuilder()
                .appendFixedDecimal(DateTimeFieldType.year(), 4) // ( year ) 4 # numbers
                .appendLiteral('-')
                .appendFixedDecimal(DateTimeFieldType.monthOfYear(), 2) // ( month ) 2 # numbers
                .appendLiteral('-')
                .appendFixedDecimal(DateTimeFieldType.dayOfMonth(), 2) // ( day ) 2 # numbers
                .appendLiteral('T')
                .appendFixedDecimal(DateTimeFieldType.hourOfDay(), 2) // ( hour ) 2 # numbers
                .appendLiteral(':')
                .appendFixedDecimal(DateTimeFieldType.minuteOfHour(), 2) // ( minute ) 2 # numbers
                .appendLiteral(':')
                .appendFixedDecimal(DateTimeFieldType.secondOfMinute(), 2) // ( second ) 2 # numbers
                .appendOptional(ffff)
                .toFormatter();
    }

    public static String formatDate(Date d) {
        return formatDate(d, Locale.getDefault());
    }

    /**
     * SHORT style commonly leaves out seconds, so a format-then-parse round trip drops seconds and
     * milliseconds.
     */
    public static String formatDate(Date d, Locale l) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, l).format(d);
    }

    public static Date parseDate(String d) {
        return parseDate(d, Locale.getDefault()); // Static convenience method
    }

    /**
     * On a ParseException the error is logged and null is returned; callers treat null as "no
     * start time".
     */
    public static Date parseDate(String d, Locale l) {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, l);
        try {
            return df.parse(d);
        } catch (ParseException ex) {
            Utils.LogErr("Schedule Parsing Error: " + ex.toString());
            return null;
        }
    }

    /**
     * checks if the current date time is within a schedule event valid time period
     *
     * @return the matching schedule instance, or null
     */
    public ScheduleInstance CheckDateTime() {
        return CheckDateTime(LocalDateTime.now());
    }

    /**
     * Snaps both dates to the first of their month, so only month boundaries count: the 31st of
     * one month and the 1st of the next differ by 1.
     */
    private long GetMonthDifference(LocalDateTime start, LocalDateTime end) {
        return Months.monthsBetween(start.withDayOfMonth(1), end.withDayOfMonth(1)).getMonths();
    }

    /**
     * Adding a day before snapping to Monday makes weeks run Sunday to Saturday: a Saturday and
     * the following Sunday differ by 1, a Sunday and the next Saturday by 0.
     */
    private long GetWeekDifference(LocalDateTime start, LocalDateTime end) {
        start = start.plusDays(1);
        end = end.plusDays(1);
        return Weeks.weeksBetween(start.withDayOfWeek(DateTimeConstants.MONDAY), end.withDayOfWeek(DateTimeConstants.MONDAY)).getWeeks();
    }

    /**
     * Adds count months, then sets the day clamped to that month's length; a day of 31 gives the
     * 30th in a 30-day month, and count 0 only moves the day within the same month.
     */
    private LocalDateTime GetNextMonth(LocalDateTime d, int count, int day) {
        d = d.plusMonths(count);
        int finalDay = d.dayOfMonth().getMaximumValue();
        if (day > finalDay) day = finalDay;
        d = d.withDayOfMonth(day);
        return d;
    }

    /**
     * Returns midnight of the nth date in month m whose weekday index (0 Sunday to 6 Saturday)
     * equals day; day must be 0 to 6 and n at least 1 for the search to end.
     */
    private LocalDateTime GetNDayOfWeekInMonth(int y, int m, int day, int n) {
        LocalDateTime d = new LocalDateTime(y, m, 1, 0, 0, 0);
        int count = 0;
        int max = d.dayOfMonth().getMaximumValue();
        // n above 5 is treated as 5.
        if (n > 5) n = 5;
        for (int i = 1; i <= max; i++) {
            d = new LocalDateTime(y, m, i, 0, 0, 0);
            if ((getDayOfWeek(d) - 1) == day) {
                count++;
            }
            if (count == n)
                return d;
        }

        // When the month holds fewer than n matches, the search repeats with n − 1, so asking for
        // the fifth Monday of a month with four Mondays gives the fourth.
        return GetNDayOfWeekInMonth(y, m, day, (byte) (n - 1));
    }

    /**
     * Searching from time minus the duration lets an occurrence that began up to one duration
     * earlier be returned. Example: hourly at 10:00 for one hour, time 10:30 searches from 9:30,
     * finds 10:00 to 11:00, and 10:30 lies inside it.
     */
    public ScheduleInstance CheckDateTime(LocalDateTime time) {
        ScheduleInstance i = GetNextInstance(time.minusSeconds((int) getDurationSeconds()));
        if (i == null) return null;
        if (!i.CheckDateTime(time)) return null;
        return i;
    }

    /**
     * Returns the lowest set bit among the seven day bits, Sunday first; a mask with Monday and
     * Friday gives 1. Throws when none of the seven bits is set.
     */
    public int GetFirstDaySet() {
        for (int i = 0; i < 7; i++) {
            if (getDayOfWeek(i))
                return i;
        }
        throw new RuntimeException("No days set.");
    }

    /**
     * At least one day bit must be set for the search to end. Example with interval 1, only
     * Wednesday set, starting on a Thursday: Friday, Saturday and Sunday are checked, Monday is
     * reached and is not set, and the repeat from Monday checks Tuesday and then returns
     * Wednesday.
     */
    private LocalDateTime GetNextWeekDay(LocalDateTime date, int weekInterval) {
        int weekDays = getDayOfWeek(date);

        if (weekDays == 0) throw new RuntimeException("No days set");

        // With a nonzero interval the given day itself is never returned.
        if (weekInterval != 0) {
            // start searching from the following day
            date = date.plusDays(1);
        }

        // Iterate through days of the first week till monday (index 1).
        weekDays = getDayOfWeek(date);
        while ((weekDays - 1) != 1) {
            if (getDayOfWeek(weekDays - 1))
                return date;
            date = date.plusDays(1);
            weekDays = getDayOfWeek(date);
        }

        // Switch to the required interval week.
        LocalDateTime newDate = date.plusDays((weekInterval - 1) * 7);
        if (getDayOfWeek(getDayOfWeek(newDate) - 1))
            return newDate;

        return GetNextWeekDay(newDate, weekInterval);
    }

    /**
     * Maps Joda's 1 Monday to 7 Sunday onto 1 Sunday to 7 Saturday; callers subtract 1 to get the
     * bit index, so Wednesday (Joda 3) gives 4 and bit index 3.
     */
    private int getDayOfWeek(LocalDateTime cal) {
        int dayOfWeek = cal.getDayOfWeek();
        if (dayOfWeek > 6) dayOfWeek = 0;
        return dayOfWeek + 1;
    }

    /**
     * returns the next instance of time that is upcoming.
     * Ignoring all schedules that have already happened, null means none,
     * and filtering out before the current time to get the next occurrence!
     *
     * @param now the time to search from
     * @return next instance
     */
    public ScheduleInstance GetNextInstance(LocalDateTime now) {
        // The whole search depends on startDateTime parsing with `locale`; if it does not, there
        // is no instance.
        Date startDate = parseDate(startDateTime, locale);

        if (startDate == null) return null;

        // Only the hour and minute of time are used below, to rebuild candidates on other dates.
        LocalDateTime time = LocalDateTime.fromDateFields(startDate);

        LocalDateTime localDateTimeFinish = null;
        switch (recurrenceMode) {
            case 0: { // every repeatCount days
                // The first occurrence is midnight of the active start date plus the start time of
                // day.
                localDateTimeFinish = getActiveStartDate().plusSeconds(getLocalStartTimeSeconds());

                if (localDateTimeFinish.compareTo(getActiveEndDate()) > 0)
                    return null;

                if (now.compareTo(localDateTimeFinish) < 0) {
                    return new ScheduleInstance(localDateTimeFinish, localDateTimeFinish.plusSeconds((int) getDurationSeconds()), this);
                } else {
                    // Today at the start time, pushed to tomorrow unless it is still ahead of now.
                    LocalDateTime now1 = new LocalDateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), time.getHourOfDay(), time.getMinuteOfHour(), 0, 0);
                    if (now1.compareTo(now) <= 0) now1 = now1.plusDays(1);
                    // Steps a day at a time until the day gap to the first occurrence is a
                    // multiple of repeatCount. Example: first on day 1 at 09:00, repeatCount 3,
                    // now day 5 at 12:00: day 5 at 09:00 has passed, so day 6 (gap −5) is tried,
                    // then day 7 (gap −6), which is returned.
                    while (Days.daysBetween(now1, localDateTimeFinish).getDays() % getRepeatCount() != 0 && now1.compareTo(getActiveEndDate()) <= 0) {
                        now1 = now1.plusDays(1);
                    }
                    if (now1.compareTo(getActiveEndDate()) <= 0) {
                        return new ScheduleInstance(now1, now1.plusSeconds((int) getDurationSeconds()), this);
                    } else {
                        return null;
                    }
                }
            }
            case 1: { // selected days of the week, every repeatCount weeks
                // The first occurrence is moved to a selected weekday if the active start date's
                // own weekday is not selected.
                localDateTimeFinish = getActiveStartDate().plusSeconds(getLocalStartTimeSeconds());
                int finishDay = getDayOfWeek(localDateTimeFinish);

                if (!getDayOfWeek(finishDay - 1)) {
                    // The weekday search here uses repeatCount as its week step.
                    localDateTimeFinish = GetNextWeekDay(localDateTimeFinish, getRepeatCount());
                }

                if (localDateTimeFinish.compareTo(getActiveEndDate()) > 0)
                    return null;

                if (now.compareTo(localDateTimeFinish) < 0) {
                    return new ScheduleInstance(localDateTimeFinish, localDateTimeFinish.plusSeconds((int) getDurationSeconds()), this);
                } else {
                    LocalDateTime now1 = new LocalDateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), time.getHourOfDay(), time.getMinuteOfHour(), 0, 0);
                    finishDay = getDayOfWeek(now1);
                    // Moves on to the next selected day when today is not selected or today's
                    // start time has passed.
                    if (!getDayOfWeek(finishDay - 1) || now1.compareTo(now) <= 0)
                        now1 = GetNextWeekDay(now1, 1);
                    // Steps from selected day to selected day until the Sunday-start week gap to
                    // the first occurrence is a multiple of repeatCount. Example: first on a
                    // Tuesday, only Tuesday set, repeatCount 2, now the Wednesday a week later:
                    // the next Tuesday is two weeks on and is returned.
                    while (GetWeekDifference(localDateTimeFinish, now1) % getRepeatCount() != 0 && now1.compareTo(getActiveEndDate()) <= 0) {
                        now1 = GetNextWeekDay(now1, 1);
                    }
                    if (now1.compareTo(getActiveEndDate()) <= 0) {
                        return new ScheduleInstance(now1, now1.plusSeconds((int) getDurationSeconds()), this);
                    } else {
                        return null;
                    }
                }
            }
            case 2: { // given day of the month, every repeatCount months
                localDateTimeFinish = getActiveStartDate().plusSeconds(getLocalStartTimeSeconds());

                // Past the wanted day, the first occurrence jumps repeatCount months ahead; before
                // it, it moves to the wanted day in the same month. An active start on the 20th
                // with dayOfMonth 15 and repeatCount 2 gives the 15th two months later.
                if (localDateTimeFinish.getDayOfMonth() > getDayOfMonth())
                    localDateTimeFinish = GetNextMonth(localDateTimeFinish, getRepeatCount(), getDayOfMonth());
                else if (localDateTimeFinish.getDayOfMonth() < getDayOfMonth())
                    localDateTimeFinish = GetNextMonth(localDateTimeFinish, 0, getDayOfMonth());

                if (localDateTimeFinish.compareTo(getActiveEndDate()) > 0)
                    return null;

                if (now.compareTo(localDateTimeFinish) < 0) {
                    return new ScheduleInstance(localDateTimeFinish, localDateTimeFinish.plusSeconds((int) getDurationSeconds()), this);
                } else {
                    // This month's wanted day at the start time, or next month's if it is not
                    // still ahead of now.
                    LocalDateTime now1 = new LocalDateTime(now.getYear(), now.getMonthOfYear(), 1, time.getHourOfDay(), time.getMinuteOfHour(), 0, 0);
                    now1 = GetNextMonth(now1, 0, getDayOfMonth());
                    if (now1.compareTo(now) <= 0)
                        now1 = GetNextMonth(now1, 1, getDayOfMonth());
                    // Each step re-clamps to the wanted day, so a day of 31 yields the 30th in
                    // April and the 31st again in May.
                    while (GetMonthDifference(localDateTimeFinish, now1) % getRepeatCount() != 0 && now1.compareTo(getActiveEndDate()) <= 0) {
                        now1 = GetNextMonth(now1, 1, getDayOfMonth());
                    }
                    if (now1.compareTo(getActiveEndDate()) <= 0) {
                        return new ScheduleInstance(now1, now1.plusSeconds((int) getDurationSeconds()), this);
                    } else {
                        return null;
                    }
                }
            }
            case 3: { // nth weekday of the month, every repeatCount months
                // The weekday is the lowest set day bit and n is dayOfMonth; for example, Sunday
                // with n 2 gives the second Sunday at the start time.
                LocalDateTime current = getActiveStartDate();

                // Do the first time running (without offsetting).
                localDateTimeFinish = GetNDayOfWeekInMonth(current.getYear(), current.getMonthOfYear(), GetFirstDaySet(), getDayOfMonth()).plusSeconds(getLocalStartTimeSeconds());
                Utils.LogInfo("com.cyroria.kioware.client.mobile.app.SCHEDULE_TAG localDateTimeFinish.." + localDateTimeFinish);
                // If that month's nth weekday falls before the active start, the next month's is
                // used instead.
                if (localDateTimeFinish.compareTo(getActiveStartDate().plusSeconds(getLocalStartTimeSeconds())) < 0) {
                    current = GetNextMonth(localDateTimeFinish, 1, 1);
                    localDateTimeFinish = GetNDayOfWeekInMonth(current.getYear(), current.getMonthOfYear(), GetFirstDaySet(), getDayOfMonth()).plusSeconds(getLocalStartTimeSeconds());
                }

                if (localDateTimeFinish.compareTo(getActiveEndDate()) > 0) {
                    return null;
                }

                if (now.compareTo(localDateTimeFinish) < 0) {
                    return new ScheduleInstance(localDateTimeFinish, localDateTimeFinish.plusSeconds((int) getDurationSeconds()), this);
                } else {
                    LocalDateTime now1 = new LocalDateTime(now.getYear(), now.getMonthOfYear(), 1, time.getHourOfDay(), time.getMinuteOfHour(), 0, 0);
                    // The nth weekday is recomputed from midnight, so only the start time of day
                    // sets the hour.
                    now1 = GetNDayOfWeekInMonth(now1.getYear(), now1.getMonthOfYear(), GetFirstDaySet(), getDayOfMonth()).plusSeconds(getLocalStartTimeSeconds());
                    if (now1.compareTo(now) <= 0) {
                        now1 = GetNextMonth(now1, 1, 1);
                        now1 = GetNDayOfWeekInMonth(now1.getYear(), now1.getMonthOfYear(), GetFirstDaySet(), getDayOfMonth()).plusSeconds(getLocalStartTimeSeconds());
                    }
                    while (GetMonthDifference(localDateTimeFinish, now1) % getRepeatCount() != 0 && now1.compareTo(getActiveEndDate()) <= 0) {
                        // Get the next time the day of the week on that month.
                        now1 = GetNextMonth(now1, 1, 1);
                        now1 = GetNDayOfWeekInMonth(now1.getYear(), now1.getMonthOfYear(), GetFirstDaySet(), getDayOfMonth()).plusSeconds(getLocalStartTimeSeconds());
                    }
                    if (now1.compareTo(getActiveEndDate()) <= 0) {
                        return new ScheduleInstance(now1, now1.plusSeconds((int) getDurationSeconds()), this);
                    } else {
                        return null;
                    }
                }
            }
            case 4: { // every repeatCount hours
                // Hourly mode uses the start time only for its minute once past the first
                // occurrence.
                localDateTimeFinish = getActiveStartDate().plusSeconds(getLocalStartTimeSeconds());

                if (localDateTimeFinish.compareTo(getActiveEndDate()) > 0)
                    return null;

                if (now.compareTo(localDateTimeFinish) < 0) {
                    return new ScheduleInstance(localDateTimeFinish, localDateTimeFinish.plusSeconds((int) getDurationSeconds()), this);
                } else {
                    // The current hour at the start minute, moved an hour on unless it is still
                    // ahead of now.
                    LocalDateTime now1 = new LocalDateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), now.getHourOfDay(), time.getMinuteOfHour(), 0, 0);
                    if (now1.compareTo(now) <= 0) now1 = now1.plusHours(1);
                    // Example: first at 08:15, repeatCount 3, now 12:40: 12:15 has passed, so
                    // 13:15 (gap −5) is tried, then 14:15 (gap −6), which is returned.
                    while (Hours.hoursBetween(now1, localDateTimeFinish).getHours() % getRepeatCount() != 0 && now1.compareTo(getActiveEndDate()) <= 0) {
                        now1 = now1.plusHours(1);
                    }
                    if (now1.compareTo(getActiveEndDate()) <= 0) {
                        return new ScheduleInstance(now1, now1.plusSeconds((int) getDurationSeconds()), this);
                    } else {
                        return null;
                    }
                }
            }

            case 5: { // single occurrence, not limited by the end date
                // Returned only while now is before the start; CheckDateTime still finds it during
                // the window because it searches from the time minus the duration.
                localDateTimeFinish = getActiveStartDate().plusSeconds(getLocalStartTimeSeconds());
                if (now.compareTo(localDateTimeFinish) < 0) {
                    return new ScheduleInstance(localDateTimeFinish, localDateTimeFinish.plusSeconds((int) getDurationSeconds()), this);
                } else {
                    return null;
                }
            }
        }
        // Reached only for a recurrenceMode outside 0 to 5.
        throw new RuntimeException("TEST");
    }

    @Override
    protected Object clone() {
        return copy();
    }

    /**
     * Sets on the new entry the same fields that equals compares; additionalSettings is passed as
     * this object's map reference.
     */
    public ScheduleController.ScheduleEntry copy() {
        ScheduleController.ScheduleEntry entry = new ScheduleController.ScheduleEntry();
        entry.setDescription(description);
        entry.setStartDateTime(startDateTime);
        entry.setDurationDays(durationDays);
        entry.setDurationHours(durationHours);
        entry.setDurationMinutes(durationMinutes);
        entry.setRecurrenceMode(recurrenceMode);
        entry.setRepeatCount(repeatCount);
        entry.setDaysOfWeek(daysOfWeek);
        entry.setDayOfMonth(dayOfMonth);
        entry.setWeekOfMonth(weekOfMonth);
        entry.setAdditionalSettings(additionalSettings);
        return entry;
    }

    @Override
    public boolean equals(Object o) {

        // The comparison covers the same fields copy sets and leaves out endDateTime,
        // activeStartDate, locale and scheduleID; a null description or startDateTime here would
        // throw.
        if (!(o instanceof Schedule))
            return false;

        Schedule s = (Schedule) o;

        if (!s.description.equals(description))
            return false;
        if (!s.startDateTime.equals(startDateTime))
            return false;

        if (s.durationDays != durationDays)
            return false;
        if (s.durationHours != durationHours)
            return false;
        if (s.durationMinutes != durationMinutes)
            return false;

        if (s.recurrenceMode != recurrenceMode)
            return false;
        if (s.repeatCount != repeatCount)
            return false;

        if (s.daysOfWeek != daysOfWeek)
            return false;
        if (s.dayOfMonth != dayOfMonth)
            return false;
        if (s.weekOfMonth != weekOfMonth)
            return false;
        if (!s.additionalSettings.equals(additionalSettings))
            return false;
        return true;

    }
    /**
     * Parsed on each call; a parse failure becomes a RuntimeException that propagates out of
     * GetNextInstance for modes 0 to 4.
     */
    public LocalDateTime getActiveEndDate() {
        try {
            return LocalDateTime.parse(endDateTime, activeEndDateParser);
        } catch (Exception ex) {
            throw new RuntimeException("Failed to parse active end date.", ex);
        }
    }

    public void setActiveEndDate(String d) {
        if (d == null) return;
        if (endDateTime.length() == 0) return;

    }

    /**
     * activeStartDate holds the date as the digits yyyyMMdd in a long; any value that does not
     * parse in that form throws. Without a start date (-1) the date of startDateTime is used.
     */
    @SuppressLint("DefaultLocale")
    public LocalDateTime getActiveStartDate() {
        try {
            // Midnight of the startDateTime date, so GetNextInstance can add the start time of day
            // in seconds.
            if (activeStartDate < 0) return LocalDateTime.fromDateFields(parseDate(startDateTime, locale)).withMillisOfDay(0);
            DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMdd");
            return LocalDateTime.parse(String.format(Locale.US, "%06d", activeStartDate), dtf);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Packs the year digits followed by a two-digit month and a two-digit day into one number, the
     * digit form getActiveStartDate reads.
     */
    public void setActiveStartDate(LocalDateTime d) {
        this.activeStartDate = Integer.parseInt(String.format(locale, "%02d%02d%02d", d.getYear(), d.getMonthOfYear(), d.getDayOfMonth()));
    }

    public HashMap<String, Object> getAdditionalSettings() {
        return this.additionalSettings;
    }

    /**
     * Compares by map contents, so an equal but different map is not stored and raises no
     * notification.
     */
    public void setAdditionalSettings(HashMap<String, Object> value) {
        if (this.additionalSettings.equals(value))
            return;
        this.additionalSettings = value;
        notifyPropertyChanged(BR.additionalSettings);
    }

    public int getDayOfMonth() {
        return this.dayOfMonth;
    }

    public void setDayOfMonth(int value) {
        if (value == this.dayOfMonth)
            return;
        this.dayOfMonth = value;
        notifyPropertyChanged(BR.dayOfMonth);
    }

    /**
     * Helper to detect whether a day of the week is set
     *
     * @param index day index, 0 is Sunday
     * @return true if the day is set
     */
    public boolean getDayOfWeek(int index) {
        //get bit value i.e. 1,2,4,8,16,32,64
        int bit = (int) Math.pow(2, index);
        // Example: a mask with Monday (bit 2) and Thursday (bit 16) set is 18; index 4 gives bit
        // 16, and 18 & 16 equals 16, so Thursday is set.
        return ((this.daysOfWeek & bit) == bit);
    }

    public long getDaysOfWeek() {
        return this.daysOfWeek;
    }

    public void setDaysOfWeek(long value) {
        if (value == this.daysOfWeek)
            return;
        this.daysOfWeek = value;
        notifyPropertyChanged(BR.daysOfWeek);
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        // A null value throws NullPointerException at this equals call, as in setStartDateTime.
        if (value.equals(this.description))
            return;
        this.description = value;
        notifyPropertyChanged(BR.description);
    }

    public int getDurationDays() {
        return this.durationDays;
    }

    public void setDurationDays(int value) {
        if (value == this.durationDays)
            return;
        this.durationDays = value;
        notifyPropertyChanged(BR.durationDays);
    }

    public int getDurationHours() {
        return this.durationHours;
    }

    public void setDurationHours(int value) {
        if (value == this.durationHours)
            return;
        this.durationHours = value;
        notifyPropertyChanged(BR.durationHours);
    }

    public int getDurationMinutes() {
        return this.durationMinutes;
    }

    public void setDurationMinutes(int value) {
        if (value == this.durationMinutes)
            return;
        this.durationMinutes = value;
        notifyPropertyChanged(BR.durationMinutes);
    }

    /**
     * Uses long arithmetic; 1 day, 2 hours and 30 minutes give 86400 + 7200 + 1800 = 95400.
     * Callers cast the result to int.
     */
    public long getDurationSeconds() {
        // seconds per day, hour and minute
        return this.durationDays * 24L * 60 * 60 + this.durationHours * 60L * 60 + this.durationMinutes * 60L;
    }

    public int getRecurrenceMode() {
        return this.recurrenceMode;
    }

    public void setRecurrenceMode(int value) {
        if (value == this.recurrenceMode)
            return;
        this.recurrenceMode = value;
        notifyPropertyChanged(BR.recurrenceMode);
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public void setRepeatCount(int value) {
        if (value == this.repeatCount)
            return;
        this.repeatCount = value;
        notifyPropertyChanged(BR.repeatCount);
    }

    public UUID getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(UUID scheduleID) {
        // Unlike the other setters, this raises no change notification.
        this.scheduleID = scheduleID;
    }

    public String getStartDateTime() {
        return this.startDateTime;
    }

    public void setStartDateTime(String value) {
        if (value.equals(this.startDateTime))
            return;
        this.startDateTime = value;
        notifyPropertyChanged(BR.startDateTime);
    }

    /**
     * startDateTime is in the SHORT locale format and is parsed with the schedule locale to read
     * the time. For example "1/2/03 4:05 PM" gives 16:05, so 16*3600 + 5*60 = 57900 seconds.
     * Text that does not parse gives 0.
     */
    private int getLocalStartTimeSeconds() {
        Date start = parseDate(startDateTime, locale);
        if (start == null) return 0;

        LocalDateTime startTime = LocalDateTime.fromDateFields(start);
        return (startTime.getHourOfDay() * 60 * 60) + (startTime.getMinuteOfHour() * 60);
    }

    public int getWeekOfMonth() {
        return this.weekOfMonth;
    }

    public void setWeekOfMonth(int value) {
        if (value == this.weekOfMonth)
            return;
        this.weekOfMonth = value;
        notifyPropertyChanged(BR.weekOfMonth);
    }

    /**
     * Assigned in the static block above; since this declaration has no initializer, that value is
     * kept.
     */
    private static DateTimeFormatter activeEndDateParser;
}
