/*
 * Collects timestamped log lines in memory and writes them to a file on demand. log() echoes each
 * message to LogUtils and appends it to the buffer. saveToFile() replaces the named file in
 * directoryPath with the whole buffer and drops this logger from the instances map if it is there.
 * A process-wide logger can be registered with setInstance and read back with getInstance, which
 * returns null until one is set.
 */
package com.demo.respiratoryhealthstudy.measure.error;

import com.huawei.hiresearch.common.utli.DateUtil;
import com.misanix.common.log.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/**
 * 文件日志
 *
 **/
public class FileLogger {
    private static FileLogger instance = null;

    private static Map<String, FileLogger> instances;

    private String directoryPath;

    /**
     * Stays true until the first log call, so the first message gets no leading newline and each
     * later one is preceded by one.
     */
    private boolean started = true;

    private StringBuilder buffer = new StringBuilder();

    public FileLogger(String path) {
        directoryPath = path;
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    public static FileLogger getInstance() {
        return instance;
    }

    public static void setInstance(FileLogger instance) {
        FileLogger.instance = instance;
    }

    public void saveToFile(String fileName) {
        // No separator is inserted between the two parts, so directoryPath must end with one or
        // fileName must start with one.
        String path = directoryPath + fileName;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        FileWriter writer = null;
        try {
            file.createNewFile();
            writer = new FileWriter(file);
            // The buffer is not cleared, so a later save writes every message logged so far, not
            // just the new ones.
            writer.write(buffer.toString());
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (instances != null && instances.containsValue(this)) {
            for (String key : instances.keySet()) {
                if (instances.get(key).equals(this)) {
                    instances.remove(key);
                    break;
                }
            }
        }
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public void log(String tag, String message) {
        long ts = System.currentTimeMillis();
        String tss = DateUtil.getDateStr(ts);
        // For message "start" at ts 1000, this yields "====== start:1000(<date string>) ======".
        message = String.format("====== %s:%d(%s) ======", message, ts, tss);
        LogUtils.e(tag, message);
        if (!started) {
            buffer.append("\n");
        } else {
            started = false;
        }
        buffer.append(message);
    }
}
