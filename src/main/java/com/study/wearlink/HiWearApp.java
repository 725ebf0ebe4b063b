/*
 * Keeps the Application as a global context and tracks whether any activity of the app is visible.
 * The registered lifecycle callbacks count started activities; the flag turns true when the count
 * leaves zero and false when it returns to zero, and each change is pushed to the one registered
 * listener. init must run before anything reads getContext or sForeground.
 */
package com.study.wearlink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * wearLink的全局上下文与前后台状态, 由Application初始化
 */
public class HiWearApp {
    private static Context sContext;
    //App是否在前台
    public static boolean sForeground;
    private static OnActivityLifeListener sListener;
    /**
     * Activities started but not yet stopped. When one activity opens another, the new one starts
     * before the old one stops, so the count stays above zero and no background change is
     * reported.
     */
    private static int sStarted;

    /**
     * Call once from Application.onCreate, before the first HiWearKitManager.getInstance().
     */
    public static void init(Application application) {
        sContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment compares the old value: only the step from 0 to 1 marks the app
                // coming to the foreground.
                if (sStarted++ == 0) {
                    setForeground(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement compares the new value: only the step from 1 to 0 marks the app
                // going to the background.
                if (--sStarted == 0) {
                    setForeground(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return sContext;
    }

    private static void setForeground(boolean foreground) {
        sForeground = foreground;
        if (sListener != null) {
            sListener.onLifeCycleCallback(foreground);
        }
    }

    /**
     * One listener at a time; a new one replaces the old and null stops notifications.
     */
    public static void setOnActivityLifeListener(OnActivityLifeListener listener) {
        sListener = listener;
    }

    public interface OnActivityLifeListener {
        void onLifeCycleCallback(boolean sForeground);
    }
}
