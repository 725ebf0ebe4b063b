/*
 * Wraps the greenDAO SleepData table in a lazily created singleton. It offers saves, a full wipe,
 * and reads scoped to the health code that UserInfoManager reports when each query is built. Each
 * async read starts a fresh AsyncSession from DBManager, attaches a main-thread listener that
 * wraps the caller's callback, then enqueues the built query. Sync reads run the same kind of
 * query on the calling thread and return the list. Reads sort by StartTime, newest first, except
 * asyncGetLastData, which sorts by EndTime.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class SleepDataDB {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * guarantees a single instance across threads.
     */
    private static class SingleInstanceHolder {
        private static final SleepDataDB INSTANCE = new SleepDataDB();
    }

    public static SleepDataDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Starts a new AsyncSession on every call, so each async query below gets its own listener
     * instead of sharing one.
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }


    public SleepDataDao getDao() {
        return DBManager.getmDaoSession().getSleepDataDao();
    }

    public void saveList(List<SleepData> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    public void save(SleepData bean) {
        DBUtil.getInstance().save(getDao(), bean);
    }

    /**
     * Removes every SleepData row regardless of health code, unlike the reads, which all filter by
     * the current user.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    /**
     * The lower bound is inclusive: time=1000 matches a row starting at 1000. The health code is
     * read while the query is built, so a later user switch does not affect a query already
     * enqueued.
     */
    public void queryDataByTime(long time,IDataCallback<List<SleepData>> cb) {
        AsyncSession asyncSession = getAsyncSession();
        // The listener is registered before queryList so it is in place when the enqueued
        // operation completes; greenDAO invokes it on the main thread.
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        QueryBuilder<SleepData> builder = getDao().queryBuilder();
        builder.orderDesc(SleepDataDao.Properties.StartTime);
        builder.where(SleepDataDao.Properties.StartTime.ge(time));
        builder.where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(builder.build());
    }

    /**
     * Same filter and order as queryDataByTime, but it blocks the calling thread and returns the
     * list directly; synQueryData below builds an identical query.
     */
    public List<SleepData> synchronousQueryList(long time){
        QueryBuilder<SleepData> builder = getDao().queryBuilder();
        builder.orderDesc(SleepDataDao.Properties.StartTime);
        builder.where(SleepDataDao.Properties.StartTime.ge(time));
        builder.where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        return builder.build().list();
    }


    /**
     * Like queryDataByTime without a time bound: every row for the current health code, newest
     * StartTime first.
     */
    public void queryAllData(IDataCallback<List<SleepData>> cb) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        QueryBuilder<SleepData> builder = getDao().queryBuilder();
        builder.orderDesc(SleepDataDao.Properties.StartTime);
        builder.where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(builder.build());
    }

    /**
     * Finds the single row with the latest EndTime strictly before now for the current user;
     * queryUnique yields null when nothing matches.
     */
    public void asyncGetLastData(IDataCallback<SleepData> cb) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        QueryBuilder<SleepData> builder = getDao().queryBuilder();
        builder.orderDesc(SleepDataDao.Properties.EndTime); // newest first: callers resume from the last row
        long l = System.currentTimeMillis();
        // lt excludes rows whose EndTime equals or exceeds the clock value taken just above.
        builder.where(SleepDataDao.Properties.EndTime.lt(l));
        builder.where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        // limit(1) ensures queryUnique never sees more than one row, which it would reject.
        builder.limit(1);
        asyncSession.queryUnique(builder.build());
    }

    /**
     * Returns this user's rows with UploadToHiResearch false, newest first; the flag itself is not
     * changed here.
     */
    public List<SleepData> queryNotUploadToHiResearch() {
        QueryBuilder<SleepData> builder = getDao().queryBuilder();
        builder.orderDesc(SleepDataDao.Properties.StartTime);
        builder.where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        builder.where(SleepDataDao.Properties.UploadToHiResearch.eq(false));
        return builder.build().list();
    }

    public List<SleepData> synQueryData(long l) {
        QueryBuilder<SleepData> builder = getDao().queryBuilder();
        builder.orderDesc(SleepDataDao.Properties.StartTime);
        builder.where(SleepDataDao.Properties.StartTime.ge(l));
        builder.where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        return builder.build().list();
    }
}
