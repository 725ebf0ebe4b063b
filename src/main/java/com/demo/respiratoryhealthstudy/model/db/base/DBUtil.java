/*
 * Entry point for writes: each method first checks that free storage is enough, and if it is not,
 * only shows the memory-not-enough toast. Synchronous saves call insertOrReplace on the given DAO
 * directly. Asynchronous saves run on a fresh AsyncSession from DBManager, and completion reaches
 * the caller's callback on the main thread through DataAsyncOperationListener.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.SdcardMemoryUtil;
import com.misanix.common.utils.ToastUtils;
import com.misanix.common.utils.Utils;
import com.study.wearlink.R;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

/**
 * <p>
 * 功能描述：数据库操作工具类
 * <p>
 */
public class DBUtil {
    //采用单例模式
    private static class SingleInstanceHolder {
        /**
         * Built lazily by the holder-class idiom the first time getInstance runs.
         */
        private static final DBUtil INSTANCE = new DBUtil();
    }

    public static DBUtil getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private String getString() {
        return Utils.getApp().getString(R.string.memory_not_enough);
    }

    /**
     * 异步保存操作
     *
     * @param obj             保存操作的对象
     * @param iDataCallback   结果回调
     */
    public void asyncSave(Object obj, IDataCallback iDataCallback) {
        if (SdcardMemoryUtil.isMemoryEnough()) {
            AsyncSession asyncSession = getAsyncSession();
            // Each call gets its own AsyncSession, so this listener only sees the single insert
            // queued below.
            asyncSession.setListenerMainThread(new DataAsyncOperationListener(iDataCallback));
            asyncSession.insertOrReplace(obj);
        } else {
            ToastUtils.toastShort(getString());
        }
    }

    /**
     * 获得数据库异步操作对象
     *
     * @return AsyncSession
     */
    public AsyncSession getAsyncSession() {
        // Ensures the DBManager singleton exists, since getmDaoSession reads it without creating
        // it.
        DBManager.getInstance();
        return DBManager.getmDaoSession().startAsyncSession();
    }

    /**
     * 保存到数据库的操作
     *
     * @param dao 保存到的表
     * @param obj 数据库对象
     */
    public void save(AbstractDao dao, Object obj) {
        if (SdcardMemoryUtil.isMemoryEnough()) {
            dao.insertOrReplace(obj);
        } else {
            ToastUtils.toastShort(getString());
        }
    }

    /**
     * 保存多个数据入数据库的操作
     *
     * @param dao  保存到的表
     * @param list 数据库对象
     */
    public <T> void saveList(AbstractDao dao, Iterable<T> list) {
        if (SdcardMemoryUtil.isMemoryEnough()) {
            // Writes all rows in one transaction, replacing any row whose key already exists.
            dao.insertOrReplaceInTx(list);
        } else {
            ToastUtils.toastShort(getString());
        }
    }

    /**
     * 异步保存操作
     *
     * @param objs            保存操作的对象的list
     * @param iDataCallback 结果回调
     */
    public <E> void asyncSave(List<E> objs, IDataCallback iDataCallback) {
        if (SdcardMemoryUtil.isMemoryEnough()) {
            // A null or empty list does nothing: no write, no toast and no callback.
            if (null != objs && objs.size() > 0) {
                // The entity class comes from the first element, so every element must be of that
                // same class for the DAO lookup.
                Class<?> clz = objs.get(0).getClass();
                AsyncSession asyncSession = getAsyncSession();
                asyncSession.setListenerMainThread(new DataAsyncOperationListener(iDataCallback));
                asyncSession.insertOrReplaceInTx((Class) clz, objs);
            }
        } else {
            ToastUtils.toastShort(getString());
        }
    }
}
