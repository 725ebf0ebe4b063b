/*
 * Stores and queries InitiativeTestResult rows through greenDAO, behind one lazily created
 * instance. Each call to getDao() fetches the DAO from DBManager's DaoSession again, and every
 * read except exist() is limited to the health code UserInfoManager holds at call time. The
 * asynchronous methods open a fresh AsyncSession and attach a DataAsyncOperationListener that
 * wraps the caller's IDataCallback on the main thread, then queue the built query; the synchronous
 * ones return results on the calling thread. Time windows include the start and exclude the end,
 * and the single-row queries pair an ordering with limit(1) to pick the first or last match.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class InitiativeTestResultDB {

    private static final String TAG = InitiativeTestResultDB.class.getSimpleName();

    /**
     * The JVM initializes this holder class on the first getInstance() call, so INSTANCE is built
     * once and only when first needed.
     */
    private static class SingleInstanceHolder {
        private static final InitiativeTestResultDB INSTANCE = new InitiativeTestResultDB();
    }

    public static InitiativeTestResultDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Nothing is cached here, so each call reflects the DaoSession that DBManager currently holds.
     */
    public InitiativeTestResultDao getDao() {
        return DBManager.getmDaoSession().getInitiativeTestResultDao();
    }

    /**
     * Each call starts a separate AsyncSession, so the listener set by one query never replaces
     * the listener of another query still in flight.
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public void save(InitiativeTestResult data) {
        DBUtil.getInstance().save(getDao(), data);
    }

    public void saveList(List<InitiativeTestResult> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    /**
     * Unlike the reads, this has no health-code filter, so it removes the rows of every user.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    /**
     * Returns the newest smart-watch row for the current health code whose timestamp is strictly
     * before now, so rows stamped in the future are skipped; limit(1) keeps queryUnique from ever
     * seeing more than one row.
     */
    public void asyncGetLastData(IDataCallback<InitiativeTestResult> callback) {
        AsyncSession asyncSession = getAsyncSession();
        // The listener is attached before the query is queued, so it is in place when the
        // background operation completes.
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(InitiativeTestResultDao.Properties.Timestamp); // newest first: callers resume from the last row
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.lt(System.currentTimeMillis()));
        queryBuilder.where(InitiativeTestResultDao.Properties.IsSmartWatches.eq(true));
        queryBuilder.where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.limit(1);
        // When nothing matches, greenDAO's unique query yields null rather than throwing.
        asyncSession.queryUnique(queryBuilder.build());
    }

    //查询所有主动测量数据
    public void queryAllData(IDataCallback<List<InitiativeTestResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder queryBuilder = getDao().queryBuilder();
        // Oldest first and without a limit, so the callback gets this health code's whole history.
        queryBuilder.orderAsc(InitiativeTestResultDao.Properties.Timestamp);
        queryBuilder.where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * Runs on the calling thread and checks DataUniqueId across all health codes; because no limit
     * is set, unique() throws a DaoException if two rows share the id.
     */
    public boolean exist(String dataId) {
        LogUtils.e(TAG, "data id -> " + dataId);


        QueryBuilder queryBuilder = getDao().queryBuilder();
        queryBuilder.where(InitiativeTestResultDao.Properties.DataUniqueId.eq(dataId));
        InitiativeTestResult r = (InitiativeTestResult) queryBuilder.unique();
        return r != null;
    }

    /**
     * Delivers the earliest row in [beginTime, endTime) whose ShowRespRiskLevel is not 101. For
     * example, with beginTime 1000 and endTime 2000, rows at 1000, 1500 and 2000 give the row at
     * 1000, and the row at 2000 can never match.
     */
    public void queryDataByTime(long beginTime, long endTime, IDataCallback<InitiativeTestResult> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<InitiativeTestResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.ge(beginTime));//大于
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.lt(endTime));//小于
        queryBuilder.where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(InitiativeTestResultDao.Properties.ShowRespRiskLevel.notEq(101));
        queryBuilder.orderAsc(InitiativeTestResultDao.Properties.Timestamp);//升序排序 查询所给时间段的第一条记录
        queryBuilder.limit(1);//查询第一条
        asyncSession.queryUnique(queryBuilder.build());
    }

    /**
     * Returns every row in the window newest first, including rows with ShowRespRiskLevel 101;
     * queryListShowByTime is the variant that drops them.
     */
    public void queryListByTime(long beginTime, long endTime, IDataCallback<List<InitiativeTestResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<InitiativeTestResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.ge(beginTime));//大于
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.lt(endTime));//小于
        queryBuilder.where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));

        queryBuilder.orderDesc(InitiativeTestResultDao.Properties.Timestamp);//降序排序
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * Same window and ordering as queryListByTime, minus rows whose ShowRespRiskLevel is 101.
     */
    public void queryListShowByTime(long beginTime, long endTime, IDataCallback<List<InitiativeTestResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<InitiativeTestResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.ge(beginTime));//大于
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.lt(endTime));//小于
        queryBuilder.where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(InitiativeTestResultDao.Properties.ShowRespRiskLevel.notEq(101));
        queryBuilder.orderDesc(InitiativeTestResultDao.Properties.Timestamp);//降序排序
        asyncSession.queryList(queryBuilder.build());
    }

    //查询没上传整合研究的数据
    public List<InitiativeTestResult> queryNotUploadToHiResearch() {
        // Blocks the calling thread and returns this health code's rows still flagged as not
        // uploaded to HiResearch, newest first.
        QueryBuilder<InitiativeTestResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(InitiativeTestResultDao.Properties.Timestamp);
        queryBuilder.where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(InitiativeTestResultDao.Properties.UploadToHiResearch.eq(false));
        return queryBuilder.build().list();
    }

    //查询没上传数据
    public void queryNotUploadToParseData(IDataCallback<List<InitiativeTestResult>> callback) {
        // Oldest first, so the callback receives rows not yet uploaded to Parse in the order they
        // were recorded.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<InitiativeTestResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderAsc(InitiativeTestResultDao.Properties.Timestamp);
        queryBuilder.where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(InitiativeTestResultDao.Properties.UploadToParse.eq(false));
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * A synchronous list over the same window as the asynchronous overload, but ascending,
     * unlimited and without the ShowRespRiskLevel filter; it reaches the same DAO straight through
     * DBManager instead of getDao().
     */
    public List<InitiativeTestResult> queryDataByTime(long beginTime, long endTime) {
        QueryBuilder queryBuilder = DBManager.getmDaoSession().getInitiativeTestResultDao().queryBuilder();
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.ge(beginTime));//大于
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.lt(endTime));//小于
        queryBuilder.where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.orderAsc(InitiativeTestResultDao.Properties.Timestamp);//升序排序
        return queryBuilder.build().list();
    }

    //默认查询当天第一条数据
    public void queryDataByTime(IDataCallback<InitiativeTestResult> callback) {
        // The window runs from the value TimeUtils.getDailyStartTime gives for now up to a second
        // clock read, and a row stamped exactly at endTime is excluded.
        long beginTime = TimeUtils.getDailyStartTime(System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder queryBuilder = getDao().queryBuilder();
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.ge(beginTime));//大于
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.lt(endTime));//小于
        queryBuilder.where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.orderAsc(InitiativeTestResultDao.Properties.Timestamp);//升序排序 查询所给时间段的第一条记录
        queryBuilder.limit(1);//查询第一条
        asyncSession.queryUnique(queryBuilder.build());
    }

    //判断当天是否有数据,同步有效数据
    public InitiativeTestResult queryOneDayDataBySyn(long dayTime) {
        // Returns the earliest row in the 24-hour window that starts at dayTime, skipping
        // ShowRespRiskLevel 101, or null when the day has none; limit(1) lets unique() return
        // instead of throwing when several rows fall in that day.
        QueryBuilder queryBuilder = getDao().queryBuilder();
        queryBuilder.orderAsc(InitiativeTestResultDao.Properties.Timestamp);//升序排序 查询所给时间段的第一条记录
        queryBuilder.where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.ge(dayTime));//大于等于
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in int before widening to long. For
        // dayTime 0 the bound is 86,400,000, the next day's start.
        queryBuilder.where(InitiativeTestResultDao.Properties.Timestamp.lt(dayTime + 24 * 60 * 60 * 1000));//小于
        queryBuilder.where(InitiativeTestResultDao.Properties.ShowRespRiskLevel.notEq(101));
        queryBuilder.limit(1);//查询第一条
        // The cast is needed because the raw QueryBuilder returns Object.
        return (InitiativeTestResult) queryBuilder.build().unique();
    }
}
