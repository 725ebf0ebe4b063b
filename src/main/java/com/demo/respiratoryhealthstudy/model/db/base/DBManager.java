/*
 * Holds one process-wide greenDAO connection: the first call to getInstance or init builds the
 * helper, opens the encrypted database and creates the DaoSession that the static getmDaoSession
 * hands out. Callers must create the instance before using getmDaoSession. disConnect closes the
 * session's database and then the helper, but leaves the instance in place.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import android.content.Context;

import com.demo.respiratoryhealthstudy.model.DaoMaster;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import org.greenrobot.greendao.database.Database;

import java.io.File;

public class DBManager {
    private static final String TAG = "DBManager";
    /**
     * Volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    private static volatile DBManager instance;

    public static final String DB_NAME = "respiratory_health_study.db";
    private DaoMaster master;
    private DaoMaster.OpenHelper helper;
    private DaoSession mDaoSession;

    private DBManager() {
        Context mAppContext = Utils.getApp();
        helper = new MySQLiteOpenHelper(mAppContext, DB_NAME);
        // If opening fails for any reason, the database file is deleted and opening is tried once
        // more. A second failure escapes the constructor and leaves instance null. Either way, all
        // stored rows are lost.
        try {
            master = new DaoMaster(helper.getEncryptedReadableDb("YOUR_DB_PASSWORD"));
        } catch (Exception e) {
            LogUtils.w(TAG, "数据库初始化失败了，删除之后重新创建");
            String path = mAppContext.getDatabasePath(DBManager.DB_NAME).getAbsolutePath();
            File file = new File(path);
            file.delete();
            initSp();
            master = new DaoMaster(helper.getEncryptedReadableDb("YOUR_DB_PASSWORD"));
        }
        mDaoSession = master.newSession();
    }

    /**
     * 初始化DBManager实例
     *
     * @return DBManager
     */
    public static DBManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * 获得当前事务会话
     *
     * @return DaoSession
     */
    public static DaoSession getmDaoSession() {
        // Reads instance without a null check, so getInstance or init must have run first.
        return instance.mDaoSession;
    }

    public static DBManager init() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    public void deleSQL() {
        getmDaoSession().deleteAll(UserInfoBean.class);
    }

    private void initSp() {

    }

    public void disConnect() {
        closeDataBase();
        closeDBHelper();
        master = null;
    }


    /**
     * Returns Object because greenDAO's raw handle is a plain or an encrypted SQLite database,
     * depending on how it was opened.
     */
    public Object getDataBase() {
        Database db = mDaoSession.getDatabase();
        return db.getRawDatabase();
    }

    private void closeDataBase() {
        if (null != mDaoSession) {
            mDaoSession.getDatabase().close();
            mDaoSession.clear();
        }
    }

    private void closeDBHelper() {
        if (null != helper) {
            helper.close();
            helper = null;
        }
    }
}
