// Stand-in for WearEngine's com.huawei.wearengine.p2p.PingCallback.
package com.huawei.wearengine.p2p;

public interface PingCallback {
    void onPingResult(int errorCode);
}
