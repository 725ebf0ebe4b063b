/*
 * Keeps HiUserInfo records in the greenDAO session supplied by VascularDatabase rather than
 * DBManager. Reads are limited to the current user's health code. A write happens only when
 * SdcardMemoryUtil reports enough storage.
 */
package com.demo.respiratoryhealthstudy.model.db;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.manager.VascularDatabase;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.utils.SdcardMemoryUtil;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.misanix.common.utils.Utils;
import com.study.wearlink.R;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class HiUserInfoDB {
    private static final String TAG = HiUserInfoDB.class.getSimpleName();

    public static HiUserInfoDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private static class SingleInstanceHolder {
        private static final HiUserInfoDB INSTANCE = new HiUserInfoDB();
    }

    /**
     * Message for the toast shown when save is refused for lack of storage.
     */
    private String getString() {
        return Utils.getApp().getString(R.string.memory_not_enough);
    }

    private AsyncSession getAsyncSession() {
        return getDaoSession().startAsyncSession();
    }

    private HiUserInfoDao getDao() {
        return getDaoSession().getHiUserInfoDao();
    }

    private DaoSession getDaoSession() {
        return VascularDatabase.getInstance().getDaoSession();
    }

    public void deleteHiUserInfo(HiUserInfo bean) {
        LogUtils.i(TAG, " deleteHiUserInfo bean " + bean);
        // A null bean is logged and ignored rather than passed to the DAO.
        if (bean == null) {
            return;
        }
        getDao().delete(bean);
    }

    public List<HiUserInfo> queryAll() {
        String studyId = UserInfoManager.getInstance().getHealthCode();
        // An empty or null health code returns null, not an empty list, so callers must check for
        // null.
        if (TextUtils.isEmpty(studyId)) {
            LogUtils.e(TAG, " quereyAll userStudyId == null ");
            return null;
        }
        QueryBuilder<HiUserInfo> qb = getDao().queryBuilder();
        qb.where(HiUserInfoDao.Properties.Id.eq(studyId));
        return qb.build().list();
    }

    public void save(HiUserInfo bean) {
        LogUtils.i(TAG, " save bean " + bean);
        if (bean == null) {
            return;
        }
        // insertOrReplace overwrites any row with the same key. When storage is short nothing is
        // written and only a toast appears; the caller gets no signal.
        if (SdcardMemoryUtil.isMemoryEnough()) {
            getDao().insertOrReplace(bean);
        } else {
            ToastUtils.toastShort(getString());
        }
    }
}
