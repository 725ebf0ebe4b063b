/*
 * Builds TLV-encoded messages and pushes them to the paired watch through the shared
 * HiWearKitManager, which reports the outcome later to a listener that only logs it. Neither
 * method retries or returns a result to the caller.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.tlv.core.TlvEncoder;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

public class WearEngineUtils {
    private static final String TAG = "WearEngineUtils";

    public static void sendAppVersionToDevice() {
        byte[] bytes = HiWearParams.getTlvSendData(-102, TlvEncoder.encodeInt(2));
        HiWearKitManager.getInstance().pingTOsend(bytes, new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.i(TAG, "app版本号下发完成");
            }

            @Override
            public void onSendMsgError(int i) {
                LogUtils.i(TAG, "app版本号下发失败:" + i);

            }
        });
    }

    public static void sendUserInfoToWatch() {
        // Without a stored user profile nothing is sent, since the gender field is read from it.
        if (UserInfoManager.getInstance().getUserInfo() == null) {
            LogUtils.e(TAG, "UserInfoBean=null");
            return;
        }
        String age = TlvEncoder.encodeIntToString(UserInfoManager.getInstance().getAge());  //年龄
        // Only gender 0 maps to 1; every other value, including 1, is sent as 0.
        String gen = TlvEncoder.encodeIntToString(UserInfoManager.getInstance().getUserInfo().getGender() == 0 ? 1 : 0);    //手表端的性别编码与手机端相反
        LogUtils.e(TAG, "age=" + age + ";gender=" + gen);
        // Age and gender go into one message, in that order.
        byte[] bytes = HiWearParams.getTlvSendData(-114, age, gen);
        HiWearKitManager.getInstance().pingTOsend(bytes, new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.i(TAG, "用户信息下发完成");
            }

            @Override
            public void onSendMsgError(int i) {
                LogUtils.i(TAG, "用户信息下发失败:" + i);

            }
        });
    }
}
