// Stand-in for Tencent Mars xlog's Xlog appender (native code): keeps the settings it is given; Log passes to android.util.Log.
package com.tencent.mars.xlog;

public class Xlog {

    static boolean consoleLogOpen = true;
    static long maxFileSize;

    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }
}
