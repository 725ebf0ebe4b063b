/*
 * A Context wrapper around the App instance that puts database files in a db folder under the
 * app's external files directory, creating the folder and an empty file as needed. Both
 * openOrCreateDatabase overloads open whatever file getDatabasePath returns, so a database opened
 * through this context lands there; their mode and error handler arguments are not used.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.App;
import com.misanix.common.log.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * @desc: 将数据库存到应用外部私有目录的db文件夹下。
 * 重写ContextWrapper，创建该目录供GreenDao 存储数据使用
 */
public class GreenDaoContext extends ContextWrapper {
    private static final String TAG = "GreenDaoContext";

    public GreenDaoContext() {
        super(App.getInstance());
    }

    /**
     * 获得数据库路径，如果不存在，则创建对象
     */
    @Override
    public File getDatabasePath(String name) {
        // Without external storage this returns the default internal path.
        File externalDir = getExternalFilesDir("db/");
        // The StringBuilder only copies the path; dbDir is null exactly when the external
        // directory is unavailable.
        String dbDir = externalDir == null ? null : new StringBuilder(externalDir.getAbsolutePath()).toString();
        if (TextUtils.isEmpty(dbDir)) {
            Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
            return super.getDatabasePath(name);
        }
        File dirFile = new File(dbDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // dbPath is read before the name is appended, so it is the folder itself. dbFileName is
        // folder plus separator plus name, for example .../db/respiratory_health_study.db.
        StringBuffer buffer = new StringBuffer(50);
        String dbPath = buffer.append(dirFile.getPath()).toString();
        buffer.append(File.separator).append(name);
        String dbFileName = buffer.toString();
        File f = new File(dbPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        // If the file neither exists nor can be created, the default internal database path is
        // returned instead, so a path comes back either way.
        boolean isFileCreateSuccess = false;
        File dbFile = new File(dbFileName);
        if (!dbFile.exists()) {
            try {
                isFileCreateSuccess = dbFile.createNewFile();
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
            }
        } else
            isFileCreateSuccess = true;
        if (isFileCreateSuccess) {
            return dbFile;
        } else {
            return super.getDatabasePath(name);
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        return result;
    }
}
