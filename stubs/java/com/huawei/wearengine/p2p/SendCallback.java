// Stand-in for WearEngine's com.huawei.wearengine.p2p.SendCallback.
package com.huawei.wearengine.p2p;

public interface SendCallback {
    void onSendResult(int resultCode);

    void onSendProgress(long progress);
}
