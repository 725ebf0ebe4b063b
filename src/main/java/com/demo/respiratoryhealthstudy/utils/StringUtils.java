/*
 * Masks phone numbers for display, keeping the first three and last four characters.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.text.TextUtils;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * Masks the middle of a phone number: 13812345678 becomes 138****5678.
     */
    public static String hidePhone(String phone) {
        // Below seven characters the kept ends would overlap, so the value is returned as is.
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
