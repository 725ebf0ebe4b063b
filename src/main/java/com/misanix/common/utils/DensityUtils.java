/*
 * Converts between dp, sp and pixels using the display metrics of the app's Resources from
 * Utils.getApp(), and reports the display's pixel width and height. The int results of dip2Px and
 * px2Dip are rounded by adding 0.5 before truncation, while sp2px truncates.
 */
package com.misanix.common.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 尺寸转换类
 */
public class DensityUtils {

    private DensityUtils() {

    }
    /**
     * Convert Dp to Pixel
     */
    public static int dip2Px(int dp) {
        float dip = dp;
        Resources resources = Utils.getApp().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        // Example: density 2.75 and 10 dp give 27.5, plus 0.5 is 28.0, which becomes 28.
        return (int) (dip * density + 0.5f);
    }

    public static float dip2Px(float dp) {
        float dip = dp;
        Resources resources = Utils.getApp().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        // The float result is returned unrounded, so no 0.5 offset is added.
        return dip * density;
    }

    /**
     * Convert Pixel to Dp
     */
    public static int px2Dip(int px) {
        float pxf = px;
        Resources resources = Utils.getApp().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        // Example: 100 px at density 2.75 gives 36.36, plus 0.5 is 36.86, which becomes 36.
        return (int) (pxf / density + 0.5f);
    }

    public static int sp2px(float sp) {
        // The cast truncates with no rounding: a value of 27.9 becomes 27.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,Utils.getApp().getResources().getDisplayMetrics());
    }

    public static int getWidth() {
        // Reads widthPixels from the current display metrics each time it is called; nothing is
        // cached.
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
