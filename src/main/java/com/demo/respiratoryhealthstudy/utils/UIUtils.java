/*
 * Static shortcuts to the application's package name, resources, colours and strings through
 * Utils.getApp(), plus a lookup of the system status-bar height.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.res.Resources;

import com.misanix.common.utils.Utils;

public class UIUtils {
    private UIUtils(){}

    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static Resources getResources() {
        return Utils.getApp().getResources();
    }

    public static int getColor(int resId) {
        // Uses the single-argument Resources.getColor, which resolves the colour without any
        // theme.
        return getResources().getColor(resId);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArr(int resId) {
        return getResources().getStringArray(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system dimension does not exist, so the method then
        // returns 0 instead of throwing.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
