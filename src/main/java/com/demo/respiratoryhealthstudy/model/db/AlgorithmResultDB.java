/*
 * Stores and queries AlgorithmResult rows through the greenDAO DAO from DBManager's shared
 * session, limiting most queries to rows whose Id equals the current user's health code.
 * Time-window lookups filter on EndTimestamp as a half-open range from start to end, and several
 * of them drop rows whose ShowRespRiskLevel is 101. Asynchronous methods share one order of steps:
 * open a new AsyncSession, attach a DataAsyncOperationListener around the caller's IDataCallback
 * for main-thread delivery, build the query, then enqueue queryList or queryUnique. Writes are
 * handed to DBUtil.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 数据库
 */
public class AlgorithmResultDB {

    private static final String TAG = AlgorithmResultDB.class.getSimpleName();

    public static AlgorithmResultDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private static class SingleInstanceHolder {
        private static final AlgorithmResultDB INSTANCE = new AlgorithmResultDB();
    }

    /**
     * Same steps as the feature table's last-row lookup, but on StartTimestamp: the user's newest
     * row started before now, or null, via callback.
     */
    public void asyncGetLastData(IDataCallback<AlgorithmResult> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(AlgorithmResultDao.Properties.StartTimestamp); // newest first: callers resume from the last row
        queryBuilder.where(AlgorithmResultDao.Properties.StartTimestamp.lt(System.currentTimeMillis()));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.limit(1);
        asyncSession.queryUnique(queryBuilder.build());
    }

    /**
     * Deletes every row regardless of user; deleteData is identical.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    public void deleteData() {
        getDao().deleteAll();
    }

    /**
     * Searches all users, with no health-code filter. greenDAO's unique() throws when more than
     * one row matches, so this relies on each DataUniqueId appearing at most once.
     */
    public boolean exist(String dataId) {
        LogUtils.e(TAG, "data id -> " + dataId);
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AlgorithmResultDao.Properties.DataUniqueId.eq(dataId));
        return queryBuilder.unique() != null;
    }

    /**
     * A new session on every call, so each async query carries its own listener.
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public AlgorithmResultDao getDao() {
        return DBManager.getmDaoSession().getAlgorithmResultDao();
    }

    /**
     * 获取当前用户所有数据 异步
     */
    public void queryAllData(IDataCallback<List<AlgorithmResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        // Oldest end time first, unlike the StartTimestamp order used by asyncGetLastData.
        queryBuilder.orderAsc(AlgorithmResultDao.Properties.EndTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * Passes result and callback straight to DBUtil without this class's DAO; saving and delivery
     * to callback happen there.
     */
    public void asyncSave(final AlgorithmResult result, final IDataCallback callback) {
        DBUtil.getInstance().asyncSave(result, callback);
    }

    /**
     * 根据时间段获取
     */
    public void queryListByTime(long startTimeStamp, long endTimeStamp, IDataCallback<List<AlgorithmResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        // EndTimestamp must lie in the range from startTimeStamp inclusive to endTimeStamp
        // exclusive, and equal bounds give an empty list.
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.ge(startTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.lt(endTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.orderDesc(AlgorithmResultDao.Properties.EndTimestamp);
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * 根据时间段获取测量需要展示的数据
     */
    public void queryListShowByTime(long startTimeStamp, long endTimeStamp, IDataCallback<List<AlgorithmResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.ge(startTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.lt(endTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        // Same window as queryListByTime, but rows with ShowRespRiskLevel 101 are left out.
        queryBuilder.where(AlgorithmResultDao.Properties.ShowRespRiskLevel.notEq(101));
        queryBuilder.orderDesc(AlgorithmResultDao.Properties.EndTimestamp);
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * 获取hiResearch未上传的
     */
    public List<AlgorithmResult> queryNotUploadToHiResearch() {
        // Synchronous, and ordered by StartTimestamp rather than EndTimestamp.
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(AlgorithmResultDao.Properties.StartTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(AlgorithmResultDao.Properties.UploadToHiResearch.eq(false));
        return queryBuilder.build().list();
    }

    /**
     * 获取Parse服务器 未上传的数据
     */
    public void queryNotUploadToParseData(IDataCallback<List<AlgorithmResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        // Oldest end time first, so pending Parse rows come back in the order they finished.
        queryBuilder.orderAsc(AlgorithmResultDao.Properties.EndTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(AlgorithmResultDao.Properties.UploadToParse.eq(false));
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * 获取某天的一条数据
     */
    public void queryOneDayByTime(long startTimeStamp, long endTimeStamp, IDataCallback<AlgorithmResult> callback) {
        // Gives callback the earliest-ending shown row in the window, or null; limit(1) lets
        // queryUnique take the first of several matches.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.ge(startTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.lt(endTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(AlgorithmResultDao.Properties.ShowRespRiskLevel.notEq(101));
        queryBuilder.orderAsc(AlgorithmResultDao.Properties.EndTimestamp);
        queryBuilder.limit(1);
        asyncSession.queryUnique(queryBuilder.build());
    }

    /**
     * 同步接口，获取某天的数据
     */
    public AlgorithmResult queryOneDayDataBySyn(long startTimeStamp) {
        // Synchronous lookup of the earliest-ending row in one day, skipping ShowRespRiskLevel 101
        // and returning null when none matches.
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderAsc(AlgorithmResultDao.Properties.EndTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.ge(startTimeStamp));
        // 24 * 3600 * 1000 is 86,400,000, which fits in an int. With startTimeStamp 0 the window
        // is 0 to 86,399,999 inclusive.
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.le(startTimeStamp + 24 * 3600 * 1000 - 1));
        queryBuilder.where(AlgorithmResultDao.Properties.ShowRespRiskLevel.notEq(101));
        queryBuilder.limit(1);
        return queryBuilder.build().unique();
    }

    /**
     * 获取一天的历史数据
     *
     * @param endTimeStamp 截止时间戳
     */
    public List<AlgorithmResult> queryOneDayHistory(long endTimeStamp) {
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        // Sorted by StartTimestamp, though the window filters on EndTimestamp.
        queryBuilder.orderDesc(AlgorithmResultDao.Properties.StartTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.lt(endTimeStamp));
        // Covers the 24 hours before endTimeStamp, excluding the end itself: endTimeStamp
        // 86,400,000 covers 0 to 86,399,999. There is no ShowRespRiskLevel filter here.
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.ge(endTimeStamp - 24 * 3600 * 1000));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        return queryBuilder.build().list();
    }

    /**
     * 获取当天的数据
     */
    public void queryToDayData(IDataCallback<AlgorithmResult> callback) {
        // The upper bound reads the clock again below, so it is at or after the time used for
        // beginTime.
        long beginTime = TimeUtils.getDailyStartTime(System.currentTimeMillis());
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        // Earliest-ending row from beginTime up to now, without the ShowRespRiskLevel 101
        // exclusion that queryOneDayByTime applies.
        queryBuilder.orderAsc(AlgorithmResultDao.Properties.EndTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.ge(beginTime));
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.lt(System.currentTimeMillis()));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.limit(1);
        asyncSession.queryUnique(queryBuilder.build());
    }

    public void save(AlgorithmResult data) {
        DBUtil.getInstance().save(getDao(), data);
    }

    public void saveList(List<AlgorithmResult> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }
}
