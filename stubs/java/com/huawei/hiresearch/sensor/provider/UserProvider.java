// Stand-in for the HiResearch sensor SDK's user provider: the profile comes from the stand-in cloud's data file.
package com.huawei.hiresearch.sensor.provider;

import com.huawei.hiresearch.cloud.LocalCloud;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.model.response.SensorResponse;

import io.reactivex.Observable;

public class UserProvider {
    private final LocalCloud cloud;

    public UserProvider(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public Observable<SensorResponse<UserProfileInfo>> queryProfileUserInfo() {
        return Observable.fromCallable(() -> {
            UserProfileInfo profile = cloud.getProfile();
            return profile != null ? new SensorResponse<>(0, "ok", profile)
                    : new SensorResponse<>(404, "no user profile", null);
        });
    }
}
