/*
 * Persists TempDataBean rows through greenDAO behind a singleton and reads them back for the
 * health code UserInfoManager reports when each query is built, matched against the Id column.
 * Async reads start a new AsyncSession, register a main-thread listener around the callback before
 * enqueueing, and return immediately. Sync reads run on the caller's thread and return the list.
 * The query shapes match those for Spo2DataBean, plus queryAllData for an unbounded list. Only the
 * one-bound time query and synQueryData restrict DataType to 1.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class TempDataBeanDB {

    /**
     * Holder idiom: INSTANCE is created lazily on the first getInstance call, and the JVM
     * guarantees that happens once.
     */
    private static class SingleInstanceHolder {
        private static final TempDataBeanDB INSTANCE = new TempDataBeanDB();
    }

    public static TempDataBeanDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * A fresh AsyncSession per call gives every async query its own listener slot.
     */
    public AsyncSession getAsyncSession() {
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
     * time=5000 includes a row starting at 5000 and anything later, newest first; rows whose
     * DataType is not 1 are dropped.
     */
    public void queryDataByTime(long time, IDataCallback<List<TempDataBean>> cb) {
        AsyncSession asyncSession = getAsyncSession();
        // The listener is set before queryList so the result of the enqueued query is reported on
        // the main thread.
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        QueryBuilder<TempDataBean> builder = getDao().queryBuilder();
        builder.orderDesc(TempDataBeanDao.Properties.StartTimeStamp);
        builder.where(TempDataBeanDao.Properties.StartTimeStamp.ge(time));
        builder.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        builder.where(TempDataBeanDao.Properties.DataType.eq(1));
        asyncSession.queryList(builder.build());

    }

    /**
     * Half-open window [startTime, endTime), oldest first: a row at startTime is included and one
     * at endTime is not, so consecutive windows do not overlap. This overload does not filter on
     * DataType.
     */
    public void queryDataByTime(long startTime, long endTime, IDataCallback<List<TempDataBean>> cb) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        QueryBuilder<TempDataBean> builder = getDao().queryBuilder();
        builder.orderAsc(TempDataBeanDao.Properties.StartTimeStamp);
        builder.where(TempDataBeanDao.Properties.StartTimeStamp.ge(startTime));
        builder.where(TempDataBeanDao.Properties.StartTimeStamp.lt(endTime));
        builder.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(builder.build());
    }

    /**
     * Newest row starting strictly before now for the current user, of any DataType; queryUnique
     * hands null to the listener when no row matches.
     */
    public void asyncGetLastData(IDataCallback<TempDataBean> cb) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        QueryBuilder<TempDataBean> builder = getDao().queryBuilder();
        builder.orderDesc(TempDataBeanDao.Properties.StartTimeStamp); // newest first: callers resume from the last row
        long l = System.currentTimeMillis();
        builder.where(TempDataBeanDao.Properties.StartTimeStamp.lt(l));
        builder.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        // Keeps at most one row, since queryUnique rejects a result with several.
        builder.limit(1);
        asyncSession.queryUnique(builder.build());
    }

    /**
     * Sync list of this user's rows whose UploadToHiResearch is false, newest first; nothing is
     * marked as uploaded here.
     */
    public List<TempDataBean> queryNotUploadToHiResearch() {
        QueryBuilder<TempDataBean> builder = getDao().queryBuilder();
        builder.orderDesc(TempDataBeanDao.Properties.StartTimeStamp);
        builder.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        builder.where(TempDataBeanDao.Properties.UploadToHiResearch.eq(false));
        return builder.build().list();
    }

    /**
     * Blocking counterpart of the one-bound queryDataByTime: inclusive lower bound, newest first,
     * DataType 1 only.
     */
    public List<TempDataBean> synQueryData(long l) {
        QueryBuilder<TempDataBean> builder = getDao().queryBuilder();
        builder.orderDesc(TempDataBeanDao.Properties.StartTimeStamp);
        builder.where(TempDataBeanDao.Properties.StartTimeStamp.ge(l));
        builder.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        builder.where(TempDataBeanDao.Properties.DataType.eq(1));
        return builder.build().list();
    }


    /**
     * Every row for the current user, newest first, with no time or DataType filter.
     */
    public void queryAllData(IDataCallback<List<TempDataBean>> cb) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(cb));
        QueryBuilder<TempDataBean> builder = getDao().queryBuilder();
        builder.orderDesc(TempDataBeanDao.Properties.StartTimeStamp);
        builder.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(builder.build());

    }
}
