// Stand-in for Tencent Mars xlog's Xlog appender (native code): keeps the settings it is given, among them the log
// folder and file prefix that Log writes its plain text lines under (no compression or encryption).
package com.tencent.mars.xlog;

public class Xlog {

    static boolean consoleLogOpen = true;
    static long maxFileSize;
    static String logDir;
    static String namePrefix;

    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
        Xlog.logDir = logDir;
        Xlog.namePrefix = namePrefix;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }
}
