/*
 * Bridges a finished greenDAO async operation to an IDataCallback: success passes the operation's
 * result to onSuccess, and failure passes its throwable to onFailure and logs the stack trace.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import android.util.Log;

import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

public class DataAsyncOperationListener implements AsyncOperationListener {
    private static final String TAG = "DataAsyncOperationListener";
    /**
     * May be null; it is set once in the constructor.
     */
    private IDataCallback mIDataCallback;

    public DataAsyncOperationListener(IDataCallback iDataCallback) {
        this.mIDataCallback = iDataCallback;
    }

    @Override
    public void onAsyncOperationCompleted(AsyncOperation operation) {
        LogUtils.d(TAG, "数据库异步操作完成->onAsyncOperationCompleted:" + operation.isCompletedSucessfully());
        // With no callback, the outcome is only logged.
        if (null != mIDataCallback) {
            if (operation.isCompletedSucessfully()) {
                mIDataCallback.onSuccess(operation.getResult());
                LogUtils.d(TAG, "数据库异步操作成功");
            } else {
                mIDataCallback.onFailure(operation.getThrowable());
                LogUtils.w(TAG, "数据库异步操作失败，" + Log.getStackTraceString(operation.getThrowable()));
            }
        }
    }
}
