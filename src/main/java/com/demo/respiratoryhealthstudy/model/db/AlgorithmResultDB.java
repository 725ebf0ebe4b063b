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

    /**
     * Holder idiom: the instance is created on first use, and JVM class initialisation makes that
     * happen once, even across threads.
     */
    private static class SingleInstanceHolder {
        private static final AlgorithmResultDB INSTANCE = new AlgorithmResultDB();
    }

    /**
     * The callback is invoked later from a session opened just for this call, not before the
     * method returns.
     */
    public void asyncGetLastData(IDataCallback<AlgorithmResult> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.q(AlgorithmResultDao.Properties.StartTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.StartTimestamp.c(System.currentTimeMillis()));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.m(1);
        asyncSession.j(queryBuilder.build());
    }

    /**
     * Clears results for every user, not only the current one.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    public void deleteData() {
        getDao().deleteAll();
    }

    /**
     * Not scoped to the current user, so a DataUniqueId stored under any health code counts. The
     * id is logged at error level on every call.
     */
    public boolean exist(String dataId) {
        LogUtils.e(TAG, "data id -> " + dataId);
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AlgorithmResultDao.Properties.DataUniqueId.a(dataId));
        return queryBuilder.r() != null;
    }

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
        asyncSession.l(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.q(AlgorithmResultDao.Properties.EndTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.h(queryBuilder.build());
    }

    /**
     * Goes through DBUtil without passing the DAO, unlike save and saveList.
     */
    public void asyncSave(final AlgorithmResult result, final IDataCallback callback) {
        DBUtil.getInstance().asyncSave(result, callback);
    }

    /**
     * 根据时间段获取
     */
    public void queryListByTime(long startTimeStamp, long endTimeStamp, IDataCallback<List<AlgorithmResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.b(startTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.c(endTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.o(AlgorithmResultDao.Properties.EndTimestamp);
        asyncSession.h(queryBuilder.build());
    }

    /**
     * 根据时间段获取测量需要展示的数据
     */
    public void queryListShowByTime(long startTimeStamp, long endTimeStamp, IDataCallback<List<AlgorithmResult>> callback) {
        // Same window and user filter as queryListByTime, plus a condition on ShowRespRiskLevel.
        // Keep the two window conditions in step when changing either method.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.b(startTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.c(endTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(AlgorithmResultDao.Properties.ShowRespRiskLevel.d(101));
        queryBuilder.o(AlgorithmResultDao.Properties.EndTimestamp);
        asyncSession.h(queryBuilder.build());
    }

    /**
     * 获取hiResearch未上传的
     */
    public List<AlgorithmResult> queryNotUploadToHiResearch() {
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        // Uses StartTimestamp here, while the Parse query below uses EndTimestamp.
        queryBuilder.o(AlgorithmResultDao.Properties.StartTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(AlgorithmResultDao.Properties.UploadToHiResearch.a(false));
        return queryBuilder.build().f();
    }

    /**
     * 获取Parse服务器 未上传的数据
     */
    public void queryNotUploadToParseData(IDataCallback<List<AlgorithmResult>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.q(AlgorithmResultDao.Properties.EndTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(AlgorithmResultDao.Properties.UploadToParse.a(false));
        asyncSession.h(queryBuilder.build());
    }

    /**
     * 获取某天的一条数据
     */
    public void queryOneDayByTime(long startTimeStamp, long endTimeStamp, IDataCallback<AlgorithmResult> callback) {
        // Same filters as queryListShowByTime, but at most one row is fetched and it is delivered
        // as a single object.
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.b(startTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.c(endTimeStamp));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(AlgorithmResultDao.Properties.ShowRespRiskLevel.d(101));
        queryBuilder.q(AlgorithmResultDao.Properties.EndTimestamp);
        queryBuilder.m(1);
        asyncSession.j(queryBuilder.build());
    }

    /**
     * 同步接口，获取某天的数据
     */
    public AlgorithmResult queryOneDayDataBySyn(long startTimeStamp) {
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.q(AlgorithmResultDao.Properties.EndTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.b(startTimeStamp));
        // Window is one day from startTimeStamp: 24 * 3600 * 1000 = 86,400,000 ms, and the -1
        // gives the last millisecond. For example, start 0 ends at 86,399,999. The product fits in
        // an int and is widened when added to the long.
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.c(startTimeStamp + 24 * 3600 * 1000 - 1));
        queryBuilder.where(AlgorithmResultDao.Properties.ShowRespRiskLevel.d(101));
        queryBuilder.m(1);
        return queryBuilder.build().g();
    }

    /**
     * 获取一天的历史数据
     *
     * @param endTimeStamp 截止时间戳
     */
    public List<AlgorithmResult> queryOneDayHistory(long endTimeStamp) {
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.o(AlgorithmResultDao.Properties.StartTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.c(endTimeStamp));
        // Starts 86,400,000 ms (24 h) before endTimeStamp. Unlike queryOneDayDataBySyn, there is
        // no -1 adjustment and no ShowRespRiskLevel condition.
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.b(endTimeStamp - 24 * 3600 * 1000));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        return queryBuilder.build().f();
    }

    /**
     * 获取当天的数据
     */
    public void queryToDayData(IDataCallback<AlgorithmResult> callback) {
        // The day start comes from one clock reading, and the upper bound reads the clock again.
        // The two readings can differ by the time between the calls.
        long beginTime = TimeUtils.getDailyStartTime(System.currentTimeMillis());
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.l(new DataAsyncOperationListener(callback));
        QueryBuilder<AlgorithmResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.q(AlgorithmResultDao.Properties.EndTimestamp);
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.b(beginTime));
        queryBuilder.where(AlgorithmResultDao.Properties.EndTimestamp.c(System.currentTimeMillis()));
        queryBuilder.where(AlgorithmResultDao.Properties.Id.a(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.m(1);
        asyncSession.j(queryBuilder.build());
    }

    public void save(AlgorithmResult data) {
        DBUtil.getInstance().save(getDao(), data);
    }

    public void saveList(List<AlgorithmResult> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }
}
