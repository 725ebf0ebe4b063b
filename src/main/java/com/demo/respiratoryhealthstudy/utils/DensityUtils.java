/*
 * Converts between dp, sp and pixels and reads the screen size, all from the display metrics of
 * the application returned by Utils.getApp().
 */
package com.demo.respiratoryhealthstudy.utils;

import android.util.TypedValue;

import com.misanix.common.utils.Utils;

/**
 * 描述：获取屏幕尺寸及dp、sp转换为px的工具类
 */
public class DensityUtils {
    private DensityUtils() {
    }

    /**
     * 根据手机的分辨率dip的单位 转成为 px(像素)
     */
    public static int dip2Px(int dpValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values; e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率dip的单位 转成为 px(像素)
     */
    public static float dip2Px(float dpValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        // The float result is returned unrounded, so no 0.5 offset is added.
        return (dpValue * scale);
    }

    /**
     * Width and height come straight from the display metrics, in pixels.
     */
    public static int getHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 根据手机的分辨率px的单位 转成为 dip的单位 (像素)
     */
    public static int px2Dip(int pxValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        // Uses the same rounding in reverse; e.g. 100 px at density 2.75 gives 36.36 + 0.5, cast
        // to 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(float spValue) {
        // applyDimension includes the font scale, and the cast truncates; e.g. 14 sp at density
        // 2.75 and font scale 1 is 38.5, which returns 38.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, Utils.getApp().getResources().getDisplayMetrics());
    }

}
