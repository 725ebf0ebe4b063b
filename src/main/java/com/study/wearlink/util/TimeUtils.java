/*
 * Converts between epoch milliseconds, calendar boundaries (day, week, month, year) and formatted
 * date strings, using either the device's default time zone or the fixed GMT+08:00 zone. Boundary
 * methods load an instant into a fresh Calendar, overwrite date or time fields and read the
 * instant back. String methods build a new SimpleDateFormat on each call from one of the pattern
 * constants. Some helpers chain: getDays calls getDailyStartTime, getYearDays calls the year start
 * and end methods, getWeekDaily calls getDayWeek, and getDayInterval, getEightOfOneDay and
 * judgeDayOrNight go through parseTime or formatTime. No mutable state is shared between calls.
 */
package com.study.wearlink.util;

import android.text.TextUtils;
import android.util.Log;

import com.misanix.common.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    private static final String TAG = TimeUtils.class.getSimpleName();
    public static final String YYYY = "yyyy年";
    public static final String MM_DD = "MM/dd";
    public static final String MM = "MM月";
    /**
     * 北京时区 GMT+08
     */
    public static final String TIME_ZONE_BJ = "GMT+08:00";

    /**
     * 86,400,000 ms, used as a fixed length when dividing or offsetting by whole days.
     */
    public static final long DAY_MS = 24 * 3600 * 1000L;
    public static final long MIN_MS = 60 * 1000L;

    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    public static final String TIME = "HH";
    public static final String ACTIVITY_MONTH_TIME_FORMAT = "yyyy.MM.dd HH:mm";

    public static final String INTEGRAL_TIME = "yyyy-MM-dd_HH-mm-ss";

    public static long getOneDayTimeMillis(){
        return DAY_MS;
    };
    /**
     * Days from Monday to Sunday, used to step between the ends of a week in getDayWeek and
     * getWeekDaily.
     */
    private static final int NUMBER_6 = 6;
    private static final int NUMBER_2 = 2;

    public static final String MINUTES_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * 每月的格式
     */
    public static final String MONTH_FORMAT = "yyyy-MM-dd";
    /**
     * 年月格式
     */
    public static final String SIMPLE_MONTH_FORMAT = "yyyy-MM";
    /**
     * 分享格式
     */
    public static final String MONTH_FORMAT_SHARE = "yyyy年MM月dd日";
    /**
     * 日期时分格式
     */
    public static final String YYYY_MM_DD_HH = "yyyy/MM/dd HH:mm";
    /**
     * Hour, minute, second and millisecond values that together set a time of 23:59:59.999, the
     * last instant of a day.
     */
    private static final int NUMBER_23 = 23;
    private static final int NUMBER_59 = 59;
    private static final int NUMBER_999 = 999;
    private static final int NUMBER_8 = 8;
    public static final String DATE_FORMAT_TWO = "yyyy-MM-dd HH:mm:ss";
    /**
     * Only static members, so the class is never instantiated.
     */
    private TimeUtils() {
    }


    /**
     * 将北京时区的日期，转成0-24点的北京时间的开始和结束
     *
     * @param dayToBJFormatString
     * @return
     */
    public static long[] getBJStartAndEndTime(String dayToBJFormatString) {
        // The input must be a yyyy-MM-dd date, since it is joined with a time and parsed with
        // DATE_FORMAT_TWO; for "2024-05-10" the result is 00:00:00 of that day at GMT+08. Empty or
        // malformed input makes parseTime fail and return 0.
        long startTime = parseTime(dayToBJFormatString + " 00:00:00",
                DATE_FORMAT_TWO, TIME_ZONE_BJ);

        // The end carries 0 ms, so it is 23:59:59.000 rather than the .999 end that getDayTime
        // returns.
        long endTime = parseTime(dayToBJFormatString + " 23:59:59",
                DATE_FORMAT_TWO, TIME_ZONE_BJ);
        return new long[]{startTime, endTime};
    }


    /**
     * 获取本年的第几天
     * @return
     */
    public static int getCurDayInYear() {
        // The default zone is used, so the result is in 1..366 for the device's local date.
        Calendar cl = Calendar.getInstance();
        cl.setTime(new Date(System.currentTimeMillis()));
        return cl.get(Calendar.DAY_OF_YEAR);
    }
    
    /**
     * 获取一天结束的时间
     *
     * @param curTime 毫秒单位的当前时间
     * @return
     */
    public static long getDailyEndTime(Long curTime) {
        // The Long argument is unboxed by setTimeInMillis, so a null argument throws
        // NullPointerException.
        String defaultZoneId = TimeZone.getDefault().getID();
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeZone(TimeZone.getTimeZone(defaultZoneId));
        endTime.setTimeInMillis(curTime);
        // Only the time fields change, so the date stays that of curTime in the default zone.
        endTime.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        endTime.set(Calendar.MINUTE, NUMBER_59);
        endTime.set(Calendar.SECOND, NUMBER_59);
        endTime.set(Calendar.MILLISECOND, NUMBER_999);

        return endTime.getTimeInMillis();
    }
    
    
    
    public static long getDailyStartTime(Long curTime) {
        String defaultZoneId = TimeZone.getDefault().getID();
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeZone(TimeZone.getTimeZone(defaultZoneId));
        endTime.setTimeInMillis(curTime);
        endTime.set(Calendar.HOUR_OF_DAY, 0);
        endTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.SECOND, 0);
        endTime.set(Calendar.MILLISECOND, 0);
        return endTime.getTimeInMillis();
    }

    /**
     * 获取北京时区下所在日期的开始和结束时间
     *
     * @param time 毫秒单位的时间
     * @return long[0]为当天0点，long[1]为当天23:59:59.999
     */
    public static long[] getDayTime(long time) {
        // Uses the fixed GMT+08:00 zone, which has no daylight saving, so start and end always lie
        // 86,399,999 ms apart.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_BJ));
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startTime = cal.getTimeInMillis();
        // The same Calendar is reused after startTime was read; resetting all four time fields
        // moves it to the end of the same date.
        cal.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        cal.set(Calendar.MINUTE, NUMBER_59);
        cal.set(Calendar.SECOND, NUMBER_59);
        cal.set(Calendar.MILLISECOND, NUMBER_999);
        long endTime = cal.getTimeInMillis();
        LogUtils.i(TAG, "getDayTime start::" + startTime + ", end::" + endTime);
        return new long[]{startTime, endTime};
    }

    /**
     * 计算某时间所在日期的0点与指定时间相差的天数
     */
    public static int getDays(Long curTime, long time) {
        // Counts whole days from time to the midnight that starts curTime's day, with division
        // truncating toward zero. Example: curTime on Jan 10 at any hour and time at Jan 7 00:00
        // give 3. A time after that midnight gives 0 or a negative value.
        return Long.valueOf((getDailyStartTime(curTime) - time) / DAY_MS).intValue();
    }

 
    /**
     * 获取某年的天数
     *
     * @param srcTime
     * @return
     */
    public static long getYearDays(long srcTime) {
        long startTime = getYearStartTime(srcTime);
        long endTime = getYearEndTime(srcTime);

        // Adding 1 ms turns the .999 end into the next year's first instant, so the span divides
        // exactly. For 2024 the span from Jan 1 00:00 to Dec 31 23:59:59.999 plus 1 ms is 366
        // days.
        long days = (endTime + 1 - startTime) / (24 * 3600 * 1000);
        return days;
    }


    public static long getYearEndTime(Long curTime) {
        String defaultZoneId = TimeZone.getDefault().getID();
        Calendar monthStartTime = Calendar.getInstance();
        monthStartTime.setTimeZone(TimeZone.getTimeZone(defaultZoneId));
        monthStartTime.setTimeInMillis(curTime);

        int year = monthStartTime.get(Calendar.YEAR);

        // clear() resets every field, so the date is rebuilt from the saved year alone as Jan 1 of
        // that year.
        monthStartTime.clear();
        monthStartTime.add(Calendar.YEAR, year);
        monthStartTime.set(Calendar.YEAR, year);
        monthStartTime.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        monthStartTime.set(Calendar.MINUTE, NUMBER_59);
        monthStartTime.set(Calendar.SECOND, NUMBER_59);
        monthStartTime.set(Calendar.MILLISECOND, NUMBER_999);

        // roll, unlike add, never carries into YEAR, so stepping DAY_OF_YEAR back from 1 wraps to
        // the last day of the same year: Dec 31 at 23:59:59.999.
        monthStartTime.roll(Calendar.DAY_OF_YEAR, -1);
        return monthStartTime.getTimeInMillis();
    }

    /**
     * 获取某年第一天的开始时间
     */
    public static long getYearStartTime(Long curTime) {
        String defaultZoneId = TimeZone.getDefault().getID();
        Calendar yearStartTime = Calendar.getInstance();
        yearStartTime.setTimeZone(TimeZone.getTimeZone(defaultZoneId));
        yearStartTime.setTimeInMillis(curTime);
        // Adding zero does not change the date; DAY_OF_YEAR = 1 is what moves it to Jan 1 of
        // curTime's year.
        yearStartTime.add(Calendar.YEAR, 0);
        yearStartTime.add(Calendar.DATE, 0);
        yearStartTime.add(Calendar.MONTH, 0);
        yearStartTime.set(Calendar.DAY_OF_YEAR, 1);
        yearStartTime.set(Calendar.HOUR_OF_DAY, 0);
        yearStartTime.set(Calendar.MINUTE, 0);
        yearStartTime.set(Calendar.SECOND, 0);
        yearStartTime.set(Calendar.MILLISECOND, 0);
        return yearStartTime.getTimeInMillis();
    }

    /**
     * 将毫秒中的时间转换为HH:mm格式的String
     *
     * @param time
     * @return
     */
    public static String getTime(long time) {
        // Uses the default zone, since no zone is set on the formatter.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(time);
    }

    /**
     * 由时间戳 获得 年月日
     */
    public static String getDateByTime(long time) {
        // Eight digits with no separators, such as "20240510", in the default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        return format.format(time);
    }


    /**
     * 获取月,并且去掉月的0
     */
    public static int getMonth(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM");
        String monthStr = format.format(time);
        // Integer.parseInt would also accept the leading zero, so "05" and "5" both give 5.
        if (monthStr.startsWith("0")) {
            monthStr = monthStr.substring(1);
        }
        return Integer.parseInt(monthStr);
    }

    /**
     * 获取月,并且月前有零，则去掉0
     */
    public static String getMonthStr(long time) {
        // MM has a literal suffix after the digits; stripping the leading zero keeps that suffix,
        // so May gives "5" followed by it.
        SimpleDateFormat format = new SimpleDateFormat(MM);
        String monthStr = format.format(time);
        if (monthStr.startsWith("0")) {
            monthStr = monthStr.substring(1);
        }
        return monthStr;
    }

    public static String getDateOfMonth(long times) {
        SimpleDateFormat dateFt = new SimpleDateFormat(MM_DD);
        String dateStr = dateFt.format(times);
        if (dateStr.startsWith("0")) {
            dateStr = dateStr.substring(1);
        }
        int length = dateStr.length();
        // Checks the tens digit of the day. For 03/05 the month strip gives "3/05", this character
        // is '0', and the replace gives "3/5". For 12/10 it is '1', so "12/10" is kept. For 10/05
        // only "/0" is replaced, giving "10/5".
        String letter = dateStr.substring(length - 2, length - 1);
        if (letter.equals("0")) {
            dateStr = dateStr.replace("/0", "/");
        }
        return dateStr;
    }

    /**
     * 获取当前月共有多少天
     *
     * @param strTime
     * @return
     */
    public static int getDaysByYearMonth(long strTime) {
        // Formats the last day of the month as "dd" and parses it, so February 2024 gives 29.
        long lastTime = getMonthEndTime(strTime);
        SimpleDateFormat dateFt = new SimpleDateFormat("dd");
        return Integer.parseInt(dateFt.format(lastTime));
    }

    /**
     * 获取当前指定时间的该月最后一天
     *
     * @param curTime
     * @return
     */
    public static long getMonthEndTime(Long curTime) {
        String defaultZoneId = TimeZone.getDefault().getID();
        Calendar monthStartTime = Calendar.getInstance();
        monthStartTime.setTimeZone(TimeZone.getTimeZone(defaultZoneId));
        monthStartTime.setTimeInMillis(curTime);

        monthStartTime.add(Calendar.YEAR, 0);
        monthStartTime.add(Calendar.MONTH, 0);
        // getActualMaximum gives the length of curTime's month in the default zone, such as 28,
        // 29, 30 or 31.
        monthStartTime.set(Calendar.DATE, monthStartTime
                .getActualMaximum(Calendar.DATE));
        // Sets midnight at the start of the last day, not its end; getMonthEndTimeV2 and
        // getLastDayOfMonth return 23:59:59.999 of that day instead.
        monthStartTime.set(Calendar.HOUR_OF_DAY, 0);
        monthStartTime.set(Calendar.MINUTE, 0);
        monthStartTime.set(Calendar.SECOND, 0);
        monthStartTime.set(Calendar.MILLISECOND, 0);

        return monthStartTime.getTimeInMillis();
    }

    /**
     * 获取当前指定时间的该月最后一天
     *
     * @param curTime
     * @return
     */
    public static long getMonthEndTimeV2(Long curTime) {
        String defaultZoneId = TimeZone.getDefault().getID();
        Calendar monthStartTime = Calendar.getInstance();
        monthStartTime.setTimeZone(TimeZone.getTimeZone(defaultZoneId));
        monthStartTime.setTimeInMillis(curTime);

        monthStartTime.add(Calendar.YEAR, 0);
        monthStartTime.add(Calendar.MONTH, 0);
        monthStartTime.set(Calendar.DATE, monthStartTime
                .getActualMaximum(Calendar.DATE));
        // Same date as getMonthEndTime, but the time is moved to the last millisecond of the last
        // day.
        monthStartTime.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        monthStartTime.set(Calendar.MINUTE, NUMBER_59);
        monthStartTime.set(Calendar.SECOND, NUMBER_59);
        monthStartTime.set(Calendar.MILLISECOND, NUMBER_999);
        return monthStartTime.getTimeInMillis();
    }

    /**
     * 获取当前指定时间的该月第一天
     *
     * @param curTime 需要获取的时间
     * @return
     */
    public static long getMonthStartTime(Long curTime) {
        String defaultZoneId = TimeZone.getDefault().getID();
        Calendar monthStartTime = Calendar.getInstance();
        monthStartTime.setTimeZone(TimeZone.getTimeZone(defaultZoneId));
        monthStartTime.setTimeInMillis(curTime);
        monthStartTime.add(Calendar.YEAR, 0);
        monthStartTime.add(Calendar.MONTH, 0);
        // Day 1 at midnight in the default zone; the zero-valued adds leave the month and year
        // unchanged.
        monthStartTime.set(Calendar.DATE, 1);
        monthStartTime.set(Calendar.HOUR_OF_DAY, 0);
        monthStartTime.set(Calendar.MINUTE, 0);
        monthStartTime.set(Calendar.SECOND, 0);
        monthStartTime.set(Calendar.MILLISECOND, 0);
        return monthStartTime.getTimeInMillis();
    }

    /**
     * 获取某月的最后一天时间
     *
     * @param curTime 毫秒单位的当前时间
     * @return
     */
    public static long getLastDayOfMonth(long curTime) {
        String defaultZoneId = TimeZone.getDefault().getID();
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeZone(TimeZone.getTimeZone(defaultZoneId));
        endTime.setTimeInMillis(curTime);
        endTime.add(Calendar.YEAR, 0);
        endTime.add(Calendar.MONTH, 0);
        // Same result as getMonthEndTimeV2, but takes a primitive long, so there is no null to
        // unbox.
        endTime.set(Calendar.DATE, endTime.getActualMaximum(Calendar.DATE));
        endTime.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        endTime.set(Calendar.MINUTE, NUMBER_59);
        endTime.set(Calendar.SECOND, NUMBER_59);
        endTime.set(Calendar.MILLISECOND, NUMBER_999);

        return endTime.getTimeInMillis();
    }

    /**
     * 判断时间戳是白天还是晚上
     *
     * @param timeStamp
     * @return 1:day 2:night
     */
    public static int judgeDayOrNight(long timeStamp) {
        // 小时(24小时制)
        int hour = Integer.parseInt(TimeUtils.formatTime(timeStamp, "HH"));
        // 6:00~18:59 为day
        if (hour >= 6 && hour <= 18) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Pattern INTEGRAL_TIME in the default zone, giving for example "2024-05-10_19-30-00".
     */
    public static String getFullDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat(INTEGRAL_TIME);
        return format.format(time);
    }

    /* 获取时间戳所在星期的开始和结束时间
     * long[0]为该周周一的0点0分0秒0毫秒
     * long[1]为该周周日的23点59分59秒999毫秒
     */ 
    public static long[] getDayWeek(long time) {
        // Uses the default zone. Sunday is handled apart because Calendar numbers SUNDAY as 1,
        // before MONDAY as 2, so the week used here runs Monday to Sunday.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        long first;
        long end;
        if (day == Calendar.SUNDAY) {
            // Sunday is the last day of its week, so the end is taken first and the start is 6
            // days earlier.
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), NUMBER_23, NUMBER_59,
                    NUMBER_59);
            cal.set(Calendar.MILLISECOND, NUMBER_999);
            end = cal.getTimeInMillis();
            cal.add(Calendar.DATE, -NUMBER_6);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            first = cal.getTimeInMillis();
        } else {
            // Steps back to Monday. For Wednesday, day is 4, MONDAY - day is -2, so the date moves
            // back two days. For Monday the step is 0.
            cal.add(Calendar.DATE, Calendar.MONDAY - day);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            first = cal.getTimeInMillis();
            cal.add(Calendar.DATE, NUMBER_6);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), NUMBER_23, NUMBER_59,
                    NUMBER_59);
            cal.set(Calendar.MILLISECOND, NUMBER_999);
            end = cal.getTimeInMillis();
        }
        long[] dateToLong = new long[] { first, end };
        return dateToLong;
    }

    /**
     * 返回输入时间所在日期周一的0点的毫秒数。
     *
     * @param time
     * @return long  毫秒数
     */
    public static long getWeekStart(long time) {
        String defaultZoneId = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(defaultZoneId));
        cal.setTimeInMillis(time);
        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        // Monday is set as the first day of the week before the date and day-of-week fields are
        // changed.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DATE, 0);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 获取所在周每一天的日期(M/d)
     *
     * @param time
     * @return
     */
    public static String[] getWeekDaily(long time) {
        long[] mills = getDayWeek(time);
        long monday = mills[0];
        String[] weekDaily = new String[NUMBER_6 + 1];
        for (int i = 0; i <= NUMBER_6; i++) {
            // Adds fixed 24-hour steps to Monday's midnight. The int product stays within range,
            // at most 6 × 86,400,000 = 518,400,000. The "M/d" pattern drops leading zeros, such as
            // "5/6".
            weekDaily[i] = formatTime(monday + i * 1000 * 60 * 60 * 24, "M/d");
        }
        return weekDaily;
    }

    /**
     ** 获取所在年份共有多少天
     */
    public static int getDayCountOfYear(long time) {
        int year = Integer.valueOf(new SimpleDateFormat("yyyy").format(time));
        // Gregorian leap rule on the default-zone year: 2024 and 2000 give 366, while 1900 and
        // 2023 give 365.
        if (Boolean.valueOf(((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0))) {
            return 366;// 闰年
        } else {
            return 365;
        }
    }

    /** 北京日期比较 */
    public static int getDayInterval(String time1, String time2) {
        long beginTime = TimeUtils.parseTime(time1, "yyyy-MM-dd", TimeUtils.TIME_ZONE_BJ);
        long lastTime = TimeUtils.parseTime(time2, "yyyy-MM-dd", TimeUtils.TIME_ZONE_BJ);
        // Both dates are parsed as midnights at GMT+08, which has no daylight saving, so the
        // difference is an exact multiple of a day. "2024-03-01" to "2024-03-05" gives 4, and
        // swapping them gives -4.
        return Long.valueOf((lastTime - beginTime) / (24 * 60 * 60 * 1000)).intValue();
    }

    public static long[] getEightOfOneDay(long time) {
        String currentTime = formatTime(time, DATE_FORMAT_TWO);
        // Characters 11 and 12 of "yyyy-MM-dd HH:mm:ss" are the hour, read in the default zone.
        int hour = Integer.valueOf(currentTime.substring(11, 11 + 2));
        // Returns the 24-hour window from 20:00 to 20:00 that holds time. At 2024-05-10 19:30 it
        // runs from 05-09 20:00 to 05-10 20:00; at 21:00 it runs from 05-10 20:00 to 05-11 20:00.
        if (hour < 20) {
            return new long[] {
                    parseTime(formatTime(time - DAY_MS, "yyyy-MM-dd") + " 20:00:00", DATE_FORMAT_TWO),
                    parseTime(formatTime(time, "yyyy-MM-dd") + " 20:00:00", DATE_FORMAT_TWO) };
        } else {
            return new long[] {
                    parseTime(formatTime(time, "yyyy-MM-dd") + " 20:00:00", DATE_FORMAT_TWO),
                    parseTime(formatTime(time + DAY_MS, "yyyy-MM-dd") + " 20:00:00", DATE_FORMAT_TWO) };
        }
    }

    // 将yyyy-MM-dd格式的日期转成毫秒形式
    public static long parseTime(String dateTime) {
        // Parses in the default zone and gives that day's midnight, or 0 on failure.
        return parseTime(dateTime, YYYY_MM_DD);
    }

    // 将日期转成毫秒形式，可以指定时区和日期类型
    public static long parseTime(String dateTime, String pattern, String timeZone) {
        // Null or empty input, and any ParseException, which is only logged, both fall through to
        // return 0.
        if (!TextUtils.isEmpty(dateTime)) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(TimeZone.getTimeZone(timeZone));
            try {
                Date date = format.parse(dateTime);
                return date.getTime();
            } catch (ParseException e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
            }
        }
        return 0;
    }
    /**
     * Same as the zoned overload, but parses in the default zone; empty input or a parse failure
     * returns 0.
     */
    public static long parseTime(String dateTime, String format) {
        if (!TextUtils.isEmpty(dateTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getDefault());
            try {
                Date date = sdf.parse(dateTime);
                return date.getTime();
            } catch (ParseException e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
            }
        }
        return 0;
    }

    /**
     * Each formatTime overload builds its own SimpleDateFormat, so no formatter instance is shared
     * between calls. The overloads differ only in taking a long or a Date, and in using the
     * default zone or a named one.
     */
    public static String formatTime(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getDefault());
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String formatTime(long time, String format, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String formatTime(Date date, String format, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(date);
    }

    public static String formatTime(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    /**
     * Uses the INTEGRAL_TIME pattern, so the output has underscores and dashes but no spaces or
     * colons, like getFullDate.
     */
    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(TimeUtils.INTEGRAL_TIME);
        sdf.setTimeZone(TimeZone.getDefault());
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String formatTime(Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat(TimeUtils.INTEGRAL_TIME);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(time);
    }
}
