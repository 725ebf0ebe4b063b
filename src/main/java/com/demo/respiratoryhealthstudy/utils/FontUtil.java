package com.demo.respiratoryhealthstudy.utils;

import android.graphics.Paint;

/**
 * Text measures for custom-drawn views.
 */
public class FontUtil {

    private FontUtil() {
    }

    public static float getFontlength(Paint paint, String str) {
        return paint.measureText(str);
    }

    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Distance from the top of the text to its baseline.
     */
    public static float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }
}
