/*
 * Ties the greenDAO schema together. It fixes the schema version and registers each entity DAO
 * class, so its config lands in the inherited daoConfigMap, then builds DaoSession objects from
 * that map. createAllTables and dropAllTables walk the same thirteen DAOs in the same order, and
 * OpenHelper creates every table when a new database file is made. DevOpenHelper meets any version
 * change by dropping all tables and recreating them, which loses stored rows. A new table needs a
 * line in all three lists plus matching DaoSession members.
 */
package com.demo.respiratoryhealthstudy.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatchDao;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**该类负责管理得到数据库对象和管理所有的DAO对象，及创建数据库表和删除数据库表操作
,有多个版本，版本有新增表或更新表时使用*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to OpenHelper as the SQLite database version. When a
     * stored file carries a lower number, for example 8 against 9, onUpgrade runs on open. With
     * DevOpenHelper that wipes every table. Existing installs only see schema changes after this
     * number is raised.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag goes unchanged to each DAO. onCreate passes false because a freshly created
        // file has no tables yet.
        DeviceInfoDao.createTable(db, ifNotExists);
        AlgorithmFeatureDao.createTable(db, ifNotExists);
        AlgorithmResultDao.createTable(db, ifNotExists);
        DBWatchDao.createTable(db, ifNotExists);
        HiUserInfoDao.createTable(db, ifNotExists);
        InitiativeTestResultDao.createTable(db, ifNotExists);
        RespRateDataDao.createTable(db, ifNotExists);
        RespRateResultDao.createTable(db, ifNotExists);
        RriDataBeanDao.createTable(db, ifNotExists);
        SleepDataDao.createTable(db, ifNotExists);
        Spo2DataBeanDao.createTable(db, ifNotExists);
        TempDataBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // DevOpenHelper passes true here, so a table absent from an older schema does not stop the
        // remaining drops.
        DeviceInfoDao.dropTable(db, ifExists);
        AlgorithmFeatureDao.dropTable(db, ifExists);
        AlgorithmResultDao.dropTable(db, ifExists);
        DBWatchDao.dropTable(db, ifExists);
        HiUserInfoDao.dropTable(db, ifExists);
        InitiativeTestResultDao.dropTable(db, ifExists);
        RespRateDataDao.dropTable(db, ifExists);
        RespRateResultDao.dropTable(db, ifExists);
        RriDataBeanDao.dropTable(db, ifExists);
        SleepDataDao.dropTable(db, ifExists);
        Spo2DataBeanDao.dropTable(db, ifExists);
        TempDataBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first, so a
        // version bump clears all rows before this session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLiteDatabase in greenDAO's StandardDatabase, so both constructors end up
        // on the same registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass builds a DaoConfig under that class in daoConfigMap. DaoSession
        // calls get(...).clone() for every one of these classes, so a class it uses but that is
        // missing here makes its constructor throw a NullPointerException.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceInfoDao.class);
        registerDaoClass(AlgorithmFeatureDao.class);
        registerDaoClass(AlgorithmResultDao.class);
        registerDaoClass(DBWatchDao.class);
        registerDaoClass(HiUserInfoDao.class);
        registerDaoClass(InitiativeTestResultDao.class);
        registerDaoClass(RespRateDataDao.class);
        registerDaoClass(RespRateResultDao.class);
        registerDaoClass(RriDataBeanDao.class);
        registerDaoClass(SleepDataDao.class);
        registerDaoClass(Spo2DataBeanDao.class);
        registerDaoClass(TempDataBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses IdentityScopeType.Session, so each DAO keeps its own cache of
        // loaded entities for that session's lifetime.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets a caller choose the scope type. IdentityScopeType.None, for instance, gives DAOs
        // with no entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Open helper that drops and recreates all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Uses the inherited onCreate for new files, so this helper only changes what happens on
         * upgrade.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Drops all tables and recreates the schema by calling onCreate.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are only logged. Any upgrade, from whatever older version,
            // takes the same drop-everything path.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion +
                    " by dropping all tables");
            // Tables are dropped before onCreate because onCreate creates them with ifNotExists
            // false, which would clash with tables still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Fixes SCHEMA_VERSION for every helper built on it and creates all tables for a new file.
     * What happens on upgrade is left to the subclass, which is DevOpenHelper here.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Same as the two-argument form, but with a caller-supplied cursor factory for queries.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a file that did not exist before, so false is used and no IF NOT
            // EXISTS guard is needed.
            createAllTables(db, false);
        }
    }
}
