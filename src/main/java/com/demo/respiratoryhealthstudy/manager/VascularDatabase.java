/*
 * Opens the app's encrypted local database on the first getInstance call and hands out one
 * DaoSession from it. The holder class creates the singleton, whose constructor runs initDatabase;
 * getDaoSession then returns that same session for as long as the process lives.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.content.Context;

import com.demo.respiratoryhealthstudy.model.DaoMaster;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.base.MySQLiteOpenHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import java.io.File;

public class VascularDatabase {

    private static final String TAG = "o";

    public static VascularDatabase getInstance() {
        return SingletonClassInstance.getInstance();
    }

    private static class SingletonClassInstance {
        private static VascularDatabase getInstance() {
            return SingletonClassInstance.m_instance;
        }

        private static final VascularDatabase m_instance = new VascularDatabase();
    }
    private DaoSession daoSession;

    /**
     * 当前数据库配置
     */
    private MySQLiteOpenHelper dbHelper;

    private void initDatabase() {
        URLS.isRelease();
        final String name = "vascular.db";
        // The key is derived from the database file name by a string replacement.
        String DEFAULT_DATABASE_PASS = name.replace(".", "301");
        Context context = Utils.getApp();
        dbHelper = new MySQLiteOpenHelper(context, name);
        DaoMaster daoMaster = null;
        // If opening with the key throws, the database file is deleted and opened again, so any
        // existing data is lost. An exception from the second open is not caught, and it leaves
        // getInstance failing.
        try {
            daoMaster = new DaoMaster(dbHelper.getEncryptedReadableDb(DEFAULT_DATABASE_PASS));
        } catch (Exception e) {
            //数据库初始化失败了，删除之后重新创建
            LogUtils.w(TAG, "数据库初始化失败了，删除之后重新创建");
            String dbPath = context.getDatabasePath(name).getAbsolutePath();
            File file = new File(dbPath);
            file.delete();
            daoMaster = new DaoMaster(dbHelper.getEncryptedReadableDb(DEFAULT_DATABASE_PASS));
        }

        // A single session over the opened database, shared by every caller of getDaoSession.
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private VascularDatabase() {
        initDatabase();
    }
}
