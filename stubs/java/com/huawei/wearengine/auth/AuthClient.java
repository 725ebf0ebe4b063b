// Stand-in for WearEngine's com.huawei.wearengine.auth.AuthClient: permissions kept by the simulated watch.
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WatchSimulator;

public class AuthClient {
    public Task<Boolean[]> checkPermissions(Permission[] permissions) {
        Boolean[] result = new Boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            result[i] = WatchSimulator.get().isGranted(permissions[i]);
        }
        return Tasks.fromResult(result);
    }

    /** The user's answer comes from the samples' "grantPermissions". */
    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        if (WatchSimulator.get().grant(permissions)) {
            callback.onOk(permissions);
        } else {
            callback.onCancel();
        }
        return Tasks.fromResult(null);
    }
}
