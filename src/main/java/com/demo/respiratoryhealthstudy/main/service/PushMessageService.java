/*
 * An HMS push service whose only active work is token handling. A new non-empty token is saved to
 * preferences, uploaded, and then passed on to PollingManager. Received messages, sent messages
 * and send errors are only logged.
 */
package com.demo.respiratoryhealthstudy.main.service;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.account.contract.DeviceTokenUploader;
import com.demo.respiratoryhealthstudy.account.presenter.DeviceTokenUploadPresenter;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;
import com.misanix.common.log.LogUtils;

/**
 * 华为推送消息监听服务
 *
 */
public class PushMessageService extends HmsMessageService {
    private final String TAG = "PushMessageService";

    private DeviceTokenUploader tokenUploader;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so it exists before any token callback arrives, because onNewToken calls
        // it.
        tokenUploader = new DeviceTokenUploadPresenter();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        LogUtils.i(TAG, "onMessageReceived is called");
        // A null message is logged as an error; the payload of a non-null message is not read.
        if (message == null) {
            LogUtils.e(TAG, "Received message entity is null!");
        }
    }


    /**
     * 发送上行消息成功
     */
    @Override
    public void onMessageSent(String s) {
        LogUtils.i(TAG, "onMessageSent called, Message id:" + s);
    }

    /**
     * 向服务器发送token
     */
    @Override
    public void onNewToken(String token) {
        LogUtils.i(TAG, "received refresh token");
        // Null and empty tokens are ignored. The token is stored under push_token before it is
        // uploaded and before PollingManager.saveToken runs.
        if (!TextUtils.isEmpty(token)) {
            SPUtil.putData("push_token", token);
            tokenUploader.uploadToken(token);
            LogUtils.i(TAG, "onNewToken save");
            PollingManager.getInstance().saveToken();
        }
    }

    @Override
    public void onSendError(String s, Exception e) {
        // The error code is read by casting the exception to SendException.
        int errorCode = ((SendException) e).getErrorCode();
        String message = e.getMessage();
        LogUtils.i(TAG, "onSendError called, message id:" + s + ", ErrCode:" + errorCode + ", description:" + message);
    }
}
