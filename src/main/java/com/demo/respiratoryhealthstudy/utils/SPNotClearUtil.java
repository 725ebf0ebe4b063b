/*
 * Static access to a single SharedPreferences file chosen by init. init must run first, because sp
 * stays null until then and every other method dereferences it. Getters return the supplied
 * default for a missing key. Each putData writes one value with apply, which is asynchronous,
 * while clear uses commit, which blocks until the file is written.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPNotClearUtil {
    /**
     * Shared process-wide by every caller; a later init call redirects all reads and writes to
     * another file.
     */
    private static SharedPreferences sp;

    private SPNotClearUtil() {
    }

    public static void clear() {
        // commit blocks the calling thread until the file is written, unlike apply in putData.
        sp.edit().clear().commit();
    }

    public static int getData(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static SharedPreferences getSp()
    {
        return sp;
    }

    public static long getData(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static String getData(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static boolean getData(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void init(Context context, String name) {
        // MODE_PRIVATE limits the file to this app.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putData(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putData(String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putData(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putData(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


}
