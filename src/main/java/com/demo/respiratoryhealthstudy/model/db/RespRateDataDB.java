/*
 * Stores and queries RespRateData rows through greenDAO, behind one lazily created instance. Every
 * query matches the Id property against the health code UserInfoManager holds at call time and
 * orders by StartTimeStamp, and some keep only rows with DataType 1. The asynchronous methods open
 * a fresh AsyncSession per call and report through a DataAsyncOperationListener on the main
 * thread. synQueryData, synchronousQuery and queryNotUploadToHiResearch block and return lists
 * directly. Time windows include beginTime and exclude endTime.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class RespRateDataDB {

    /**
     * The JVM initializes this holder on the first getInstance() call, so INSTANCE is created
     * once, lazily.
     */
    private static class SingleInstanceHolder {
        private static final RespRateDataDB INSTANCE = new RespRateDataDB();
    }

    public static RespRateDataDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public RespRateDataDao getDao() {
        return DBManager.getmDaoSession().getRespRateDataDao();
    }

    /**
     * A new session for each query keeps one query's listener from replacing another's.
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public void save(RespRateData data) {
        DBUtil.getInstance().save(getDao(), data);
    }

    //异步的插入
    public void asyncSave(RespRateData data, IDataCallback callback) {
        // Unlike save, this passes no DAO; DBUtil receives only the entity and the callback.
        DBUtil.getInstance().asyncSave(data, callback);
    }

    /**
     * Clears the whole table, whatever the Id value.
     */
    public void deleteAll() {
        getDao().deleteAll();
    }

    public void saveList(List<RespRateData> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    /**
     * Delivers every row for the current health code, newest first, with no DataType filter.
     */
    public void queryAllData(IDataCallback<List<RespRateData>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * Delivers the newest row that started strictly before now; limit(1) keeps queryUnique to at
     * most one row, and no match gives null.
     */
    public void asyncGetLastData(IDataCallback<RespRateData> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RespRateDataDao.Properties.StartTimeStamp); // newest first: callers resume from the last row
        queryBuilder.where(RespRateDataDao.Properties.StartTimeStamp.lt(System.currentTimeMillis()));
        queryBuilder.where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.limit(1);
        asyncSession.queryUnique(queryBuilder.build());
    }

    /**
     * The window is open-ended from beginTime, holds only DataType 1 rows and is ordered newest
     * first.
     */
    public void queryDataByTime(long beginTime, IDataCallback<List<RespRateData>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<RespRateData> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RespRateDataDao.Properties.StartTimeStamp.ge(beginTime));//大于
        queryBuilder.where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(RespRateDataDao.Properties.DataType.eq(1));//有效数据
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * Same bounds as the three-argument queryDataByTime, but it also requires DataType 1 and
     * blocks the calling thread. With beginTime 1000 and endTime 2000, a valid row starting at
     * 1000 is returned and one starting at 2000 is not.
     */
    public List<RespRateData> synchronousQuery(long beginTime, long endTime) {
        QueryBuilder<RespRateData> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RespRateDataDao.Properties.StartTimeStamp.ge(beginTime));//大于

        queryBuilder.where(RespRateDataDao.Properties.StartTimeStamp.lt(endTime));//小于

        queryBuilder.where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(RespRateDataDao.Properties.DataType.eq(1));//有效数据
        return queryBuilder.build().list();
    }

    /**
     * The blocking counterpart of queryDataByTime(beginTime, callback), with no upper bound and
     * the same DataType 1 filter.
     */
    public List<RespRateData> synQueryData(long beginTime) {
        QueryBuilder<RespRateData> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RespRateDataDao.Properties.StartTimeStamp.ge(beginTime));//大于
        queryBuilder.where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(RespRateDataDao.Properties.DataType.eq(1));//有效数据
        return queryBuilder.build().list();
    }


    /**
     * Unlike synchronousQuery, this keeps rows of every DataType.
     */
    public void queryDataByTime(long beginTime, long endTime, IDataCallback<List<RespRateData>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<RespRateData> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RespRateDataDao.Properties.StartTimeStamp.ge(beginTime));//大于

        queryBuilder.where(RespRateDataDao.Properties.StartTimeStamp.lt(endTime));//小于

        queryBuilder.where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(queryBuilder.build());
    }

    //查询没上传整合研究的数据
    public List<RespRateData> queryNotUploadToHiResearch() {
        // Blocks and returns rows still flagged as not uploaded to HiResearch, newest first.
        QueryBuilder<RespRateData> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RespRateDataDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RespRateDataDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(RespRateDataDao.Properties.UploadToHiResearch.eq(false));//没上传的数据
        return queryBuilder.build().list();
    }
}
