/*
 * Reads and writes AlgorithmFeature rows through the greenDAO DAO taken from DBManager's shared
 * session. Every query keeps only rows whose Id equals the current user's health code from
 * UserInfoManager. Synchronous methods return lists straight from the built query. Asynchronous
 * ones start a fresh AsyncSession, wrap the caller's IDataCallback in a DataAsyncOperationListener
 * so results arrive on the main thread, and then enqueue the query. Whole-table deletes skip the
 * user filter, while deleteUserData removes only the current user's rows with raw SQL.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class AlgorithmFeatureDB {

    public static AlgorithmFeatureDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * The instance is built once, when getInstance first touches this holder class and the JVM
     * initialises it.
     */
    private static class SingleInstanceHolder {
        private static final AlgorithmFeatureDB INSTANCE = new AlgorithmFeatureDB();
    }

    /**
     * Hands the user's newest row that started before now, or null, to callback on the main
     * thread. The listener is attached before queryUnique is enqueued so the finished operation
     * reaches it, and limit(1) keeps queryUnique to a single row.
     */
    public void asyncGetLastData(IDataCallback<AlgorithmFeature> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(AlgorithmFeatureDao.Properties.StartTimeStamp); // newest first: callers resume from the last row
        // The strict less-than skips rows whose start time is at or after the current clock.
        queryBuilder.where(AlgorithmFeatureDao.Properties.StartTimeStamp.lt(System.currentTimeMillis()));
        queryBuilder.where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.limit(1);
        asyncSession.queryUnique(queryBuilder.build());
    }

    public void delete(AlgorithmFeature data) {
        getDao().delete(data);
    }

    /**
     * Clears the whole table, not just the current user's rows; deleteData does exactly the same.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    public void deleteData() {
        getDao().deleteAll();
    }

    /**
     * sql 批量删除
     */
    private void deleteBySQL() {
        // 定义删除数据 SQL语句，单引号转义
        String deleteSql = String.format("DELETE FROM %s WHERE %s='%s'",
                "ALGORITHM_FEATURE", AlgorithmFeatureDao.Properties.Id.name,
                String.valueOf(UserInfoManager.getInstance().getHealthCode()).replace("'", "''"));
        // Doubling single quotes keeps the health code inside the SQL literal: a'b becomes 'a''b'.
        // The statement is logged and then run directly on the underlying database rather than
        // through the DAO's delete methods.
        LogUtils.e("SQL", deleteSql);
        getDao().getDatabase().execSQL(deleteSql);
    }

    /**
     * 删除当前用户的数据
     */
    public void deleteUserData() {
        deleteBySQL();
    }

    /**
     * Each call starts a new AsyncSession, so a listener set on one session hears only operations
     * enqueued on that same session.
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public AlgorithmFeatureDao getDao() {
        return DBManager.getmDaoSession().getAlgorithmFeatureDao();
    }

    /**
     * 根据时间获取
     */
    public List<AlgorithmFeature> getDataByTime(long beginTime) {
        // Matches StartTimeStamp exactly, so the list holds zero or one element; it is empty
        // rather than null when nothing matches.
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderAsc(AlgorithmFeatureDao.Properties.StartTimeStamp);
        queryBuilder.where(AlgorithmFeatureDao.Properties.StartTimeStamp.eq(beginTime));
        queryBuilder.where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.limit(1);
        return queryBuilder.build().list();
    }

    /**
     * 获取当前用户所有数据
     */
    public List<AlgorithmFeature> queryAllData() {
        return queryAllData(true);
    }

    /**
     * Half-open window: startTime 1000 and endTime 2000 include 1000 but not 2000, and startTime
     * >= endTime yields an empty list.
     */
    public List<AlgorithmFeature> queryHistoryData(long startTime, long endTime) {
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(AlgorithmFeatureDao.Properties.StartTimeStamp);
        //按时间段查询
        queryBuilder.where(AlgorithmFeatureDao.Properties.StartTimeStamp.lt(endTime));
        queryBuilder.where(AlgorithmFeatureDao.Properties.StartTimeStamp.ge(startTime));
        queryBuilder.where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        return queryBuilder.build().list();
    }

    /**
     * 获取hiResearch未上传的
     */
    public List<AlgorithmFeature> queryNotUploadToHiResearch() {
        // Runs on the calling thread and returns rows still flagged false for HiResearch, newest
        // first.
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(AlgorithmFeatureDao.Properties.StartTimeStamp);
        queryBuilder.where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(AlgorithmFeatureDao.Properties.UploadToHiResearch.eq(false));
        return queryBuilder.build().list();
    }

    /**
     * 获取Parse服务器 未上传的数据
     */
    public void queryNotUploadToParseData(IDataCallback<List<AlgorithmFeature>> callback) {
        // Same filter shape as queryNotUploadToHiResearch, but on UploadToParse, with the list
        // delivered through callback.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(AlgorithmFeatureDao.Properties.StartTimeStamp);
        queryBuilder.where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(AlgorithmFeatureDao.Properties.UploadToParse.eq(false));
        asyncSession.queryList(queryBuilder.build());
    }

    public void save(AlgorithmFeature data) {
        DBUtil.getInstance().save(getDao(), data);
    }

    public void saveList(List<AlgorithmFeature> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    /**
     * 获取当前用户所有数据
     *
     * @param isDesc 排序方式
     */
    public List<AlgorithmFeature> queryAllData(boolean isDesc) {
        QueryBuilder<AlgorithmFeature> queryBuilder;
        // Only the sort direction differs between branches; the user filter below applies to both.
        if (isDesc) {
            queryBuilder = getDao().queryBuilder();
            queryBuilder.orderDesc(AlgorithmFeatureDao.Properties.StartTimeStamp);
        } else {
            queryBuilder = getDao().queryBuilder();
            queryBuilder.orderAsc(AlgorithmFeatureDao.Properties.StartTimeStamp);
        }
        queryBuilder.where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        return queryBuilder.build().list();
    }

    /**
     * 获取当前用户所有数据 异步
     */
    public void queryAllData(IDataCallback<List<AlgorithmFeature>> callback) {
        // Asynchronous form of queryAllData(true), with the same order and user filter.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmFeature> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(AlgorithmFeatureDao.Properties.StartTimeStamp);
        queryBuilder.where(AlgorithmFeatureDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(queryBuilder.build());
    }

}
