/*
 * Static logging facade. Each level method passes a tag and message to writeLog, which splits long
 * text into chunks and hands each chunk to writeToXlog, which posts it to one background
 * HandlerThread. With isDebug false, init opens an xlog appender under the app's file directory
 * keyed with XLOG_PUB_KEY, and messages go through the xlog Log API. With isDebug true, they go to
 * logcat and are appended to two timestamped text files set up by init and initSportDir. init or
 * MayInitRepeat must run first so the paths and files exist.
 */
package com.misanix.common.log;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.misanix.common.utils.FileUtils;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {
    private static final char DEBUG = 'd';
    private static final char ERROR = 'e';
    private static final char INFO = 'i';
    /**
     * Upper bound for splitting: messages of 102400 characters or more are logged as one piece.
     */
    private static final long MAX_LENGTH = 100 * 1024L;

    private static final String MY_LOG_FILE_NAME = "Log.txt"; // 输出到文件名称

    /**
     * Chunk size in characters for messages longer than this and shorter than MAX_LENGTH.
     */
    private static final int SECTION_LENGTH = 3600;

    private static final String TAG = "HealthySports";

    private static final char VERBOSE = 'v';

    private static final char WARN = 'w';

    /**
     * Cap of 1 MiB (1048576 bytes), handed to Xlog.setMaxFileSize.
     */
    private static final long XLOG_MAX_SIZE = 1024L * 1024L;

    // xlog 日志加密的公钥
    private static final String XLOG_PUB_KEY = "cdf6672dd68291c7ebc06ed96bac7052638b131bfc4d599b3e48dea30057f875f54c2fa75e6efa0119f6ea21f87083c6f0f29dbbe1d502355964c44c4b8ac765";

    // 是否已初始化日志文件
    private static boolean hasInit;
    /**
     * Guards initSportDir the way hasInit guards the debug branch of init.
     */
    private static boolean hasInitSport;

    private static File mFile; // 输出到哪个文件保存
    private static File mFileSport; // 输出到哪个文件保存
    // 日志格式
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss_SSS");
    // xlog日志路径
    private static String xlogPath = null;
    /**
     * Set only by initSportDir, and placed under external storage rather than the app file
     * directory.
     */
    private static String xlogPathSport = null;
    // 是否调试模式
    // 为true时，xlog不生效，log直接通过android log打印
    // 为false时，xlog生效
    private static boolean isDebug = false;
    // native 层的日志路径
    private static String nativeLogPath = null;
    /**
     * Handler on one dedicated thread. Every log record is posted here, so records are handled one
     * at a time in post order and callers do no file work themselves.
     */
    private static Handler mHandler;

    static {
        // The thread must be started before getLooper, which blocks until the looper exists.
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("logfile_thread");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            mHandler = new Handler(looper);
        }
    }

    private LogUtils() {
    }

    // 日志目录不存在时重新初始化
    public static void MayInitRepeat(Context context) {
        // Reinitialises only when xlogPath is unset or no longer names an existing directory;
        // otherwise it returns at once.
        File dir = xlogPath == null ? null : new File(xlogPath);
        if (dir != null && dir.exists() && dir.isDirectory()) {
            return;
        }
        init(context);
    }

    /**
     * Logs msg at error level and prints every stack frame to standard output. It then takes frame
     * 1 as the reference and returns the first later frame whose class differs, as Class.method,
     * or the reference frame itself if none differs. The result is also logged at error level.
     */
    public static String codeLocation(String msg) {
        e(msg);
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            System.out.println(stackTraceElement.getClassName() + "\t" + stackTraceElement.getMethodName() + "\t" + stackTraceElement.getLineNumber());
        }
        String location = null;
        StackTraceElement caller = stackTrace[1];
        for (int i = 1; i < stackTrace.length; i++) {
            StackTraceElement frame = stackTrace[i];
            if (!frame.getClassName().equals(caller.getClassName())) {
                location = frame.getClassName() + "." + frame.getMethodName();
                break;
            }
        }
        if (location == null) {
            location = caller.getClassName() + "." + caller.getMethodName();
        }
        e(location);
        return location;

    }

    public static void d(final String msg) {
        d(TAG, msg);
    }

    public static void e(final String msg) {
        e(TAG, msg);
    }

    /**
     * Forwards to the xlog appender and does nothing in debug mode, where init opens no appender.
     */
    public static void flushXlog(boolean flush) {
        if (!isDebug) {
            Log.appenderFlush(flush);
        }
    }

    public static File[] getXlogFiles() {
        // Requires init to have set xlogPath.
        File file = new File(xlogPath);
        if (file.exists() && file.isDirectory()) {
            return file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Keeps only regular files with the .xlog suffix; subdirectories and other
                    // files are skipped.
                    return file.isFile() && file.getName().endsWith(".xlog");
                }
            });
        }
        w(TAG, "没有xlog日志目录");
        // A missing directory gives a warning and an empty array, not null.
        return new File[0];
    }

    public static void i(final String msg) {
        i(TAG, msg);
    }

    public static void init(final Context context) {
        if (!isDebug) {
            // Flushing before closing writes out buffered records before the appender is reopened
            // below.
            Log.appenderFlush(true); // 首先进行flush操作
            Log.appenderClose(); // 再关闭xlog日志，然后再重新初始化并启动
            xlogPath = FileUtils.getFilePath(context) + "/xlogs";
            FileUtils.createDirs(xlogPath);
            // Opens the appender in xlogPath with file prefix respiratory, keyed with
            // XLOG_PUB_KEY.
            Xlog.open(true, 2, 0, "", xlogPath, "respiratory", XLOG_PUB_KEY);
            Xlog.setConsoleLogOpen(false); // 关闭控制台输出
            // Routes the static Log.v/d/i/w/e calls used in writeToXlog to this Xlog instance.
            Log.setLogImp(new Xlog());
            Xlog.setMaxFileSize(XLOG_MAX_SIZE); // 设置日志文件最大大小
        } else {
            // The debug branch runs once; after it succeeds, later calls return here.
            if (hasInit) return;
            if (Build.VERSION.SDK_INT >= 29) {
                String savePath_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/com.huawei.health/files/huaweisystem/com.huawei.health/com.huawei.health/com.study.respiratory";
            } else {
                String savePath_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huaweisystem/com.huawei.health/com.huawei.health/com.study.respiratory";
            }
            // 创建文件目录
            String filePath = FileUtils.getFilePath(context);
            xlogPath = filePath + "/xlogs";
            FileUtils.createDirs(xlogPath);
            // 开始
            File mDir = new File(xlogPath);
            if (!mDir.exists()) {
                mDir.mkdirs();
            }
            FileUtils.createDirs(filePath + "/algData");
            // Along with the xlogs and algData directories, creates a new text file named by the
            // current time in yyyy-MM-dd_HH_mm_ss_SSS form followed by Log.txt.
            Date date = new Date();// 获取时间
            String time = myLogSdf.format(date);// 格式化时间
            mFile = new File(mDir.toString(), time + "" + MY_LOG_FILE_NAME);// 新建文件
            if (!mFile.exists()) {
                try {
                    mFile.createNewFile();
                } catch (IOException e) {
                    android.util.Log.e(TAG, "----- " + android.util.Log.getStackTraceString(e));
                }
            }
            // hasInit turns true only when the directory exists, so a failed mkdirs lets the next
            // init try again.
            if (mDir.exists()) {
                hasInit = true;
            } else {
                hasInit = false;
            }
        }
    }

    /**
     * Runs in debug mode only, and once. It sets the second text file that writeToSportFile appends
     * to, so it must run before any debug logging.
     */
    public static void initSportDir(Context context) {
        if (isDebug && !hasInitSport) {
            String savePath_dir = "";
            if (Build.VERSION.SDK_INT >= 29) {
                savePath_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/com.huawei.health/files/huaweisystem/com.huawei.health/com.huawei.health/com.study.respiratory";
            } else {
                savePath_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huaweisystem/com.huawei.health/com.huawei.health/com.study.respiratory";
            }
            // 创建文件目录
            String filePath = FileUtils.getFilePath(context);
            // Unlike init, the sport log lives under external storage, in the path chosen by SDK
            // level just above.
            xlogPathSport = savePath_dir + "/xlogs";
            FileUtils.createDirs(xlogPathSport);
            // 开始
            File mDir = new File(xlogPathSport);
            if (!mDir.exists()) {
                try {
                    // The mkdirs result is logged at error level so the outcome shows in logcat.
                    android.util.Log.e(TAG, "mkdirs= " + mDir.mkdirs());
                } catch (Exception e) {
                    android.util.Log.e(TAG, "mkdirs----- " + android.util.Log.getStackTraceString(e));
                }
            }
            FileUtils.createDirs(filePath + "/algData");
            Date date = new Date();// 获取时间
            String time = myLogSdf.format(date);// 格式化时间
            mFileSport = new File(mDir.toString(), time + "" + MY_LOG_FILE_NAME);// 新建文件
            if (!mFileSport.exists()) {
                try {
                    android.util.Log.e(TAG, "createNewFile= " + mFileSport.createNewFile());
                } catch (IOException e) {
                    android.util.Log.e(TAG, "----- " + android.util.Log.getStackTraceString(e));
                }
            }
            // As in init, the flag is set only when the directory exists, so a failed attempt is
            // retried.
            if (mDir.exists()) {
                hasInitSport = true;
            } else {
                hasInitSport = false;
            }
        }
    }

    public static void v(final String msg) {
        v(TAG, msg);
    }

    public static void w(final String msg) {
        w(TAG, msg);
    }

    private static void writeLog(final char level, final String tag, final String msg) {
        // Null or empty messages are dropped before any work is posted.
        if (TextUtils.isEmpty(msg)) return;
        int length = msg.length();
        int pieceCount;
        // 长度在 3600 到 100k 之间的内容分段输出
        if (length > SECTION_LENGTH && length < MAX_LENGTH) {
            // Example: 8000 characters gives 8000 % 3600 = 800 > 0, so 3 pieces: [0,3600),
            // [3600,7200) and the rest from 7200, while 7200 characters gives exactly 2. Messages
            // of 3600 or fewer, or of 102400 or more, go out whole.
            if (length % SECTION_LENGTH > 0) {
                pieceCount = (length / SECTION_LENGTH) + 1;
            } else {
                pieceCount = length / SECTION_LENGTH;
            }
            for (int i = 0; i < pieceCount; i++) {
                // The last piece takes the rest of the string, which may be shorter than
                // SECTION_LENGTH.
                if (i == pieceCount - 1) {
                    writeToXlog(level, tag, msg.substring(i * SECTION_LENGTH));
                } else {
                    writeToXlog(level, tag, msg.substring(i * SECTION_LENGTH, (i + 1) * SECTION_LENGTH));
                }

            }
        } else {
            writeToXlog(level, tag, msg);
        }
    }

    /**
     * 将所有的日志信息写到文件里去
     */
    private static void writeToFile(final char level, final String tag, final String msg) {
        Date date = new Date();// 获取时间
        String time = myLogSdf.format(date);// 格式化时间
        // Line format: timestamp, level char, tag and message, separated by four spaces.
        String myLog = time + "    " + level + "    " + tag + "    " + msg;// 内容
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // Opens mFile in append mode, so init must have run in debug mode. Each call opens and
            // closes the file.
            fileWriter = new FileWriter(mFile, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(myLog);
            // The line ends with the platform separator, and closing the BufferedWriter in finally
            // flushes it into the file.
            bufferedWriter.newLine();
        } catch (IOException e) {
            // I/O failures are only logged, never thrown to the caller.
            android.util.Log.i("writeToFile", "----- " + android.util.Log.getStackTraceString(e));
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将所有的日志信息写到文件里去
     */
    private static void writeToSportFile(final char level, final String tag, final String msg) {
        Date date = new Date();// 获取时间
        String time = myLogSdf.format(date);// 格式化时间
        String myLog = time + "    " + level + "    " + tag + "    " + msg;// 内容
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // Same as writeToFile, but for mFileSport, which only initSportDir assigns.
            fileWriter = new FileWriter(mFileSport, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(myLog);
            bufferedWriter.newLine();
        } catch (IOException e) {
            android.util.Log.i("writeToSportFile", "----- " + android.util.Log.getStackTraceString(e));
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the caller's thread only to post; the level switch and all output happen later on
     * the log thread. Debug mode writes to logcat and both text files; otherwise records go to the
     * xlog Log API that init routed. A level char outside the five constants is ignored by both
     * switches, though in debug mode the text files still get the line.
     */
    private static void writeToXlog(final char level, final String tag, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDebug) {
                    switch (level) {
                        case VERBOSE:
                            android.util.Log.v(tag, msg);
                            break;
                        case DEBUG:
                            android.util.Log.d(tag, msg);
                            break;
                        case INFO:
                            android.util.Log.i(tag, msg);
                            break;
                        case WARN:
                            android.util.Log.w(tag, msg);
                            break;
                        case ERROR:
                            android.util.Log.e(tag, msg);
                            break;
                    }
                    writeToFile(level, tag, msg);
                    writeToSportFile(level, tag, msg);
                } else {
                    switch (level) {
                        case VERBOSE:
                            Log.v(tag, msg);
                            break;
                        case DEBUG:
                            Log.d(tag, msg);
                            break;
                        case INFO:
                            Log.i(tag, msg);
                            break;
                        case WARN:
                            Log.w(tag, msg);
                            break;
                        case ERROR:
                            Log.e(tag, msg);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Tagged variants; the untagged ones above pass TAG.
     */
    public static void d(final String tag, final String msg) {
        writeLog(DEBUG, tag, msg);
    }

    public static void e(final String tag, final String msg) {
        writeLog(ERROR, tag, msg);
    }

    public static void i(final String tag, final String msg) {
        writeLog(INFO, tag, msg);
    }

    public static void v(final String tag, final String msg) {
        writeLog(VERBOSE, tag, msg);
    }

    public static void w(final String tag, final String msg) {
        writeLog(WARN, tag, msg);
    }
}
