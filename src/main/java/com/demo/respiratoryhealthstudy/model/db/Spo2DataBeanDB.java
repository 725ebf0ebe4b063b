/*
 * Stores and reads Spo2DataBean rows through greenDAO behind a singleton. Async methods build a
 * query, attach a main-thread listener wrapping the callback, and enqueue it on a new
 * AsyncSession, while sync methods return a list directly. Every read matches the Id column
 * against the health code from UserInfoManager at call time and orders by StartTimeStamp. Some
 * reads also keep only rows with DataType 1.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class Spo2DataBeanDB {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees there is only one.
     */
    private static class SingleInstanceHolder {
        private static final Spo2DataBeanDB INSTANCE = new Spo2DataBeanDB();
    }

    public static Spo2DataBeanDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Each call starts a separate AsyncSession, so listeners set by different queries do not
     * replace one another.
     */
    public AsyncSession getAsyncSession() {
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
     * Rows with StartTimeStamp at or after time, newest first, for the current user and DataType 1
     * only.
     */
    public void queryDataByTime(long time, IDataCallback<List<Spo2DataBean>> cb) {
        AsyncSession asyncSession = getAsyncSession();
        // Registering the listener before queryList ensures the completion of the enqueued query
        // is delivered on the main thread.
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        QueryBuilder<Spo2DataBean> builder = getDao().queryBuilder();
        builder.orderDesc(Spo2DataBeanDao.Properties.StartTimeStamp);
        builder.where(Spo2DataBeanDao.Properties.StartTimeStamp.ge(time));
        builder.where(Spo2DataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        builder.where(Spo2DataBeanDao.Properties.DataType.eq(1));
        asyncSession.queryList(builder.build());

    }

    /**
     * Half-open window [startTime, endTime), oldest first, so adjacent windows such as [0,1000)
     * and [1000,2000) never return the same row. Unlike the one-bound overload, it does not filter
     * on DataType, so rows of every type come back.
     */
    public void queryDataByTime(long startTime, long endTime, IDataCallback<List<Spo2DataBean>> cb) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        QueryBuilder<Spo2DataBean> builder = getDao().queryBuilder();
        builder.orderAsc(Spo2DataBeanDao.Properties.StartTimeStamp);
        builder.where(Spo2DataBeanDao.Properties.StartTimeStamp.ge(startTime));
        builder.where(Spo2DataBeanDao.Properties.StartTimeStamp.lt(endTime));
        builder.where(Spo2DataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(builder.build());
    }

    /**
     * Latest row starting strictly before now for the current user, of any DataType; the callback
     * receives null through queryUnique when none exists.
     */
    public void asyncGetLastData(IDataCallback<Spo2DataBean> cb) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        QueryBuilder<Spo2DataBean> builder = getDao().queryBuilder();
        builder.orderDesc(Spo2DataBeanDao.Properties.StartTimeStamp); // newest first: callers resume from the last row
        long l = System.currentTimeMillis();
        builder.where(Spo2DataBeanDao.Properties.StartTimeStamp.lt(l));
        builder.where(Spo2DataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        // At most one row reaches queryUnique, which rejects multiple results.
        builder.limit(1);
        asyncSession.queryUnique(builder.build());
    }

    /**
     * Sync list of this user's rows still flagged false for UploadToHiResearch, newest first, of
     * every DataType.
     */
    public List<Spo2DataBean> queryNotUploadToHiResearch() {
        QueryBuilder<Spo2DataBean> builder = getDao().queryBuilder();
        builder.orderDesc(Spo2DataBeanDao.Properties.StartTimeStamp);
        builder.where(Spo2DataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        builder.where(Spo2DataBeanDao.Properties.UploadToHiResearch.eq(false));
        return builder.build().list();
    }

    /**
     * Blocking counterpart of the one-bound queryDataByTime, with the same inclusive lower bound,
     * ordering and DataType 1 filter.
     */
    public List<Spo2DataBean> synQueryData(long l) {
        QueryBuilder<Spo2DataBean> builder = getDao().queryBuilder();
        builder.orderDesc(Spo2DataBeanDao.Properties.StartTimeStamp);
        builder.where(Spo2DataBeanDao.Properties.StartTimeStamp.ge(l));
        builder.where(Spo2DataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        builder.where(Spo2DataBeanDao.Properties.DataType.eq(1));
        return builder.build().list();
    }

}
