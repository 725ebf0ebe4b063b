/*
 * Provides float statistics over lists (mean, population variance, standard deviation). It also
 * provides rounding helpers that truncate values above 19 and round the rest, and one-decimal
 * truncation. The rest build SpannableString objects with bold, color and absolute-size spans over
 * given ranges; every span builder turns empty or null text into an empty SpannableString.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.misanix.common.utils.DensityUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 类描述: 算法工具类.
 */
public class MathUtils {

    /**
     * Count of trailing characters that stringBoldColor leaves out of the bold, large, dark span
     * and colors separately.
     */
    private static final int UNIT_LENGTH = 4;

    private static final String WEBPHONEURL = "https://m.vmall.com/";

    /**
     * default private constructor.
     */
    private MathUtils() {
    }

    /**
     * 求数字列表的平均值.
     *
     * @param nums 数字列表
     * @return 平均值
     */
    public static float average(List<Float> nums) {
        // An empty list gives 0f / 0, which is NaN rather than an exception.
        int len = nums.size();
        float total = 0f;
        for (float i : nums) {
            total += i;
        }
        float ave = total / len;
        return ave;
    }

    public static  float floatConvert(float vm) {
        // The float's decimal string is used, not its exact binary value. 2.25f rounds to 2.3,
        // and 2.35f rounds to 2.4.
        BigDecimal bc = new BigDecimal(Float.toString(vm));
        return bc.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String respAve(float vm) {
        // Above 19 the value is truncated, otherwise rounded half up: 19.6 gives 20, 20.7 gives
        // 20, and 19.4 gives 19.
        int respRat = vm > 19 ? (int)vm : Math.round(vm);
        return String.valueOf(respRat);
    }

    /**
     * Both ends use the same rule as respAve. For example, 18.6 and 22.9 give "19-22", while 18.6
     * and 19.2 both become 19 and give "19".
     */
    public static String respRateRound(float vm,float vmMax){
        int value = vm > 19 ? (int) vm : Math.round(vm);
        int maxValue = vmMax > 19 ? (int) vmMax : Math.round(vmMax);
        String breathVal = String.valueOf(value);
        String breathMaxVal = String.valueOf(maxValue);
        if (breathVal.equals(breathMaxVal)){
            return breathVal;
        }else {
            return breathVal+"-"+breathMaxVal;
        }
    }

    /**
     * 求取一组数字的标准偏函数.
     *
     * @param nums 数字列表
     * @return 标准偏函数
     */
    public static float standardDiviation(List<Float> nums) {
        // Uses the population variance, which divides by n rather than n - 1.
        return (float) Math.sqrt(variance(nums));
    }

    public static SpannableString stringBold(String text, int mStart, int mEnd) {
        if(TextUtils.isEmpty(text)){
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // mStart and mEnd must lie within the text with mStart not after mEnd, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(boldSpan,mStart,mEnd,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString stringBoldColor(String text) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        // Text of 4 characters or fewer is returned unstyled. For a 10-character text, characters
        // 0 to 6 get bold, the first color and 24sp, and characters 6 to 10 get the second color.
        if (text.length()<=UNIT_LENGTH){
            return new SpannableString(text);
        }
        int total = text.length();
        SpannableString spannableString = new SpannableString(text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, 0, total - UNIT_LENGTH, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2E34")), 0, total - UNIT_LENGTH, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with an int takes pixels, so the 24sp size is converted first.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(24f)), 0, total - UNIT_LENGTH, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1A1A1A")), total - UNIT_LENGTH, total, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString stringSize(String text, int mStart, int mEnd,int fontSize) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        // fontSize is taken as pixels by this AbsoluteSizeSpan constructor.
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize), mStart, mEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString stringBoldSize(String text, int mStart, int mEnd,int fontSize) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, mStart, mEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize), mStart, mEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static float transformInteger(float vm) {
        // Same rule as respAve, returned as a float: 20.7 gives 20.0 and 19.5 gives 20.0.
        return vm > 19 ? (int) vm : Math.round(vm);
    }

    /**
     * 求一组数字的方差.
     *
     * @param nums 数字列表
     * @return 方差
     */
    public static float variance(List<Float> nums) {
        int len = nums.size();
        float average = average(nums);

        float varianceNum = 0;
        for (float i : nums) {
            varianceNum += (i - average) * (i - average);
        }

        // Sum of squared deviations divided by n; an empty list gives NaN.
        return varianceNum / len;
    }


    /**
     * 保留一位小数，多余部分直接截断.
     */
    public static double remainOne(double n) {
        // The int cast truncates toward zero: 2.79 gives 2.7 and -2.79 gives -2.7. When n * 10 is
        // beyond int range, the cast clamps to Integer.MAX_VALUE or MIN_VALUE.
        return (double)((int)(n * 10)) / 10;
    }

    /**
     * 保留一位小数，多余部分直接截断.
     */
    public static float remainOne(float n) {
        // Float version with the same toward-zero truncation and the same clamping at the int
        // range.
        return (float) ((int)(n * 10)) / 10;
    }

}
