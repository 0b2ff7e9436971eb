/*
 * Stores a repeating time window (first date, time of day, length, repeat mode, interval, and
 * selected days) in encoded fields, and computes when it occurs. GetNextInstance starts from the
 * first occurrence on the active start date. For repeating modes, it then steps forward from the
 * moment given, one unit of the mode at a time, until the distance from that first occurrence is a
 * multiple of the interval, stopping at the active end date. CheckDateTime searches from one
 * duration before a moment, so an occurrence already under way is found and tested for
 * containment. The getters and setters convert between the encoded fields and Joda-Time values,
 * and decode and encode use Gson for JSON.
 */
package com.cyroria.kioware.client.mobile.app.support.util.schedule;

import android.annotation.SuppressLint;

import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeFieldType;
import org.joda.time.Hours;
import org.joda.time.LocalDateTime;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;

/**
 * Accessors decode the fields on every call, so malformed stored values surface as
 * RuntimeException from the getters and from GetNextInstance, not from the setters.
 */
public class  Schedule
{
    /**
     * Generated fresh for each new object; setId replaces it.
     */
    protected  UUID						_schedule_id = UUID.randomUUID();

    protected String             		_description = "";
    /**
     * Holds a ScheduleModes id; 0 is Daily, so a new schedule repeats daily until setMode changes
     * it.
     */
    protected byte						_mode=0;

    /**
     * The step between occurrences in the mode's unit (hours, days, weeks or months);
     * GetNextInstance uses it as a modulo divisor, so repeating modes need it non-zero.
     */
    protected byte 						_interval=1;

    /**
     * In MonthlySpecificDay this is the day of the month; in MonthlyDynamicDay it picks which
     * occurrence of the weekday is used, 1 to 5.
     */
    protected byte                      _day_of_month;
    /**
     * Bit mask of selected weekdays, where bit n stands for the Days entry with id n; Monday plus
     * Friday is 2 + 32 = 34.
     */
    protected int						_day_of_week;

    /**
     * Time of day kept as the decimal digits HHmmss, so 14:30 is stored as 143000.
     */
    protected long						_start_time;
    /**
     * Length of each occurrence in seconds.
     */
    protected long						_duration;

    /**
     * Text read back through activeEndDateParser.
     */
    protected String					_active_end_date;
    /**
     * Date kept as the decimal digits yyyyMMdd, that is year * 10000 + month * 100 + day, with no
     * time of day.
     */
    protected long						_active_start_date;




    public Schedule()
    {
        // By default Schedule is set to start today, when the current hour,minute
        // And end on 12/31/9999
        setActiveStartDate(LocalDateTime.now()); // Now
        setActiveEndDate(null);

        LocalDateTime now = LocalDateTime.now();
        setStartTime( new TimeOfDay(now.getHourOfDay(), now.getMinuteOfHour()));

        // One hour.
        _duration = 3600;

        // No days are selected, so Weekly and MonthlyDynamicDay schedules throw until setDayOfWeek
        // enables at least one day.
        _day_of_week = 0;

        _day_of_month = 1;
    }


    /**
     * The numeric ids are what _mode stores, so changing them changes how existing stored
     * schedules are read.
     */
    public enum ScheduleModes
    {
        Daily(0),
        Weekly(1),
        MonthlySpecificDay(2),
        MonthlyDynamicDay(3),
        Hourly(4),
        NoRepeat(5);

        int id ;


        ScheduleModes(int id)
        {
            this.id = id;
        }

        /**
         * Linear search by id; an id that no mode uses gives null, which getMode passes on.
         */
        public static ScheduleModes getModeFromId(int value) {
            ScheduleModes[] repeats = ScheduleModes.values();
            for (int i=0; i<repeats.length; i++)
            {
                if (repeats[i].getId()==value)
                    return repeats[i];
            }
            return null;
        }

        public  int getId() {
            return  id;

        }
    }

    /**
     * Ids serve as bit positions in the _day_of_week mask and match the private
     * getDayOfWeek(LocalDateTime) result minus one, with Sunday as 0.
     */
    public enum Days
    {
        Sunday(0),
        Monday(1),
        Tuesday(2),
        Wednesday(3),
        Thursday(4),
        Friday(5),
        Saturday(6);

        int id;

        Days(int value) {
            this.id = value;
        }



        static Days getDay(int value) {
            return getDayFromId(value);

        }

