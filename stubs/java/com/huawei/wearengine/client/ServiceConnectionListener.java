// Stand-in for WearEngine's com.huawei.wearengine.client.ServiceConnectionListener.
package com.huawei.wearengine.client;

public interface ServiceConnectionListener {
    void onServiceConnect();

    void onServiceDisconnect();
}
