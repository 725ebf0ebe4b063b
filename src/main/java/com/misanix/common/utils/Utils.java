package com.misanix.common.utils;

import android.app.Application;

/**
 * Holds the Application for code that has no Context of its own. The Application sets it in onCreate.
 */
public final class Utils {

    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
