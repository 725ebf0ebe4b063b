/*
 * Collects optional debug output, such as PPG and ECG samples and algorithm text, and appends it
 * line by line to text files in app storage, but only while canOut is true. Callers set the flag
 * with setCanOut(true), pick the output folder with createDirs(name), then call initFile() to
 * build and create the per-category paths before sending data through sendOutPutData or
 * writeAlgData. Each write is wrapped in a Runnable and handed to ThreadUtil.INST; the Runnable
 * opens the file in append mode, writes one line and closes the file again. The single shared
 * instance holds the folder name, the paths and the flag, so all callers write into the same set
 * of files.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.demo.respiratoryhealthstudy.App;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileOutUtil {
    /**
     * 输出文件类型
     */
    public final static int PPG_ORIGINAL = 0;
    public final static int PPG_FILTER = 1;
    public final static int ECG_ORIGINAL = 2;
    public final static int ECG_FIRST = 3;
    public final static int ECG_SECOND = 4;
    public final static int HEX_DATA = 5;
    public final static int HISTORY = 6;
    public final static int CHECK_ECG = 7;
    public final static int CHECK_PPG = 8;
    /**
     * Folder for writeAlgData files, set only by init(), so initFile() must have run with canOut
     * true before writeAlgData is called.
     */
    private static File mAlgFile;
    /**
     * Folder chosen by createDirs; init() builds every per-category path under it.
     */
    private String mDirsName;
    private String mPpgPath;//PPG原始数据输出路径
    private String mFilterPpgPath;//PPG滤波后数据输出路径
    private String mEcgPath;//ECG路径
    private String mFirstEcgPath;//ECG算法处理后路径
    private String mSecondEcgPath;//ECG算法处理后二次计算路径
    private String mHexDataPath;
    private String mHistoryPath;
    private String mCheckEcgPath;
    private String mCheckPpgPath;
    /**
     * Starts false, so nothing is created or written until setCanOut(true).
     */
    private boolean canOut = false;

    private Handler mMyHandler;

    private FileOutUtil() {
        HandlerThread mThread = new HandlerThread("");
        mThread.start();
        mMyHandler = new Handler(mThread.getLooper());
    }

    public static FileOutUtil getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * The instance is built the first time getInstance() touches this holder, and JVM class
     * initialization makes that happen once even across threads.
     */
    private static class SingleInstanceHolder {
        private static final FileOutUtil INSTANCE = new FileOutUtil();
    }

    /*
    输出文件初始化
     */
    private void init() {
        //定义算法输出路径
        String alg = com.misanix.common.utils.FileUtils.getFilePath(App.getInstance()) + "/algData";

        //创建路径
        com.misanix.common.utils.FileUtils.createDirs(alg);

        mAlgFile = new File(alg);
        if (!mAlgFile.exists()) {//如果没有就创建
            if (mAlgFile.mkdirs()) {//以及多级目录创建
                Log.i("", "----- 文件创建成功");
            }
        }

        // Paths are plain string concatenation, so createDirs must be called first; while
        // mDirsName is still null they would begin with the text "null".
        mPpgPath = mDirsName + "/1PpgOriginal.txt";
        com.misanix.common.utils.FileUtils.createFile(mPpgPath);

        mFilterPpgPath = mDirsName + "/2PpgFilter.txt";
        com.misanix.common.utils.FileUtils.createFile(mFilterPpgPath);

        mEcgPath = mDirsName + "/EcgOriginal.txt";
        com.misanix.common.utils.FileUtils.createFile(mEcgPath);

        mFirstEcgPath = mDirsName + "/EcgAfterAlg.txt";
        com.misanix.common.utils.FileUtils.createFile(mFirstEcgPath);

        mSecondEcgPath = mDirsName + "/EcgAfterAlgSecond.txt";
        com.misanix.common.utils.FileUtils.createFile(mSecondEcgPath);

        mHexDataPath = mDirsName + "/HexData.txt";
        com.misanix.common.utils.FileUtils.createFile(mHexDataPath);

        mHistoryPath = mDirsName + "/history.txt";
        com.misanix.common.utils.FileUtils.createFile(mHistoryPath);

        mCheckEcgPath = mDirsName + "/checkEcg.txt";
        mCheckPpgPath = mDirsName + "/checkPpg.txt";
        com.misanix.common.utils.FileUtils.createFile(mCheckEcgPath);
        // A Handler whose looper thread has ended can no longer run posted work, so in that case a
        // fresh named HandlerThread is started.
        if (mMyHandler == null || !mMyHandler.getLooper().getThread().isAlive()) {
            // 线程不可用时重新创建
            HandlerThread mThread = new HandlerThread(FileOutUtil.class.getSimpleName());
            mThread.start();
            mMyHandler = new Handler(mThread.getLooper());
        }
    }

    private void writeFile(String data, int flag) {
        // For example flag 3 writes to EcgAfterAlg.txt, while flag 5 or an unknown value such as
        // 42 falls to the default case and writes to HexData.txt.
        switch (flag) {
            case PPG_ORIGINAL:
                writeToFile(mPpgPath, data);
                break;

            case PPG_FILTER:
                writeToFile(mFilterPpgPath, data);
                break;

            case ECG_ORIGINAL:
                writeToFile(mEcgPath, data);
                break;

            case ECG_FIRST:
                writeToFile(mFirstEcgPath, data);
                break;

            case ECG_SECOND:
                writeToFile(mSecondEcgPath, data);
                break;
            case HISTORY:
                writeToFile(mHistoryPath, data);
                break;
            case CHECK_ECG:
                writeToFile(mCheckEcgPath, data);
                break;
            case CHECK_PPG:
                writeToFile(mCheckPpgPath, data);
                break;
            default:
                writeToFile(mHexDataPath, data);
                break;
        }
    }

    private void closeOutPut() {
    }

    public boolean canOut() {
        return canOut;
    }

    public void closeFile() {
        if (canOut)
            closeOutPut();
    }

    /*
     * 创建输出数据的文件夹
     * @return 创建是否成功
     */
    public boolean createDirs(String nmae) {
        // For a name such as "abc" the folder becomes <app file path>/filterOut/abc; mDirsName is
        // stored even when the folder cannot be made.
        mDirsName = com.misanix.common.utils.FileUtils.getFilePath(Utils.getApp()) + "/filterOut/" + nmae;
        File dirs = new File(mDirsName);
        // Returns true at once for an existing directory, otherwise the result of mkdirs, which
        // also creates missing parent folders.
        return dirs.exists() && dirs.isDirectory() ? true : dirs.mkdirs();
    }

    /**
     * 设置是否输出文件
     */
    public void setCanOut(boolean canOut) {
        this.canOut = canOut;
    }

    /*
    输出算法文件
     */
    public void writeAlgData(String name, String data) {
        if (canOut) {
            // Each name gets its own file inside the algData folder, so name "hr" gives
            // algData/hr.txt; a failed create is only logged, and the write is still queued.
            File AlgFile = new File(mAlgFile.toString(), name + ".txt");

            if (!AlgFile.exists()) {//如果没有就创建
                try {
                    AlgFile.createNewFile();
                } catch (IOException e) {
                    LogUtils.w(FileOutUtil.class.getSimpleName(), "writeToFile IOException error");
                }
            }
            writeToFile(AlgFile.toString(), data);
        }
    }

    /**
     * 初始化文件，创建文件
     */
    public void initFile() {
        if (canOut) {
            init();
        }
    }

    public void sendOutPutData(String data, int flag) {
        if (canOut) {
            writeFile(data, flag);
        }
    }


    /**
     * 在线程中追加写文件
     */
    private void writeToFile(final String filePath, final String data) {
        // A null path means init() has not set that category yet, so the data is dropped.
        if (filePath == null) {
            return;
        }
        ThreadUtil.INST.excute(new Runnable() {
            @Override
            public void run() {
                FileWriter filerWriter = null;
                BufferedWriter bufWriter = null;
                try {
                    // The file is opened with append true, so each call adds to its end, and
                    // newLine puts every data string on its own line.
                    filerWriter = new FileWriter(filePath, true);
                    bufWriter = new BufferedWriter(filerWriter);
                    bufWriter.write(data);
                    bufWriter.newLine();
                } catch (IOException e) {
                    LogUtils.w(FileOutUtil.class.getSimpleName(), "writeToFile write error " + e);
                } finally {//关闭流
                    // Closing the buffered writer flushes its buffer into the file; close errors
                    // are only logged, so one failure does not stop the second close.
                    if (bufWriter != null) {
                        try {
                            bufWriter.close();
                        } catch (IOException e) {
                            LogUtils.i(FileOutUtil.class.getSimpleName(), "bufWriter close error " + e);
                        }
                    }

                    if (filerWriter != null) {
                        try {
                            filerWriter.close();
                        } catch (IOException e) {
                            LogUtils.i(FileOutUtil.class.getSimpleName(), "filerWriter close error " + e);
                        }
                    }
                }
            }
        });
    }
}
