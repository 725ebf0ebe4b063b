/*
 * Static display helpers: a version name without its build suffix, a status bar colour with icon
 * contrast chosen by luminance, and a transparent dialog background.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public class AppUtils {

    private AppUtils() {
    }

    /**
     * Version name without a build suffix: "1.0.3-release" gives "1.0.3".
     */
    public static String getAppVersionSubstring(Context context) {
        String versionName = AndroidUtils.getVersionName(context);
        if (versionName == null) {
            return "";
        }
        // Only a dash after the first character cuts the name. "1.0.3" stays whole, and so does a
        // name starting with a dash, since index 0 is not above 0.
        int index = versionName.indexOf('-');
        return index > 0 ? versionName.substring(0, index) : versionName;
    }

    /**
     * Colours the status bar: dark icons on a light colour, white icons on a dark one.
     */
    public static void setStatusBarLight(Activity activity, int colorRes) {
        if (activity == null) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Luminance runs from 0 to 1. White gives 1.0 and sets the light-status-bar flag for dark
        // icons; black gives 0 and clears it. Only this flag changes, and the other visibility
        // bits are kept.
        if (ColorUtils.calculateLuminance(color) > 0.5) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setDialogTransparent(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
