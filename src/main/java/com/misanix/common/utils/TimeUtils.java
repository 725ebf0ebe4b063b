/*
 * Converts between epoch-millisecond timestamps, Date objects and formatted strings, and computes
 * the start and end of days, weeks, months and years. Every format or parse call builds its own
 * SimpleDateFormat, in either the device default zone or a zone ID passed in such as TIME_ZONE_BJ.
 * The boundary helpers load the timestamp into a Calendar and overwrite fields down to the
 * millisecond, so the result depends on which zone that Calendar uses. Several helpers build on
 * others: getWeekDaily uses getDayWeek, getDaysByYearMonth uses getMonthEndTime, and getYearDays
 * uses the year start and end methods. The parse methods return 0 on empty or unparseable input
 * instead of throwing.
 */
package com.misanix.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.misanix.common.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * Log tag for parse failures and for the boundary log in getDayTime.
     */
    private final static String TAG = TimeUtils.class.getSimpleName();

    /**
     * 时间格式（yyyy/MM/dd HH:mm）
     */
    public static final String YYYY_MM_DD_HH = "yyyy/MM/dd HH:mm";
    /**
     * 时间单位 一天时间戳
     */
    public static final long DAY_MS = 24 * 3600 * 1000L;
    /**
     * 时间单位 一小时时间戳
     */
    public static final long ONE_HOUR = 3600 * 1000L;
    /**
     * 时间单位 一分钟时间戳
     */
    public static final long MIN_MS = 60 * 1000L;
    /**
     * 时间格式（yyyy-MM-dd HH）
     */
    public static final String HOUR_TIME_FORMAT = "yyyy-MM-dd HH";
    /**
     * 时间格式（yyyy）
     */
    public static final String YYYY = "yyyy";
    /**
     * 时间格式（yyyy-MM）
     */
    public static final String SIMPLE_MONTH_FORMAT = "yyyy-MM";
    /**
     * 时间格式（yyyy-MM-dd HH:mm）
     */
    public static final String MINUTES_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * 时间格式（yyyy.MM.dd HH:mm）
     */
    public static final String ACTIVITY_MONTH_TIME_FORMAT = "yyyy.MM.dd HH:mm";
    /**
     * 时间格式（MM/dd）
     */
    public static final String MM_DD = "MM/dd";
    /**
     * 时间格式（HH:mm）
     */
    public static final String HH_MM = "HH:mm";
    /**
     * 时间格式（yyyy-MM-dd_HH-mm-ss）
     */
    public static final String INTEGRAL_TIME = "yyyy-MM-dd_HH-mm-ss";

    /**
     * YYYY_MM_DD and MONTH_FORMAT hold the same pattern; parseTime(String) and getDayInterval use
     * YYYY_MM_DD.
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String MONTH_FORMAT = "yyyy-MM-dd";
    public static final String MONTH_FORMAT_SHARE = "yyyy年MM月dd日";
    /**
     * Full pattern with seconds, used by getBJStartAndEndTime to parse the day's first and last
     * second.
     */
    public static final String DATE_FORMAT_TWO = "yyyy-MM-dd HH:mm:ss";
    /**
     * Hour of day only, 00 to 23, which judgeDayOrNight parses as an int.
     */
    public static final String TIME = "HH";
    public static final String SLEEP = "MM/dd HH:mm";
    /**
     * The literal 月 is kept in the output, so getMonthStr yields text such as "3月".
     */
    public static final String MM = "MM月";

    /**
     * A fixed-offset zone ID, so Beijing results do not follow the device zone or any
     * daylight-saving rule.
     */
    public static final String TIME_ZONE_BJ = "GMT+08:00";   // 北京

    /**
     * 23, 59, 59 and 999 fill the end-of-day fields; NUMBER_2 is Monday's DAY_OF_WEEK value in
     * getDayWeek and a character offset in getDateOfMonth, and NUMBER_6 is the day span from
     * Monday to Sunday.
     */
    private static final int NUMBER_23 = 23;
    private static final int NUMBER_59 = 59;
    private static final int NUMBER_999 = 999;
    private static final int NUMBER_8 = 8;
    private static final int NUMBER_2 = 2;
    private static final int NUMBER_6 = 6;

    /**
     * Only static methods are offered, so the class cannot be instantiated.
     */
    private TimeUtils() {
    }


    /**
     * Uses the dotted pattern in the default zone; a timestamp at 14:30 local ends in "14:30".
     */
    public static String formatMyTime(long ts) {
        return formatTime(ts, ACTIVITY_MONTH_TIME_FORMAT);
    }

    /**
     * 将时间戳转化为时间字符串
     */
    public static String formatTime(long ts, String format) {
        // A new formatter on each call means concurrent callers never share one SimpleDateFormat,
        // which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        TimeZone zone = TimeZone.getDefault();
        // The default zone itself is used, so daylight-saving offsets apply.
        sdf.setTimeZone(zone);
        return sdf.format(new Date(ts));
    }

    /**
     * Same as the long overload, but takes the instant as a Date.
     */
    public static String formatTime(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        TimeZone zone = TimeZone.getDefault();
        sdf.setTimeZone(zone);
        return sdf.format(date);
    }

    /**
     * 将一天的起始时间、截止时间取出
     *
     * @param timeStr 如"2014-10-29"
     * @return 第一个为起始时间戳，第二个为截止时间戳
     */
    public static long[] getBJStartAndEndTime(String timeStr) {
        // 当天的开始时间
        String timeStrStart = timeStr + " 00:00:00";
        // Both ends are parsed in GMT+08:00 whatever the device zone is. If timeStr does not
        // parse, parseTime logs the error and each end comes back as 0.
        long beginTime = parseTime(timeStrStart, DATE_FORMAT_TWO, TIME_ZONE_BJ);
        // 当天的结束时间
        String timStrEnd = timeStr + " 23:59:59";
        // The end is 23:59:59.000, which is 1000 ms before the next day starts; getDayTime ends at
        // .999 instead.
        long endTime = parseTime(timStrEnd, DATE_FORMAT_TWO, TIME_ZONE_BJ);

        long[] times = {beginTime, endTime};
        return times;
    }

    /**
     * 将当前时间转为日期 如:yyyyMMdd
     */
    public static String getDateByTime(long ts) {
        // Uses the default zone and locale; DateFormat.format(Object) accepts the long as a Number
        // of milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(ts);
    }

    /**
     * @return 1~366
     */
    public static int getCurDayInYear() {
        // Read in the default zone; the value reaches 366 only in leap years.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 根据本地时区的时间，得到该时间点下时区的23点59分59秒999毫秒的时间戳
     */
    public static long getDailyEndTime(Long timeInMillis) {
        // Works in the device zone, so a timestamp at 08:15 local gives 23:59:59.999 of that same
        // local date. A null Long throws when it is unboxed at setTimeInMillis.
        String timeZoneID = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        cal.setTimeInMillis(timeInMillis);

        // The fields are only recorded here; getTimeInMillis recomputes the instant from them.
        cal.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        cal.set(Calendar.MINUTE, NUMBER_59);
        cal.set(Calendar.SECOND, NUMBER_59);
        cal.set(Calendar.MILLISECOND, NUMBER_999);

        return cal.getTimeInMillis();
    }

    /**
     * 根据本地时区的时间 计算出当前时区的起始时间戳
     *
     * @return 返回当前时区的起始时间戳
     */
    public static long getDailyStartTime(Long timeInMillis) {
        // Local midnight of the given instant; getDays measures from this value.
        String timeZoneID = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        cal.setTimeInMillis(timeInMillis);

        // Zeroing every field below the date turns, for example, 15:42:10.250 into 00:00:00.000 on
        // the same local date.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * 将 yyyy-MM-dd 格式的时间字符串转为相应的时间戳
     *
     * @return 返回timeStr的时间对应的时间戳
     */
    public static long parseTime(String timeStr) {
        // Gives local midnight of a yyyy-MM-dd date, or 0 for empty or invalid text.
        return parseTime(timeStr, YYYY_MM_DD);
    }

    public static long parseTime(String timeStr, String format) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the formatter. A
        // result of 0 therefore looks the same as a string that parses to the epoch.
        if (!TextUtils.isEmpty(timeStr)) {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over into the next year instead of failing.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getDefault());

            try {
                // DateFormat.parse(String) reads from the start and ignores any trailing text
                // after a match.
                return sdf.parse(timeStr).getTime();
            } catch (ParseException e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
            }
        }
        return 0;
    }

    /**
     * TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
     */
    public static String formatTime(long ts, String format, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(new Date(ts));
    }

    public static String formatTime(Date date, String format, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(date);
    }

    /**
     * Same contract as parseTime(String, String), but in the named zone; an unknown ID parses as
     * GMT.
     */
    public static long parseTime(String timeStr, String format, String timeZone) {
        if (!TextUtils.isEmpty(timeStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
            try {
                return sdf.parse(timeStr).getTime();
            } catch (ParseException e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
            }
        }
        return 0;
    }

    /**
     * 根据一个时间戳 返回其所在的晚上八点到次日晚上八点区间的起止时间戳
     *
     * @return [0] 是区间开始的晚上8点时间戳;[1] 是区间结束的晚上8点时间戳
     */
    public static long[] getEightOfOneDay(long ts) {

        // 当前时分秒
        String now = formatTime(ts, "yyyy-MM-dd HH:mm:ss");
        // Characters 11 to 12 of "yyyy-MM-dd HH:mm:ss" are the hour digits, so "…-05 21:05:00"
        // gives 21; this needs a four-digit year.
        int hour = Integer.valueOf(now.substring(11, 13));
        long[] startAndEndTime = new long[2];
        // 当前时间在20点之前
        if (hour < 20) {
            // Before 20:00 the window began at 20:00 of the previous date. At 09:00 the result
            // runs from yesterday 20:00 to today 20:00.
            String time1 = formatTime(ts - 24 * 3600 * 1000, "yyyy-MM-dd");
            startAndEndTime[0] = parseTime(time1 + " 20:00:00", "yyyy-MM-dd HH:mm:ss");
            String time2 = formatTime(ts, "yyyy-MM-dd");
            startAndEndTime[1] = parseTime(time2 + " 20:00:00", "yyyy-MM-dd HH:mm:ss");
        } else { // 当前时间在20点及之后
            // At 20:00 or later the window starts today. At 21:00 it runs from today 20:00 to
            // tomorrow 20:00.
            String time1 = formatTime(ts, "yyyy-MM-dd");
            startAndEndTime[0] = parseTime(time1 + " 20:00:00", "yyyy-MM-dd HH:mm:ss");
            String time2 = formatTime(ts + 24 * 3600 * 1000, "yyyy-MM-dd");
            startAndEndTime[1] = parseTime(time2 + " 20:00:00", "yyyy-MM-dd HH:mm:ss");
        }

        return startAndEndTime;
    }


    /**
     * 根据时间戳即将显示的时间 确定其是 白天 或 夜晚
     *
     * @return 1 白天(6点~18点), 2 夜晚
     */
    public static int judgeDayOrNight(long ts) {
        // The branch below always overwrites this initial 0.
        int result = 0;
        // Hour in the default zone. Since 18 counts as day, 18:59 returns 1 and 19:00 returns 2.
        String now = formatTime(ts, TIME);
        int time = Integer.parseInt(now);

        if (time >= 6 && time <= 18) { // 当前时间是白天
            result = 1;
        } else {
            result = 2;
        }
        return result;
    }

    /**
     * 获得一天的开始和结束时间
     */
    public static long[] getDayTime(long ts) {
        // Unlike getDailyStartTime, the day is taken in Beijing time. 20:00 UTC is 04:00 the next
        // day at +08:00, so it returns that next Beijing date's bounds.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_BJ)); // 设置时区为北京时间 东八区
        cal.setTimeInMillis(ts);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        //开始时间
        long startTime = cal.getTimeInMillis();

        // The same calendar is reused and its date fields are untouched, so the end falls on the
        // same Beijing day as the start.
        cal.set(Calendar.HOUR_OF_DAY, NUMBER_23);// 设置为23点
        cal.set(Calendar.MINUTE, NUMBER_59);//分
        cal.set(Calendar.SECOND, NUMBER_59);//秒
        cal.set(Calendar.MILLISECOND, NUMBER_999);//毫秒
        //结束时间
        long endTime = cal.getTimeInMillis();

        // Logs both bounds as raw milliseconds.
        LogUtils.i(TAG, "getDayTime start::" + startTime + ", end::" + endTime);

        return new long[]{startTime, endTime};
    }

    /**
     * 获得传入时间的周开始、周结束时间
     *
     * @param timeInMillis 将一个时间戳传递进来 要获取那一周时刻点 要求一周从周一开始周日结束
     * @return 返回那一周的周一和周日的时间戳(周一 00点 00分 00秒 000毫秒 - 周日 23点 59分 59秒 999毫秒)
     */
    public static long[] getDayWeek(long timeInMillis) {
        // The Calendar uses the default zone. The Monday-to-Sunday week is worked out by hand, so
        // the locale's first day of week has no effect.
        long startTime = 0;
        long endTime = 0;

        // 周开始时间
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); // 当前是周中的那一天；周日是1，周一是2
        // 如果是星期日 则往前推6天为周一 否则用2减去当天为本周的天数
        if (dayOfWeek == 1) { // 当前日期为周日
            // On Sunday the end is set first, on that Sunday at 23:59:59. Going back six days then
            // gives the Monday. The six-argument set leaves MILLISECOND alone, so it is set
            // separately.
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), NUMBER_23, NUMBER_59, NUMBER_59);// 设置为当天的23点

            cal.set(Calendar.MILLISECOND, NUMBER_999);//毫秒

            endTime = cal.getTimeInMillis();

            cal.add(Calendar.DAY_OF_MONTH, -NUMBER_6);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);// 设置为当天的00点

            cal.set(Calendar.MILLISECOND, 0);//毫秒

            startTime = cal.getTimeInMillis();
        } else {

            // Moves back (dayOfWeek − 2) days to Monday: Wednesday (4) moves −2, and Monday (2)
            // moves 0. Adding 6 days then reaches Sunday.
            cal.add(Calendar.DAY_OF_MONTH, NUMBER_2 - dayOfWeek);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);// 设置为当天的00点
            //毫秒设为0
            cal.set(Calendar.MILLISECOND, 0);
            startTime = cal.getTimeInMillis();

            cal.add(Calendar.DAY_OF_MONTH, NUMBER_6);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), NUMBER_23, NUMBER_59, NUMBER_59);// 设置为当天的23点
            //毫秒设为999
            cal.set(Calendar.MILLISECOND, NUMBER_999);
            endTime = cal.getTimeInMillis();
        }

        return new long[]{startTime, endTime};
    }

    /**
     * 获取传入时间所在周的每一天（M/d）
     */
    public static String[] getWeekDaily(long timeInMillis) {
        // Monday 00:00 of the week; each entry adds whole days to it.
        long timestamp = getDayWeek(timeInMillis)[0];
        long tempInterval = 0;

        // Seven labels, Monday first, in "M/d" form without zero padding.
        String[] weekDaily = new String[7];
        for (int i = 0; i < weekDaily.length; i++) {
            tempInterval = i * 24 * 3600 * 1000L + timestamp;
            weekDaily[i] = formatTime(tempInterval, "M/d");
        }

        return weekDaily;
    }

    /**
     * 获取当前月的天数
     */
    public static int getDaysByYearMonth(long timeInMillis) {
        // The day-of-month of the month's last day is the day count: 28, 29, 30 or 31. Both this
        // format and getMonthEndTime use the default zone, so they name the same day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        long end = getMonthEndTime(timeInMillis);
        return Integer.parseInt(sdf.format(end));
    }

    /**
     * 计算传入时间戳的月的开始时间
     */
    public static long getMonthStartTime(Long timeInMillis) {
        // Local midnight of the first day of the instant's month.
        String timeZoneID = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        cal.setTimeInMillis(timeInMillis);

        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        // DATE 1 selects the first day of the current month; the time fields below then clear it
        // to midnight.
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }


    /**
     * 计算 current 所在天的零点与 nowTime 之间相差的天数
     *
     * @param nowTime 比较的时间戳
     */
    public static int getDays(Long current, long nowTime) {
        // Local midnight of current minus nowTime. The division truncates toward zero, so 2.5 days
        // gives 2 and −0.4 day gives 0.
        long dayTime = getDailyStartTime(current); // 当前时区的当天起始
        long testTime = (dayTime - nowTime); // 起始时间与比较时间之差

        // Integer division of longs comes first, then the narrowing to int.
        int time = (int) (testTime / DAY_MS);

        return time;
    }

    /**
     * 获取月的最后一天零点的时间戳
     */
    public static long getMonthEndTime(Long cerrunMillis) {
        // Returns midnight at the start of the month's last day. getMonthEndTimeV2 and
        // getLastDayOfMonth return 23:59:59.999 of that day instead.
        String timeZoneID = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        cal.setTimeInMillis(cerrunMillis);

        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        // getActualMaximum follows the month and leap year, so February gives 28 or 29.
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Same steps and result as getLastDayOfMonth: 23:59:59.999 local on the month's last day.
     */
    public static long getMonthEndTimeV2(Long cerrunMillis) {
        String timeZoneID = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        cal.setTimeInMillis(cerrunMillis);

        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
        cal.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        cal.set(Calendar.MINUTE, NUMBER_59);
        cal.set(Calendar.SECOND, NUMBER_59);
        cal.set(Calendar.MILLISECOND, NUMBER_999);
        return cal.getTimeInMillis();
    }

    /**
     * 将传递进来的时间计算为 这一年开始的时间戳
     *
     * @return 返回整型时间戳
     */
    public static long getYearStartTime(Long timeInMillis) {
        // Local midnight on the first day of the instant's year.
        String timeZoneID = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        cal.setTimeInMillis(timeInMillis);

        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.DATE, 0);
        cal.add(Calendar.MONTH, 0);
        // DAY_OF_YEAR 1 moves to the year's first day; the time fields are cleared afterward.
        cal.set(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * 将传递进来的时间计算为 这一年结束的时间戳
     *
     * @return 返回整型时间戳
     */
    public static long getYearEndTime(Long timeInMillis) {
        // Takes the year from the instant in local time, then rebuilds the end from scratch on the
        // same calendar.
        String timeZoneID = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        cal.setTimeInMillis(timeInMillis);

        int year = cal.get(Calendar.YEAR);
        // After clear, month and day fall back to the first day of the year, and the zone set
        // above is kept.
        cal.clear();
        cal.add(Calendar.YEAR, year);
        // This set pins the year, so only the value of `year` decides which year is used.
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        cal.set(Calendar.MINUTE, NUMBER_59);
        cal.set(Calendar.SECOND, NUMBER_59);
        cal.set(Calendar.MILLISECOND, NUMBER_999);
        // Rolling DAY_OF_YEAR by −1 wraps from day 1 to the last day (365 or 366) without changing
        // YEAR. This gives 23:59:59.999 on that day.
        cal.roll(Calendar.DAY_OF_YEAR, -1);


        return cal.getTimeInMillis();
    }

    public static long getYearDays(long timeInMillis) {

        long yearStart = getYearStartTime(timeInMillis);
        long yearEnd = getYearEndTime(timeInMillis);

        // Adding 1 ms turns the .999 end into the next year's midnight. A 365-day year then
        // divides to exactly 365.
        long yearDays = (yearEnd + 1 - yearStart) / (24 * 3600 * 1000L);

        return yearDays;
    }

    /**
     * @return 返回当一个月的月份
     */
    public static int getMonth(long ts) {

        // Month number 1 to 12 in the default zone.
        SimpleDateFormat sf = new SimpleDateFormat("MM");
        String date = sf.format(ts);

        int month = 0;
        if (date.startsWith("0")) {
            month = Integer.parseInt(date.substring(1));
        } else {
            month = Integer.parseInt(date);
        }

        return month;
    }

    public static String getMonthStr(long ts) {
        // Drops a leading zero, so "03月" becomes "3月".
        SimpleDateFormat sf = new SimpleDateFormat(MM);
        String date = sf.format(ts);
        if (date.startsWith("0")) {
            return date.substring(1);
        }
        return date;
    }

    /**
     * 获得给定时间戳date找到所在的周的周一日期 注意：每周从周一开始 周日结束
     */
    public static long getWeekStart(long timeInMillis) {
        String timeZoneID = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        cal.setTimeInMillis(timeInMillis);

        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        // Monday is made the first day of the week before DAY_OF_WEEK is assigned, so week-based
        // field resolution treats Monday as the start.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DATE, 0);
        cal.set(Calendar.DAY_OF_WEEK, 2);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }


    /**
     * 获取月日
     */
    public static String getDateOfMonth(long timeInMillis) {
        // Strips zero padding from MM/dd. For "03/05": "3/05", then index 2 holds '0', so "/0"
        // becomes "/" and the result is "3/5". "12/10" stays as it is.
        SimpleDateFormat sf = new SimpleDateFormat(MM_DD);
        String month = sf.format(timeInMillis);

        if (month.startsWith("0")) {
            month = month.substring(1);
        }

        int index = month.length() - NUMBER_2;
        String result = month.substring(index, index + 1);
        if (result.equals("0")) {
            month = month.replace("/0", "/");
        }

        return month;
    }

    public static String getTime(long timeInMillis) {
        // Hour and minute in the default zone and locale.
        SimpleDateFormat sf = new SimpleDateFormat(HH_MM);

        return sf.format(timeInMillis);
    }

    /**
     * 将时间戳转化为时间字符串
     *
     * @return 如 "yyyy-MM-dd_HH-mm-ss"
     */
    public static String getFullDate(long ts) {
        // The pattern has no colons or spaces, only hyphens and one underscore.
        SimpleDateFormat sdf = new SimpleDateFormat(INTEGRAL_TIME);
        return sdf.format(ts);
    }

    /**
     * The same value as DAY_MS.
     */
    public static long getOneDayTimeMillis() {
        return DAY_MS;
    }

    /**
     * 格式化时间值为时间字符串
     *
     * @param time 时间值
     * @return 时间字符串
     */
    public static String formatTime(long time) {
        // Same output as getFullDate.
        SimpleDateFormat sdf = new SimpleDateFormat(INTEGRAL_TIME);
        TimeZone zone = TimeZone.getDefault();
        // Same zone as formatTime(long, String), with the pattern fixed to
        // INTEGRAL_TIME.
        sdf.setTimeZone(zone);
        return sdf.format(new Date(time));
    }

    /**
     * 格式化时间为时间字符串
     *
     * @param date 时间
     * @return 时间字符串
     */
    public static String formatTime(Date date) {
        // Date variant of formatTime(long), with the same pattern and zone.
        SimpleDateFormat sdf = new SimpleDateFormat(INTEGRAL_TIME);
        TimeZone zone = TimeZone.getDefault();
        sdf.setTimeZone(zone);
        return sdf.format(date);
    }

    /**
     * 获得月的最后一天
     *
     * @param date 时间
     * @return 月的最后一天
     */
    public static long getLastDayOfMonth(long date) {
        // 23:59:59.999 local on the month's last day, found with getActualMaximum(DATE).
        String timeZoneID = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        cal.setTimeInMillis(date);
        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
        cal.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        cal.set(Calendar.MINUTE, NUMBER_59);
        cal.set(Calendar.SECOND, NUMBER_59);
        cal.set(Calendar.MILLISECOND, NUMBER_999);
        return cal.getTimeInMillis();
    }

    /**
     * 获取一年中的天数
     */
    public static int getDayCountOfYear(long timeInMillis) {
        // The year is read in the default zone and tested with the Gregorian leap rule: 2000 gives
        // 366 and 1900 gives 365.
        SimpleDateFormat sf = new SimpleDateFormat(YYYY);

        int year = Integer.valueOf(sf.format(timeInMillis));
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            return 366;
        } else {
            return 365;
        }
    }

    /**
     * 获取两个时间间的天数
     */
    public static int getDayInterval(String startStr, String endStr) {
        // Both dates are parsed as Beijing midnight, so dates nine days apart give 9. An end
        // before the start gives a negative count.
        long startTime = parseTime(startStr, YYYY_MM_DD, TIME_ZONE_BJ);
        long endTime = parseTime(endStr, YYYY_MM_DD, TIME_ZONE_BJ);
        long time = (endTime - startTime) / DAY_MS;
        // Narrows the whole-day count from long to int.
        return Long.valueOf(time).intValue();
    }
}
