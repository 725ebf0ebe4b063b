/*
 * Installs itself as the process's default uncaught-exception handler, appends each crash's time
 * and stack trace to a text file on a background thread, and then finishes all activities. init
 * must run first: it stores the context used for the log directory and keeps the previous default
 * handler. uncaughtException calls handleException, which queues saveCrashInfo on the executor and
 * sleeps one second so the write can progress before exitApp closes the app. saveCrashInfo gets
 * its target from getLogFile and appends to it.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();

    private Context context;

    private static final Object LOCK = new Object();

    /**
     * 系统默认的 异常 处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * SimpleDateFormat is not thread-safe, so this instance is used only inside the synchronized
     * formatNow.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    private ExecutorService executor;

    private String logDir;
    private CrashHandler() {
        executor = Executors.newCachedThreadPool();
    }

    private synchronized String formatNow(){
        return dateFormat.format(new Date());
    }

    public static CrashHandler getInstance() {
        synchronized(LOCK) {
            return instance;
        }
    }
    /**
     * Set once when the class loads, so every crash in one process run goes to the same file name.
     */
    private static Date crashTime = new Date();

    private File getLogFile() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

        // The directory path is built once, from the context stored by init, and reused on later
        // calls.
        if (TextUtils.isEmpty(logDir)) {
            String dir = FileUtils.getFilePath(context);
            logDir = dir + "/" + "CrashLogs";
        }

        FileUtils.createDirs(logDir);

        File logFile = new File(logDir + "/" + "crashLog_" + sdf.format(crashTime) + ".txt");

        // 日志文件大于1M时，删除重建
        if (logFile.exists() && logFile.length() > 1 * 1024 * 1024) {
            logFile.delete();

            logFile = new File(logDir + "/" + "crashLog_" + sdf.format(crashTime) + ".txt");
        }
        return logFile;
    }

    /**
     * 自定义 错误处理，记录错误信息并写入日志文件
     *
     * @param ex 异常
     * @return true 已经处理，false 未处理
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            LogUtils.i("MyCrashHandler", "handleException() ex null");
            return false;
        }

        LogUtils.i("MyCrashHandler", "handleException()");
        LogUtils.e("MyCrashHandler", "crash::" + Log.getStackTraceString(ex));

        //创建临时变量获取数据 内部类中获取外部变量信息
        Throwable tempThrowable = ex;
        executor.execute(new Runnable(){
            @Override
            public void run(){
                saveCrashInfo(tempThrowable);
            }
        });

        try
        {
            // Gives the background write about one second before the caller goes on to exit the
            // app; the write is not awaited beyond that.
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
            LogUtils.e("MyCrashHandler", Log.getStackTraceString(e));
        }
        return true;
    }


    private void saveCrashInfo(Throwable ex) {
        LogUtils.i("MyCrashHandler", "saveCrashInfo()");
        FileOutputStream fos = null;
        try {
            String time = formatNow();
            // 追加文件
            File logFile = getLogFile();
            if (logFile == null) return;

            // Opened in append mode, so several crashes in the same run accumulate in one file.
            fos = new FileOutputStream(logFile, true);
            fos.write(( (time + System.lineSeparator()).getBytes
                    ("utf-8") ));

            // 记录异常堆栈
            fos.write(Log.getStackTraceString(ex).getBytes("utf-8"));

            fos.flush();
        }
        catch (FileNotFoundException e) {
            LogUtils.e("MyCrashHandler", "a FileNotFoundException occured while writing file...");
        } catch (IOException e) {
            LogUtils.e("MyCrashHandler", "a IOException occured while writing file...");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.e("MyCrashHandler", "close fos fail");
                }
            }

        }
    }
    /**
     * 初始化
     */
    public void init(Context context) {

        LogUtils.i("MyCrashHandler", "init()");

        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.i("MyCrashHandler", "uncaughtException()");

        // The saved default handler is called only when handleException returned false and a
        // handler was kept. In every other case, including a null throwable with no earlier
        // handler, the app exits through ActivityStack.
        if (!handleException(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统自己处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            LogUtils.i("MyCrashHandler", "crash::exitApp");

            ActivityStack.getInstance().exitApp();
        }
    }
}
