package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;

import h.b.a.h.e_2;
import h.b.a.k.h_2;

import java.util.List;

/**
 * Spo2DataBean rows are scoped by matching the Id property, not a health-code column, against
 * UserInfoManager's health code.
 */
public class Spo2DataBeanDB {

    private static class SingleInstanceHolder {
        private static final Spo2DataBeanDB INSTANCE = new Spo2DataBeanDB();
    }

    public static Spo2DataBeanDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public e_2 getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }


    public Spo2DataBeanDao getDao() {
        return DBManager.getmDaoSession().getSpo2DataBeanDao();
    }

    public void saveList(List<Spo2DataBean> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    public void save(Spo2DataBean bean) {
        DBUtil.getInstance().save(getDao(), bean);
    }

    /**
     * Adds a DataType 1 condition. The two-bound overload and asyncGetLastData add none, so their
     * results are not narrowed by type.
     */
    public void queryDataByTime(long time, IDataCallback<List<Spo2DataBean>> cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        h_2<Spo2DataBean> builder = getDao().queryBuilder();
        builder.o(Spo2DataBeanDao.Properties.StartTimeStamp);
        builder.s(Spo2DataBeanDao.Properties.StartTimeStamp.b(time));
        builder.s(Spo2DataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        builder.s(Spo2DataBeanDao.Properties.DataType.a(1));
        asyncSession.h(builder.c());

    }

    /**
     * Both bounds apply to StartTimeStamp. Nothing checks that startTime is at or below endTime.
     */
    public void queryDataByTime(long startTime, long endTime, IDataCallback<List<Spo2DataBean>> cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        h_2<Spo2DataBean> builder = getDao().queryBuilder();
        builder.q(Spo2DataBeanDao.Properties.StartTimeStamp);
        builder.s(Spo2DataBeanDao.Properties.StartTimeStamp.b(startTime));
        builder.s(Spo2DataBeanDao.Properties.StartTimeStamp.c(endTime));
        builder.s(Spo2DataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(builder.c());
    }

    public void asyncGetLastData(IDataCallback<Spo2DataBean> cb) {
        e_2 asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(cb));
        h_2<Spo2DataBean> builder = getDao().queryBuilder();
        builder.q(Spo2DataBeanDao.Properties.StartTimeStamp);
        // Read once, so the StartTimeStamp bound is fixed when the query is built, not when the
        // session runs it.
        long l = System.currentTimeMillis();
        builder.s(Spo2DataBeanDao.Properties.StartTimeStamp.c(l));
        builder.s(Spo2DataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        builder.m(1);
        asyncSession.j(builder.c());
    }

    /**
     * Runs on the calling thread and adds no DataType condition.
     */
    public List<Spo2DataBean> queryNotUploadToHiResearch() {
        h_2<Spo2DataBean> builder = getDao().queryBuilder();
        builder.o(Spo2DataBeanDao.Properties.StartTimeStamp);
        builder.s(Spo2DataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        builder.s(Spo2DataBeanDao.Properties.UploadToHiResearch.a(false));
        return builder.c().f();
    }

    /**
     * Same conditions as the single-argument queryDataByTime, but the list is returned directly on
     * the calling thread instead of through a callback.
     */
    public List<Spo2DataBean> synQueryData(long l) {
        h_2<Spo2DataBean> builder = getDao().queryBuilder();
        builder.o(Spo2DataBeanDao.Properties.StartTimeStamp);
        builder.s(Spo2DataBeanDao.Properties.StartTimeStamp.b(l));
        builder.s(Spo2DataBeanDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        builder.s(Spo2DataBeanDao.Properties.DataType.a(1));
        return builder.c().f();
    }

}
