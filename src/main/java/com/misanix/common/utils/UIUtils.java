/*
 * Wraps resource lookups on the application context from Utils.getApp(), so callers without a
 * Context can read strings, string arrays, colors and the package name. getStatusBarHeight instead
 * works from the Context it is given.
 */
package com.misanix.common.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * UI工具
 */
public class UIUtils {
    private UIUtils() {
    }

    /**
     * 获取Resources
     *
     * @return Resources
     */
    public static Resources getResources() {
        Context context = Utils.getApp();
        return context.getResources();
    }

    /**
     * 获取资源文件中的内容
     *
     * @param res Resource ID
     * @return 资源文件中的内容
     */
    public static String getString(int res) {
        return getResources().getString(res);
    }


    /**
     * 获取资源文件中的内容
     *
     * @param res      Resource ID
     * @param formates 参数
     * @return 资源文件中的内容
     */
    public static String getString(int res, Object... formates) {
        // The varargs are passed on as format arguments for the string resource.
        return getResources().getString(res, formates);
    }

    public static String[] getStringArr(int res) {
        return getResources().getStringArray(res);
    }


    /**
     * 获取颜色
     *
     * @param colorId 颜色的ID
     * @return 颜色
     */
    public static int getColor(int colorId) {
        // Resources.getColor(int) resolves the color without a theme.
        return getResources().getColor(colorId);
    }

    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimen by name. An id of 0 means it was not found, and the method
        // then returns 0 pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");

        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }

        return 0;
    }


}
