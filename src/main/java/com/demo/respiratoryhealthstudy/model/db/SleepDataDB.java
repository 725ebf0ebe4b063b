package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;

import h.b.a.h.e_2;
import h.b.a.k.h_2;

import java.util.List;

/**
 * Per-user access to SleepData rows. Every query adds a HealthCode condition, using the health
 * code read from UserInfoManager when the method runs.
 */
public class SleepDataDB {

    /**
     * This holder class loads on the first getInstance call, so the JVM creates the single
     * instance lazily and only once, without locking.
     */
    private static class SingleInstanceHolder {
        private static final SleepDataDB INSTANCE = new SleepDataDB();
    }

    public static SleepDataDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Starts a new async session on each call, so each async query below sets its listener on its
     * own session.
     */
    public e_2 getAsyncSession() {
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
     * No health-code condition here, so this covers rows of every user.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    /**
     * Same conditions as synchronousQueryList, but the result reaches cb through
     * DataAsyncOperationListener instead of being returned.
     */
    public void queryDataByTime(long time,IDataCallback<List<SleepData>> cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        h_2<SleepData> builder = getDao().queryBuilder();
        builder.o(SleepDataDao.Properties.StartTime);
        builder.s(SleepDataDao.Properties.StartTime.b(time));
        builder.s(SleepDataDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(builder.c());
    }

    /**
     * Returns the list directly, so the query runs on the calling thread. synQueryData builds the
     * same conditions.
     */
    public List<SleepData> synchronousQueryList(long time){
        h_2<SleepData> builder = getDao().queryBuilder();
        builder.o(SleepDataDao.Properties.StartTime);
        builder.s(SleepDataDao.Properties.StartTime.b(time));
        builder.s(SleepDataDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        return builder.c().f();
    }


    public void queryAllData(IDataCallback<List<SleepData>> cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        h_2<SleepData> builder = getDao().queryBuilder();
        builder.o(SleepDataDao.Properties.StartTime);
        builder.s(SleepDataDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(builder.c());
    }

    public void asyncGetLastData(IDataCallback<SleepData> cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        h_2<SleepData> builder = getDao().queryBuilder();
        builder.q(SleepDataDao.Properties.EndTime);
        // Read once, so the EndTime bound is fixed when the query is built.
        long l = System.currentTimeMillis();
        builder.s(SleepDataDao.Properties.EndTime.c(l));
        builder.s(SleepDataDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        builder.m(1);
        asyncSession.j(builder.c());
    }

    public List<SleepData> queryNotUploadToHiResearch() {
        h_2<SleepData> builder = getDao().queryBuilder();
        builder.o(SleepDataDao.Properties.StartTime);
        builder.s(SleepDataDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        builder.s(SleepDataDao.Properties.UploadToHiResearch.a(false));
        return builder.c().f();
    }

    public List<SleepData> synQueryData(long l) {
        h_2<SleepData> builder = getDao().queryBuilder();
        builder.o(SleepDataDao.Properties.StartTime);
        builder.s(SleepDataDao.Properties.StartTime.b(l));
        builder.s(SleepDataDao.Properties.HealthCode.a(UserInfoManager.getInstance().getHealthCode()));
        return builder.c().f();
    }
}
