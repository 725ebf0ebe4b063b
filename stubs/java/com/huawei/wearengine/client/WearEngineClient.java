// Stand-in for WearEngine's com.huawei.wearengine.client.WearEngineClient: the service link to the simulated watch.
package com.huawei.wearengine.client;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WatchSimulator;

public class WearEngineClient {
    private final ServiceConnectionListener listener;

    public WearEngineClient(ServiceConnectionListener listener) {
        this.listener = listener;
    }

    public Task<Integer> getClientApiLevel() {
        return Tasks.fromResult(WatchSimulator.get().clientApiLevel());
    }

    public Task<Integer> getServiceApiLevel() {
        return Tasks.fromResult(WatchSimulator.get().serviceApiLevel());
    }

    /**
     * Unlike the real client, which reports the connection only after binding its service, this
     * stub calls onServiceConnect at once, before returning.
     */
    public Task<Void> registerServiceConnectionListener() {
        if (listener != null) {
            listener.onServiceConnect();
        }
        return Tasks.fromResult(null);
    }

    public Task<Void> unregisterServiceConnectionListener() {
        return Tasks.fromResult(null);
    }

    public Task<Void> releaseConnection() {
        if (listener != null) {
            listener.onServiceDisconnect();
        }
        return Tasks.fromResult(null);
    }
}
