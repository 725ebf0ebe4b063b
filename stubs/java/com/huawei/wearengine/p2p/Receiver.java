// Stand-in for WearEngine's com.huawei.wearengine.p2p.Receiver.
package com.huawei.wearengine.p2p;

public interface Receiver {
    void onReceiveMessage(Message message);
}
