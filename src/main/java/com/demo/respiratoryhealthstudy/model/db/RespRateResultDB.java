/*
 * Wraps the greenDAO DAO for RespRateResult in a lazily created singleton that holds no state of
 * its own. Writes go to DBUtil along with the DAO. Async reads start their own AsyncSession,
 * attach a DataAsyncOperationListener that wraps the caller's callback on the main thread, add
 * their conditions, then enqueue the built query. Synchronous reads build and run the query on the
 * calling thread and return the result directly. Every read except exist filters by the current
 * health code.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Access point for RespRateResult rows, scoped by the HealthCode read from UserInfoManager when
 * each query is built.
 */
public class RespRateResultDB {

    /**
     * Used only by the two log lines in exist.
     */
    private static final String TAG = RespRateResultDB.class.getSimpleName();

    /**
     * INSTANCE is created when getInstance first touches this holder class; the class has no
     * fields, so sharing the one instance shares no data.
     */
    private static class SingleInstanceHolder {
        private static final RespRateResultDB INSTANCE = new RespRateResultDB();
    }

    public static RespRateResultDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Fetched from DBManager's current session on each call rather than cached.
     */
    public RespRateResultDao getDao() {
        return DBManager.getmDaoSession().getRespRateResultDao();
    }

    /**
     * A new session on each call, so each async query below has its own listener and does not
     * deliver to another query's callback.
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    /**
     * Whether an existing key is replaced or rejected is decided inside DBUtil, not here.
     */
    public void save(RespRateResult data) {
        DBUtil.getInstance().save(getDao(), data);
    }

    public void saveList(List<RespRateResult> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    /**
     * No health code condition, so rows of every user are removed.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    public void queryAllData(IDataCallback<List<RespRateResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder queryBuilder = getDao().queryBuilder();
        // Newest first; the list holds every row of the current health code.
        queryBuilder.orderDesc(RespRateResultDao.Properties.StartTimeStamp);
        queryBuilder.where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * A single StartTimeStamp condition on beginTime, not a begin/end pair as in queryDataByTime.
     * One record arrives through the callback.
     */
    public void queryOneDay(long beginTime, IDataCallback<RespRateResult> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<RespRateResult> queryBuilder = getDao().queryBuilder();
        // Exact match, so a row whose StartTimeStamp differs from beginTime by even 1 ms is not
        // returned.
        queryBuilder.where(RespRateResultDao.Properties.StartTimeStamp.eq(beginTime));
        queryBuilder.where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        // With limit(1), queryUnique gets at most one row even if several rows share this
        // timestamp and health code.
        queryBuilder.limit(1);
        asyncSession.queryUnique(queryBuilder.build());
    }

    /**
     * Blocking twin of queryOneDay with the same conditions; the record is returned directly.
     */
    public RespRateResult synchronousQuery(long beginTime) {
        QueryBuilder<RespRateResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(RespRateResultDao.Properties.StartTimeStamp.eq(beginTime));
        queryBuilder.where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.limit(1);
        // Null when no row matches.
        return queryBuilder.build().unique();
    }

    public void queryDataByTime(long beginTime, long endTime, IDataCallback<List<RespRateResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<RespRateResult> queryBuilder = getDao().queryBuilder();
        // Newest first within the window.
        queryBuilder.orderDesc(RespRateResultDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RespRateResultDao.Properties.StartTimeStamp.ge(beginTime));//大于

        // The window is half-open: with beginTime 1000 and endTime 2000, a row at 1000 is included
        // and one at 2000 is not. If endTime is not greater than beginTime, the list is empty.
        queryBuilder.where(RespRateResultDao.Properties.StartTimeStamp.lt(endTime));//小于

        queryBuilder.where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(queryBuilder.build());
    }

    //查询没上传整合研究的数据
    public List<RespRateResult> queryNotUploadToHiResearch() {
        QueryBuilder<RespRateResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RespRateResultDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        // Only rows whose flag is false; rows already marked as uploaded are skipped.
        queryBuilder.where(RespRateResultDao.Properties.UploadToHiResearch.eq(false));//没上传的数据
        return queryBuilder.build().list();
    }

    //查询没上传数据
    public void queryNotUploadToParseData(IDataCallback<List<RespRateResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<RespRateResult> queryBuilder = getDao().queryBuilder();
        // Newest first, while InitiativeTestResultDB's queryNotUploadToParseData sorts oldest
        // first.
        queryBuilder.orderDesc(RespRateResultDao.Properties.StartTimeStamp);
        queryBuilder.where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(RespRateResultDao.Properties.UploadToParse.eq(false));
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * Blocks the caller and returns true when any row has this DataUniqueId, whatever its health
     * code. Both the id and the outcome are logged at error level.
     */
    public boolean exist(String dataID) {
        LogUtils.e(TAG, "data id -> " + dataID);
        QueryBuilder<RespRateResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(RespRateResultDao.Properties.DataUniqueId.eq(dataID));
        // The query has no limit and no health code condition; unique gives null when no row has
        // this id.
        RespRateResult result = queryBuilder.unique();
        boolean r = result != null;
        LogUtils.e(TAG, "exist ? " + r);
        return r;
    }
}
