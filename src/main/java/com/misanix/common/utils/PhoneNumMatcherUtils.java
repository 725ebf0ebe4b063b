package com.misanix.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of contact fields: mainland China mobile numbers and e-mail addresses.
 */
public final class PhoneNumMatcherUtils {

    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private PhoneNumMatcherUtils() {
    }

    /**
     * 11 digits starting with 13 to 19.
     */
    public static boolean isChinaPhoneLegal(String str) {
        return !TextUtils.isEmpty(str) && CHINA_MOBILE.matcher(str).matches();
    }

    /**
     * Same rule, after dropping the spaces and dashes a user types between digit groups.
     */
    public static boolean isCellphone(String str) {
        return str != null && isChinaPhoneLegal(str.replaceAll("[\\s-]", ""));
    }

    public static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && EMAIL.matcher(str).matches();
    }
}
