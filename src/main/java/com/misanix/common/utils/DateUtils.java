/*
 * Reads the current year, month and day from the default Calendar and derives ages from them.
 * calculateAge counts full years since a birth date, and getAge subtracts a year taken from the
 * first five characters of a code.
 */
package com.misanix.common.utils;

import android.text.TextUtils;

import java.util.Calendar;

public final class DateUtils {

    private DateUtils() {

    }

    public static int getCurrYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12, matching the month
        // argument of calculateAge.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 计算年龄（周岁）
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 周岁
     */
    public static int calculateAge(int year, int month, int day) {
        int currYear = getCurrYear();
        int currMonth = getCurrMonth();

        // A birth year equal to the current year always gives 0.
        if (currYear == year) {
            return currYear - year;
        } else if (currMonth > month) {
            return currYear - year;
        } else if (currMonth == month && getCurrDay() >= day) {
            return currYear - year;
        } else {
            // Example: birth month 6, day 15, today month 6, day 10, with a 24-year gap: the day
            // has not been reached, so the result is 23.
            return currYear - year - 1;
        }

    }

    /**
     * 获取年龄，只取前面5位
     *
     * @param ageCode 编码，前5位作为年份
     * @return 年龄
     */
    public static int getAge(int ageCode) {
        String s = String.valueOf(ageCode);

        int year;
        if (TextUtils.isEmpty(s)) {
            year = getCurrYear() - 18;
        } else {
            // The code needs at least five characters, otherwise substring throws
            // StringIndexOutOfBoundsException; for a negative code, the minus sign counts as one
            // of the five.
            year = Integer.parseInt(s.substring(0, 5));
        }

        return getCurrYear() - year;
    }
}
