package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;

import h.b.a.h.e_2;
import h.b.a.k.h_2;

import java.util.List;

/**
 * Same layout as the Spo2 accessor. Rows are scoped by matching the Id property, not a health-code
 * column, against UserInfoManager's health code.
 */
public class TempDataBeanDB {

    private static class SingleInstanceHolder {
        private static final TempDataBeanDB INSTANCE = new TempDataBeanDB();
    }

    public static TempDataBeanDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public e_2 getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }


    public TempDataBeanDao getDao() {
        return DBManager.getmDaoSession().getTempDataBeanDao();
    }

    public void saveList(List<TempDataBean> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    public void save(TempDataBean bean) {
        DBUtil.getInstance().save(getDao(), bean);
    }

    /**
     * Only this method and synQueryData add a DataType 1 condition. The two-bound overload,
     * asyncGetLastData, queryAllData and queryNotUploadToHiResearch add none.
     */
    public void queryDataByTime(long time, IDataCallback<List<TempDataBean>> cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        h_2<TempDataBean> builder = getDao().queryBuilder();
        builder.o(TempDataBeanDao.Properties.StartTimeStamp);
        builder.s(TempDataBeanDao.Properties.StartTimeStamp.b(time));
        builder.s(TempDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        builder.s(TempDataBeanDao.Properties.DataType.a(1));
        asyncSession.h(builder.c());

    }

    /**
     * Both bounds apply to StartTimeStamp. Nothing checks that startTime is at or below endTime.
     */
    public void queryDataByTime(long startTime, long endTime, IDataCallback<List<TempDataBean>> cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        h_2<TempDataBean> builder = getDao().queryBuilder();
        builder.q(TempDataBeanDao.Properties.StartTimeStamp);
        builder.s(TempDataBeanDao.Properties.StartTimeStamp.b(startTime));
        builder.s(TempDataBeanDao.Properties.StartTimeStamp.c(endTime));
        builder.s(TempDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(builder.c());
    }

    public void asyncGetLastData(IDataCallback<TempDataBean> cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        h_2<TempDataBean> builder = getDao().queryBuilder();
        builder.q(TempDataBeanDao.Properties.StartTimeStamp);
        // Read once, so the StartTimeStamp bound is fixed at call time rather than when the
        // session runs the query.
        long l = System.currentTimeMillis();
        builder.s(TempDataBeanDao.Properties.StartTimeStamp.c(l));
        builder.s(TempDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        builder.m(1);
        asyncSession.j(builder.c());
    }

    /**
     * Runs on the calling thread, and the list comes back directly rather than through a callback.
     */
    public List<TempDataBean> queryNotUploadToHiResearch() {
        h_2<TempDataBean> builder = getDao().queryBuilder();
        builder.o(TempDataBeanDao.Properties.StartTimeStamp);
        builder.s(TempDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        builder.s(TempDataBeanDao.Properties.UploadToHiResearch.a(false));
        return builder.c().f();
    }

    /**
     * Same conditions as the single-argument queryDataByTime, but runs on the calling thread.
     */
    public List<TempDataBean> synQueryData(long l) {
        h_2<TempDataBean> builder = getDao().queryBuilder();
        builder.o(TempDataBeanDao.Properties.StartTimeStamp);
        builder.s(TempDataBeanDao.Properties.StartTimeStamp.b(l));
        builder.s(TempDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        builder.s(TempDataBeanDao.Properties.DataType.a(1));
        return builder.c().f();
    }


    /**
     * "All" still means only rows whose Id matches the current health code. There is no DataType
     * condition.
     */
    public void queryAllData(IDataCallback<List<TempDataBean>> cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        h_2<TempDataBean> builder = getDao().queryBuilder();
        builder.o(TempDataBeanDao.Properties.StartTimeStamp);
        builder.s(TempDataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(builder.c());

    }
}
