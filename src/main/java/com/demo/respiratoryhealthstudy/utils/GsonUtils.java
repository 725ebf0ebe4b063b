/*
 * Lazily builds one shared Gson that writes NaN and infinite values, leaves HTML characters
 * unescaped and writes null fields. The same instance is returned on every later call.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    private static Gson sGson;

    private GsonUtils() {

    }

    public static Gson getSpecialGson() {
        if (sGson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.serializeSpecialFloatingPointValues();
            gsonBuilder.disableHtmlEscaping();
            gsonBuilder.serializeNulls();
            sGson = gsonBuilder.create();
        }
        return sGson;
    }

}
