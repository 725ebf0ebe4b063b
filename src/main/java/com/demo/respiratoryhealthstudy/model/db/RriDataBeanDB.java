/*
 * Stores and queries RriDataBean rows through greenDAO, behind one lazily created instance. Every
 * query matches the Id property against UserInfoManager's current health code and orders by
 * StartTimeStamp. The asynchronous methods open a fresh AsyncSession each time and report through
 * a DataAsyncOperationListener on the main thread, while synQueryData and
 * queryNotUploadToHiResearch block and return lists. Windows include beginTime and exclude
 * endTime.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class RriDataBeanDB {

    /**
     * The JVM initializes this holder on the first getInstance() call, which builds INSTANCE
     * exactly once.
     */
    private static class SingleInstanceHolder {
        private static final RriDataBeanDB INSTANCE = new RriDataBeanDB();
    }

    public static RriDataBeanDB getInstance() {
        return RriDataBeanDB.SingleInstanceHolder.INSTANCE;
    }

    public RriDataBeanDao getDao() {
        return DBManager.getmDaoSession().getRriDataBeanDao();
    }

    /**
     * Each query gets its own session, so listeners set by concurrent queries do not overwrite
     * each other.
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public void save(RriDataBean data) {
        DBUtil.getInstance().save(getDao(), data);

    }

    public void saveList(List<RriDataBean> list) {
        DBUtil.getInstance().saveList(getDao(), list);
    }

    /**
     * Delivers all rows for the current health code, newest first, with no DataType filter.
     */
    public void queryAllData(IDataCallback<List<RriDataBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RriDataBeanDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * Delivers the newest row that started strictly before now; limit(1) keeps queryUnique to one
     * row, and no match gives null.
     */
    public void asyncGetLastData(IDataCallback<RriDataBean> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RriDataBeanDao.Properties.StartTimeStamp); // newest first: callers resume from the last row
        queryBuilder.where(RriDataBeanDao.Properties.StartTimeStamp.lt(System.currentTimeMillis()));
        queryBuilder.where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.limit(1);
        asyncSession.queryUnique(queryBuilder.build());
    }

    /**
     * Open-ended from beginTime, keeps only DataType 1 rows and is ordered newest first.
     */
    public void queryDataByTime(long beginTime, IDataCallback<List<RriDataBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<RriDataBean> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RriDataBeanDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RriDataBeanDao.Properties.StartTimeStamp.ge(beginTime));//大于

        queryBuilder.where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(RriDataBeanDao.Properties.DataType.eq(1));//有效数据
        asyncSession.queryList(queryBuilder.build());
    }

    /**
     * The blocking form of queryDataByTime(beginTime, callback), with the same filters and order.
     */
    public List<RriDataBean> synQueryData(long beginTime) {
        QueryBuilder<RriDataBean> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RriDataBeanDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RriDataBeanDao.Properties.StartTimeStamp.ge(beginTime));//大于

        queryBuilder.where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(RriDataBeanDao.Properties.DataType.eq(1));//有效数据
        return queryBuilder.build().list();
    }

    /**
     * Unlike the other list queries in this class, this one is ascending, so the callback gets the
     * window oldest first, with every DataType included.
     */
    public void queryDataByTime(long beginTime, long endTime, IDataCallback<List<RriDataBean>> callback) {
        AsyncSession asyncSession = getAsyncSession();
        asyncSession.setListenerMainThread(new DataAsyncOperationListener(callback));
        QueryBuilder<RriDataBean> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderAsc(RriDataBeanDao.Properties.StartTimeStamp);//升序
        queryBuilder.where(RriDataBeanDao.Properties.StartTimeStamp.ge(beginTime));//大于

        queryBuilder.where(RriDataBeanDao.Properties.StartTimeStamp.lt(endTime));//小于

        queryBuilder.where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        asyncSession.queryList(queryBuilder.build());
    }

    //查询没上传整合研究的数据
    public List<RriDataBean> queryNotUploadToHiResearch() {
        // Blocks and returns rows not yet uploaded to HiResearch, newest first.
        QueryBuilder<RriDataBean> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderDesc(RriDataBeanDao.Properties.StartTimeStamp);//降序
        queryBuilder.where(RriDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));
        queryBuilder.where(RriDataBeanDao.Properties.UploadToHiResearch.eq(false));//没上传的数据
        return queryBuilder.build().list();
    }
}
