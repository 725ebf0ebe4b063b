// Stand-in for the HiResearch update SDK's version-check hooks, called in order by UpdateManager.checkUpdate.
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;

public interface IUpdateVersionCheck {
    void onBeforeCheck();

    /**
     * versionInfo is null when the cloud has no version.
     */
    UpdateVersionCheckResult onCheck(VersionInfo versionInfo);

    void onProcessResult(UpdateVersionCheckResult updateVersionCheckResult);

    void onAfterCheck();
}