        /**
         * Returns null for ids outside 0 to 6.
         */
        private static Days getDayFromId(int value) {
            Days[] days = Days.values();

            for (int i=0; i<days.length; i++)
            {
                if (days[i].getId()==value)
                    return days[i];
            }
            return null;
        }




        public int getId() {
            return id;
        }
    }


    /**
     * Split form of a length with no seconds part, so converting from _duration drops any
     * remainder under a minute.
     */
    public static class Duration
    {
        public int day;
        public int hour;
        public int minute;

        public Duration() {
            this(0,0,0);
        }

        public Duration(int day, int hour, int minute) {
            this.day = day;
            this.hour = hour;
            this.minute = minute;
        }

        public Duration(long day, long hour, long minute) {
            this.day = (int)day;
            this.hour = (int)hour;
            this.minute = (int)minute;
        }


        /**
         * 1 day, 2 hours and 30 minutes give 86400 + 7200 + 1800 = 95400.
         */
        public long getTimeInSeconds() {
            return day * DateTimeConstants.SECONDS_PER_DAY + hour * DateTimeConstants.SECONDS_PER_HOUR + minute * DateTimeConstants.SECONDS_PER_MINUTE ;
        }
    }

    /**
     * Hour and minute with no range check; setStartTime writes them as two-digit fields.
     */
    public static class TimeOfDay
    {
        public int hour;
        public int minute;

        public TimeOfDay() {
            this(0,0);
        }

        public TimeOfDay(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        /**
         * Seconds since midnight, so 9:30 gives 34200.
         */
        public long getTimeInSeconds() {
            return hour * DateTimeConstants.SECONDS_PER_HOUR + minute * DateTimeConstants.SECONDS_PER_MINUTE ;
        }
    }

    /**
     * One occurrence as a half-open interval from _Start up to, but not including, _End; its
     * constructors are private, so only Schedule creates it.
     */
    public class ScheduleInstance
    {
        private LocalDateTime _Start ;
        private LocalDateTime _End ;

        private Schedule _Series;

        /**
         * True only when _Start <= when < _End, so a moment equal to the end is outside this
         * instance.
         */
        public boolean CheckDateTime(LocalDateTime when ) {
            if (when.compareTo(_Start) < 0)
                return false;
            if (when.compareTo(_End) >= 0)
                return false;
            return true;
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

        private ScheduleInstance()
        {
            _Start = LocalDateTime.now();
            _End = LocalDateTime.now();
            _Series = null;
        }

        private ScheduleInstance(LocalDateTime start, LocalDateTime end, Schedule series )
        {
            _Start = start;
            _End = end;
            _Series = series;
        }
    }

    private static DateTimeFormatter activeEndDateParser ;
    static
    {
        // Parser for a single literal '9', reused as each optional trailing digit below.
        DateTimeParser out = new DateTimeFormatterBuilder()
                .appendLiteral("9")
                .toParser();
        // Fractional seconds, optionally followed by up to four extra '9' digits
        DateTimeParser optionalSeconds =  new DateTimeFormatterBuilder()
                .appendLiteral('.')
                .appendDecimal(DateTimeFieldType.millisOfSecond(), 1,3)
                .appendOptional(out)
                .appendOptional(out)
                .appendOptional(out)
                .appendOptional(out)
                .toParser();


        // Fixed-width date and time fields with seconds required and the fraction optional,
        // matching both forms setActiveEndDate writes; the result has no time zone.
        activeEndDateParser = new DateTimeFormatterBuilder()
                .appendFixedDecimal(DateTimeFieldType.year(), 4)
                .appendLiteral('-')
                .appendFixedDecimal(DateTimeFieldType.monthOfYear(),2)
                .appendLiteral('-')
                .appendFixedDecimal(DateTimeFieldType.dayOfMonth(),2)
                .appendLiteral('T')
                .appendFixedDecimal(DateTimeFieldType.hourOfDay(), 2)
                .appendLiteral(':')
                .appendFixedDecimal(DateTimeFieldType.minuteOfHour(), 2)
                .appendLiteral(':')
                .appendFixedDecimal(DateTimeFieldType.secondOfMinute(), 2)
                .appendOptional(optionalSeconds)
                .toFormatter();
    }
    /**
     * Parses the stored text on each call and wraps any parse failure in a RuntimeException.
     */
    public LocalDateTime getActiveEndDate() {
        try {


            return LocalDateTime.parse(_active_end_date, activeEndDateParser);
        }
        catch (Exception ex) {
            throw new RuntimeException("Failed to parse active end date.", ex);
        }
    }


