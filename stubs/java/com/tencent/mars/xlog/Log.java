// Stand-in for Tencent Mars xlog's Log (a native file logger, not served by a registry): passes to android.util.Log
// and, while an appender is set, appends each message as a plain text line to <prefix>_<yyyyMMdd>.xlog in the folder
// given to Xlog.open, as xlog names its files.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Log {

    private static Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
        append('V', tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
        append('D', tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
        append('I', tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
        append('W', tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
        append('E', tag, msg);
    }

    private static synchronized void append(char level, String tag, String msg) {
        if (logImp == null || Xlog.logDir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try (FileWriter out = new FileWriter(new File(Xlog.logDir, Xlog.namePrefix + "_" + day + ".xlog"), StandardCharsets.UTF_8, true)) {
            out.write("[" + level + "][" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + "][" + tag + "] " + msg + "\n");
        } catch (IOException e) {
            android.util.Log.e("xlog", "cannot write the log file", e);
        }
    }

    /**
     * Each line is written at once, so there is nothing to flush.
     */
    public static void appenderFlush(boolean isSync) {
    }

    public static void appenderClose() {
        logImp = null;
    }
}
