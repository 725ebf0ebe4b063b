// Stand-in for Tencent Mars xlog's Log (a native file logger, not served by a registry): passes to android.util.Log.
package com.tencent.mars.xlog;

public class Log {

    private static Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /**
     * android.util.Log writes at once, so there is nothing to flush.
     */
    public static void appenderFlush(boolean isSync) {
    }

    public static void appenderClose() {
        logImp = null;
    }
}