    @SuppressLint("DefaultLocale")
    /// <summary>
    /// Gets the date this series is valid, starting at.
    /// </summary>
    public LocalDateTime getActiveStartDate() {
        // Rebuilds the yyyyMMdd text from the stored number and parses it, giving midnight of that
        // date; %06d only pads shorter values, so eight digits pass through unchanged.
        try{
            DateTimeFormatter df = DateTimeFormat.forPattern("yyyyMMdd");
            String str = String.format(Locale.US, "%06d", _active_start_date);
            return LocalDateTime.parse(str, df);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }



    public byte getDayOfMonth() {
        return _day_of_month;
    }

    public int getDayOfWeek(){
        return _day_of_week;
    }

    /// <summary>
    /// Gets the brief text description of the schedule
    /// </summary>
    public String getDescription(){
        return _description;
    }

    /**
     * Splits the stored seconds into whole days, leftover hours and leftover minutes; 90061
     * seconds gives 1 day, 1 hour and 1 minute, and the last second is dropped.
     */
    public Duration getDuration() {

        long duration_d = TimeUnit.SECONDS.toDays(_duration);
        long duration_h = TimeUnit.SECONDS.toHours(_duration) - (duration_d * 24);
        long duration_m = TimeUnit.SECONDS.toMinutes(_duration) - (duration_h * 60) - (duration_d * 24 * 60);
        return new Duration(duration_d, duration_h, duration_m);
    }

    /// <summary>
    /// Gets the guid id of this series
    /// </summary>
    public UUID getId() {
        return _schedule_id;
    }

    public int getInterval(){
        return _interval;
    }

    /**
     * Null when _mode holds an id that no mode uses.
     */
    public ScheduleModes getMode() {
        return ScheduleModes.getModeFromId( _mode);
    }


    @SuppressLint("DefaultLocale")
    public TimeOfDay getStartTime() {
        // Pads the stored number to six digits so an early hour keeps its leading zero, as 93000
        // becomes 093000, then keeps only the hour and minute.
        try{

            DateTimeFormatter df = DateTimeFormat.forPattern("HHmmss");
            String str = String.format(Locale.US, "%06d", _start_time);
            LocalDateTime d = LocalDateTime.parse(str, df);
            return new TimeOfDay(d.getHourOfDay(), d.getMinuteOfHour());
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    /**
     * A non-null value is written without milliseconds; the null default is written with a .999
     * fraction.
     */
    public void setActiveEndDate(LocalDateTime value){
        if (value==null)
            _active_end_date = "9999-12-31T23:59:59.999";
        else
            _active_end_date = value.toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss"));

    }
    public void setActiveStartDate(LocalDateTime value) {

        // Year, two-digit month and two-digit day are joined and parsed as one number; month 3,
        // day 5 contributes the digits 0305.
        _active_start_date = Integer.parseInt( String.format("%02d%02d%02d", value.getYear(), value.getMonthOfYear(), value.getDayOfMonth()));
    }

    public void setDayOfMonth(byte value) {
        // Clamps to 1 through 31 instead of rejecting; fitting the day to a short month happens
        // later in GetNextMonth.
        if ( value>31)
            _day_of_month = 31;
        else if (value<1)
            _day_of_month = 1;
        else
            _day_of_month = value;
    }

    public void setDayOfWeek(Days day, boolean enable){
        // The bit for a day is 2 to the power of its id, so Wednesday (3) gives 8.
        int dowVal = (int)Math.pow(2d,(double)day.getId());

        // Enabling ORs the bit in. Disabling flips it with XOR only after checking that it is set,
        // so disabling an unselected day leaves the mask unchanged.
        if (enable)
            _day_of_week  = _day_of_week | dowVal;

        else if ( ((int)_day_of_week& dowVal) == dowVal)
            _day_of_week  = _day_of_week ^ dowVal;

    }

    public void setDescription(String value) {
        // Keeps at most the first 255 characters; a null value throws NullPointerException from
        // length().
        _description = value.length() > 255 ? value.substring(0,255) : value;
    }

    public void setDuration(Duration value) {
        // Stores total seconds; 1 hour and 30 minutes give 5400.
        _duration = value.day * DateTimeConstants.SECONDS_PER_DAY
                + value.hour * DateTimeConstants.SECONDS_PER_HOUR
                + value.minute * DateTimeConstants.SECONDS_PER_MINUTE;
    }

    public void setId(UUID value) {
        _schedule_id = value;
    }

    public void setInterval(int value) {
        _interval  =  (byte) value;
    }

    public void setMode(ScheduleModes value) {
        // A null value throws NullPointerException.
        _mode   = (byte) value.getId();
    }

    public void setStartTime(TimeOfDay value) {
        // Seconds are written as 00, so 9:05 becomes the text 090500 and is stored as the number
        // 90500.
        String x = String.format("%02d%02d%02d", value.hour,value.minute,0);
        _start_time = Integer.parseInt(x);
    }

    public ScheduleInstance CheckDateTime()
    {
        return CheckDateTime(LocalDateTime.now());
    }

    public static Schedule decode(String str)
    {
        try {
            // Any parse or mapping failure returns null instead of throwing, so callers must check
            // the result.
            return Utils.getNewGson(true).fromJson(str, Schedule.class);
        }
        catch (Exception ex) {
            return null;
        }
    }


    public static String encode(Schedule schedule) {
        return Utils.getNewGson().toJson(schedule);
    }

    public boolean getDayOfWeek(Days day)
    {
        int dowVal = (int)Math.pow(2d,(double)day.getId());

        return ( ((int)_day_of_week & dowVal) == dowVal) ;

    }

    /**
     * Maps Joda's weekday (Monday 1 to Sunday 7) onto Sunday 1 through Saturday 7; callers
     * subtract 1 to get a Days id, so Joda Monday 1 becomes 2 and then Days id 1.
     */
    private int getDayOfWeek(LocalDateTime dateTime) {
        int ret = dateTime.getDayOfWeek();
        return (ret > 6 ? 0: ret) + 1;
    }


    /**
     * GetNextInstance returns only occurrences that start after its argument, so searching from
     * when minus the duration finds any occurrence that began less than one duration ago. With a
     * one-hour duration and starts on the hour at 10:00, a check at 10:30 searches from 9:30,
     * finds 10:00, and 10:30 lies in [10:00, 11:00).
     */
    public ScheduleInstance CheckDateTime(LocalDateTime when)
    {


        ScheduleInstance result = GetNextInstance(when.minusSeconds((int)getDuration().getTimeInSeconds()));


        if (result==null)
            return null;

        // Also null when the next occurrence has not begun by when.
        if (!result.CheckDateTime(when))
            return null;

        return result;
    }

    /**
     * Scans ids 0 to 6, so Sunday is chosen before any other selected day; an empty mask throws.
     */
    public Days GetFirstDaySet()
    {
        for(int i=0; i < 7; i++) {
            Days day = Days.getDay(i);

            if (getDayOfWeek(day))
                return day;

        }
        throw new RuntimeException("No days set.");
    }


    /**
     * Counts matching weekdays from the 1st and returns the nth one at midnight. An nth above 5 is
     * treated as 5, and if the month has fewer matches the call retries with nth - 1, so 5 means
     * the last one. Every weekday occurs at least four times in any month, so an nth from 1 to 5
     * needs at most one retry.
     */
    private LocalDateTime GetNDayOfWeekInMonth(int year, int month, Days day, byte nth) {


        LocalDateTime startOfMonth = new LocalDateTime(year, month, 1, 0, 0, 0);
        int daysDays = startOfMonth.dayOfMonth().getMaximumValue();
        nth = nth > 5 ? 5 : nth;
        int count = 0;

        for (int d = 1; d <= daysDays; d++) {
            LocalDateTime curDate = new LocalDateTime( year, month, d, 0, 0, 0);

            int iday = getDayOfWeek(curDate);
            if ((iday - 1) == day.getId())
                count++;

            if (count == nth)
                return curDate;

        }

        return GetNDayOfWeekInMonth(year, month, day, (byte)(nth - 1));
    }



    /**
     * Moves count months ahead, then to dayOfMonth limited to that month's length, keeping the
     * time of day; a target of 31 in a 30-day month lands on the 30th.
     */
    private LocalDateTime GetNextMonth(LocalDateTime curTime, int count, int dayOfMonth)
    {
        LocalDateTime nDate = curTime.plusMonths( count);
        int daysDays = nDate.dayOfMonth().getMaximumValue();


        int day = dayOfMonth > daysDays ? daysDays : dayOfMonth;
        return nDate.withDayOfMonth(day);
    }



    /**
     * Both dates are moved to the 1st, so only calendar months count: the 28th of one month and
     * the 2nd of the next differ by 1.
     */
    private long GetMonthDifference(LocalDateTime dt1,  LocalDateTime dt2)
    {
        Months diff = Months.monthsBetween(dt1.withDayOfMonth(1), dt2.withDayOfMonth(1));

        return diff.getMonths();
    }

    /**
     * Returns the next selected weekday at the same time of day. With a non-zero count it starts
     * from the next day and scans to the end of the current Sunday-to-Saturday week; if nothing
     * matches, it jumps count - 1 further weeks and continues from that Sunday. With Monday and
     * Thursday selected, count 2, starting on a Thursday: Friday and Saturday fail, the loop stops
     * on Sunday, the jump reaches the next Sunday, which is unselected, and the recursive call
     * returns the Monday after it.
     */
    private LocalDateTime GetNextWeekDay(LocalDateTime curTime, int count)
    {
        if (getDayOfWeek()==0)
            throw new RuntimeException("No days set");


        LocalDateTime Date = curTime;
        Days lastDay = Days.Sunday;

        if (count!=0)
            Date =  Date.plusDays(1);

        Days day = Days.getDay(getDayOfWeek(Date)-1);

        // Stops on reaching Sunday, which starts a new week, so this loop only covers the rest of
        // the current week.
        while(day!=lastDay) {
            if (getDayOfWeek(day))
                return Date;

            Date =  Date.plusDays(1);
            day = Days.getDay(getDayOfWeek(Date)-1);
        }


        // Date is a Sunday here; the jump skips whole weeks to honour the interval.
        Date = Date.plusDays(( count - 1) * 7);
        {
            if (getDayOfWeek(Days.getDay(getDayOfWeek(Date)-1)))
                return Date;
        }

        // With a non-zero count the recursive call moves past this unselected Sunday, and since
        // the mask is non-empty, it finds a day in that same week.
        return GetNextWeekDay(Date,  count);
    }



    /**
     * Moves both dates a day forward before taking each ISO week's Monday, so the weeks counted
     * run Sunday to Saturday; a Sunday and the following Saturday give 0.
     */
    private long GetWeekDifference( LocalDateTime dt1,  LocalDateTime dt2)
    {
        LocalDateTime p_1 = dt1.plusDays(1);
        LocalDateTime p_2 = dt2.plusDays(1);

        Weeks diff = Weeks.weeksBetween(p_1.withDayOfWeek(1), p_2.withDayOfWeek(1));

        return diff.getWeeks();
    }

    /**
     * Each mode first finds the first occurrence d from the active start date plus the start time,
     * and returns d if curTime is earlier. Otherwise, except for NoRepeat, it takes the first
     * candidate after curTime and steps by the mode's unit until the distance back to d is a
     * multiple of the interval or the candidate passes the active end date. The result is null
     * when nothing remains.
     */
    public ScheduleInstance GetNextInstance( LocalDateTime curTime)
    {

        ScheduleInstance cur2 = null;
        // An unrecognised stored mode makes getMode return null, and switching on null throws
        // NullPointerException.
        switch (getMode())
        {
            // A single occurrence, which gives null once curTime reaches it; the active end date
            // is not checked.
            case NoRepeat:
            {
                LocalDateTime d = getActiveStartDate().plusSeconds((int)getStartTime().getTimeInSeconds());
                if (curTime.compareTo(d) < 0)
                    cur2 = new ScheduleInstance( d, d.plusSeconds((int)getDuration().getTimeInSeconds()), this);
                break;
            }
            case Hourly:
            {
                LocalDateTime d = getActiveStartDate().plusSeconds((int)getStartTime().getTimeInSeconds());

                if (d.compareTo( getActiveEndDate()) > 0)
                    break;

                if (curTime.compareTo(d) < 0)
                    cur2 = new ScheduleInstance(d, d.plusSeconds((int)getDuration().getTimeInSeconds() ), this);
                else
                {
                    // Candidate at the configured minute within curTime's hour; if it is not after
                    // curTime, the following hour is used.
                    LocalDateTime cur = new LocalDateTime(curTime.getYear(), curTime.getMonthOfYear(), curTime.getDayOfMonth(), curTime.getHourOfDay(), getStartTime().minute, 0,0);

                    if (cur.compareTo(curTime) <=0)
                        cur = cur.plusHours(1);

                    // The remainder is zero for negative differences too. With a first start of
                    // 08:15, interval 3, and curTime 10:40 on that day: 10:15 has passed, and
                    // 11:15 is 3 hours from d, so 11:15 is returned.
                    while (Hours.hoursBetween(cur, d).getHours()% getInterval() != 0 && cur.compareTo(getActiveEndDate()) <= 0)
                        cur = cur.plusHours(1);


                    if (cur.compareTo(getActiveEndDate()) <= 0)
                        cur2 = new ScheduleInstance(cur, cur.plusSeconds((int)getDuration().getTimeInSeconds()), this);
                }
                break;

            }
            case Daily:
            {
                LocalDateTime d = getActiveStartDate().plusSeconds((int)getStartTime().getTimeInSeconds());

                if (d.compareTo(  getActiveEndDate() )<= 0 )
                {
                    if (curTime.compareTo(d) < 0)
                        cur2 = new ScheduleInstance(d, d.plusSeconds((int)getDuration().getTimeInSeconds()), this);

                    else
                    {
                        // Candidate today at the start time, moved to tomorrow if that has already
                        // passed.
                        LocalDateTime cur = new LocalDateTime(curTime.getYear(), curTime.getMonthOfYear(), curTime.getDayOfMonth(), getStartTime().hour, getStartTime().minute, 0, 0);

                        if (cur.compareTo(curTime) <= 0)
                            cur = cur.plusDays(1);

                        // With interval 2 and d on day 0, a candidate on day 6 gives a difference
                        // of -6 and remainder 0, so it is kept; day 5 gives -5 and is skipped.
                        while (org.joda.time.Days.daysBetween(cur, d).getDays()% getInterval() != 0 && cur.compareTo( getActiveEndDate()) <= 0)
                            cur = cur.plusDays(1);


                        if (cur.compareTo(getActiveEndDate()) <= 0)
                            cur2 = new ScheduleInstance(cur, cur.plusSeconds((int)getDuration().getTimeInSeconds()), this);
                    }
                    break;
                }
                break;
            }
            case Weekly:
            {
                LocalDateTime d = getActiveStartDate().plusSeconds((int)getStartTime().getTimeInSeconds());

                // If the start date's weekday is unselected, the first occurrence moves to a
                // selected day, with the interval used as the week count.
                if (!getDayOfWeek( Days.getDay(getDayOfWeek(d)-1))) {
                    d = GetNextWeekDay(d, getInterval());

                }

                if (d.compareTo(  getActiveEndDate()) <= 0)
                {
                    if (curTime.compareTo(d) < 0 )
                        cur2 = new ScheduleInstance(d, d.plusSeconds((int)getDuration().getTimeInSeconds()), this);

                    else
                    {
                        LocalDateTime cur = new LocalDateTime(curTime.getYear(), curTime.getMonthOfYear(), curTime.getDayOfMonth(),  getStartTime().hour, getStartTime().minute, 0, 0);

                        // Moves to the next selected day when today is unselected or today's start
                        // time has passed.
                        if ((!getDayOfWeek(Days.getDay(getDayOfWeek(cur)-1))) || cur.compareTo(curTime) <= 0)
                            cur  = GetNextWeekDay(cur, 1);

                        // Advances one selected day at a time until the Sunday-based week count
                        // from d is a multiple of the interval; days in skipped weeks are each
                        // visited and rejected.
                        while ( (GetWeekDifference(d, cur)% getInterval()) != 0 && cur.compareTo(getActiveEndDate()) <= 0)
                            cur  = GetNextWeekDay(cur, 1);

                        if (cur.compareTo( getActiveEndDate()) <= 0)
                            cur2 = new ScheduleInstance(cur, cur.plusSeconds((int)getDuration().getTimeInSeconds()), this);
                    }
                }
                break;
            }
            case MonthlySpecificDay:
            {
                LocalDateTime d = getActiveStartDate().plusSeconds((int)getStartTime().getTimeInSeconds());

                // A start after the configured day jumps interval months ahead, so day 15,
                // interval 2 and a start on the 20th give the 15th two months later; an earlier
                // start stays in its own month.
                if (d.getDayOfMonth() > getDayOfMonth())
                    d = GetNextMonth(d,  getInterval(), getDayOfMonth());
                else if (d.getDayOfMonth() < getDayOfMonth())
                    d = GetNextMonth(d, 0, getDayOfMonth());

                if (d.compareTo(  getActiveEndDate()) <= 0)
                {
                    if (curTime.compareTo(d) < 0)
                        cur2 = new ScheduleInstance(d, d.plusSeconds((int)getDuration().getTimeInSeconds()), this);
                    else
                    {
                        LocalDateTime cur;


                        // Candidate is this month's configured day at the start time; if it is not
                        // after curTime, next month's is used.
                        cur   = new LocalDateTime(curTime.getYear(), curTime.getMonthOfYear(), 1, getStartTime().hour, getStartTime().minute, 0, 0);

                        cur   = GetNextMonth(cur,  0,getDayOfMonth());

                        if (cur.compareTo( curTime) <= 0  )
                            cur  = GetNextMonth(cur,  1,getDayOfMonth());

                        // Steps a month at a time until the calendar-month distance from d is a
                        // multiple of the interval; with d in month M and interval 2, a candidate
                        // in M+3 moves on to M+4.
                        while ((GetMonthDifference(d, cur)% getInterval() != 0 && cur.compareTo(getActiveEndDate()) <= 0) )
                            cur   = GetNextMonth(cur, 1, getDayOfMonth());


                        if (cur.compareTo(getActiveEndDate()) <= 0)
                            cur2 = new ScheduleInstance(cur, cur.plusSeconds( (int) getDuration().getTimeInSeconds()), this);

                    }
                }
                break;
            }
            case MonthlyDynamicDay:
            {
                LocalDateTime startDate = getActiveStartDate();

                // The first selected weekday, with _day_of_month as the occurrence number, picks
                // the day; Tuesday selected with 2 means the second Tuesday, and the start time is
                // added to its midnight.
                LocalDateTime d = this.GetNDayOfWeekInMonth( startDate.getYear(), startDate.getMonthOfYear(), GetFirstDaySet(), getDayOfMonth()).plusSeconds( (int) getStartTime().getTimeInSeconds());

                // If that day falls before the active start, the series begins in the following
                // month instead.
                if (d.compareTo( getActiveStartDate().plusSeconds( (int) getStartTime().getTimeInSeconds())) < 0)
                    d = GetNDayOfWeekInMonth( d.plusMonths(1).getYear(), d.plusMonths(1).getMonthOfYear(), GetFirstDaySet(), getDayOfMonth()).plusSeconds( (int) getStartTime().getTimeInSeconds());

                if (d.compareTo( getActiveEndDate()) > 0)
                    break;

                if (curTime.compareTo( d) < 0)
                    cur2 = new ScheduleInstance(d,d.plusSeconds( (int) getDuration().getTimeInSeconds()), this);
                else
                {
                    // Candidate is this month's chosen weekday occurrence, or next month's if it
                    // has passed.
                    LocalDateTime cur = (new LocalDateTime(curTime.getYear(), curTime .getMonthOfYear(), 1, getStartTime().hour, getStartTime().minute, 0, 0));
                    cur = GetNDayOfWeekInMonth(cur.getYear(), cur.getMonthOfYear(), GetFirstDaySet(), getDayOfMonth()).plusSeconds( (int) getStartTime().getTimeInSeconds());
                    if (cur.compareTo(curTime) <= 0)
                        cur = GetNDayOfWeekInMonth( cur.plusMonths(1).getYear(), cur.plusMonths(1).getMonthOfYear(), GetFirstDaySet(), getDayOfMonth()).plusSeconds( (int) getStartTime().getTimeInSeconds());

                    // Same month-multiple stepping as MonthlySpecificDay, recomputing the weekday
                    // occurrence for each month.
                    while (GetMonthDifference(d, cur)% getInterval() != 0 && cur.compareTo( getActiveEndDate()) <= 0)
                        cur = GetNDayOfWeekInMonth( cur.plusMonths(1).getYear(), cur.plusMonths(1).getMonthOfYear(), GetFirstDaySet(), getDayOfMonth()).plusSeconds( (int) getStartTime().getTimeInSeconds());

                    if (cur.compareTo( getActiveEndDate()) <= 0)
                    {
                        cur2 = new ScheduleInstance(cur, cur.plusSeconds( (int) getDuration().getTimeInSeconds()), this);
                    }
                }
                break;
            }

            default:
                // Every ScheduleModes value has its own case, so no mode reaches this branch.
                throw new RuntimeException("TEST");
        }
        return cur2;
    }
}
