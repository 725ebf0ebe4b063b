/*
 * Opens the measurement screen for a selected wearable. startMeasure asks WatchHelper whether the
 * device is a smart watch and takes one of two paths. Each path builds a MeasureData from the
 * device name and the HiWearConfig software version, boxes it into the intent and starts the
 * target activity with FLAG_ACTIVITY_NEW_TASK. Both paths send the user to MeasureGuideActivity
 * while StateHelper.isFirstMeasure() is true.
 */
package com.demo.respiratoryhealthstudy.measure.error;

import android.app.Activity;
import android.content.Intent;

import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.measure.activity.BreatheDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.activity.CollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.activity.MeasureGuideActivity;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitSyncManager;

/**
 * 采集界面跳转工具类，负责不同类型测量界面跳转
 *
 **/
public abstract class MeasureNavigator {

    /**
     * 启动进入手表测量
     *
     * @param context 上下文
     * @param watch   手表
     */
    public static void startSmartWatchMeasure(Activity context, Watch watch) {
        String name = watch.getDevice().getName();
        String version = HiWearConfig.softWareVersion;
        MeasureData measureData = new MeasureData(true, name, version);
        Intent intent;
        intent = new Intent(context, StateHelper.isFirstMeasure() ? MeasureGuideActivity.class : CollectGangedActivity.class);
        MeasureData.boxing(intent, measureData);
        // Stores 2 under the restart_type extra, which is also the value
        // RestartTypes.getRestartType returns when the extra is absent.
        RestartTypes.putRestartType(intent, 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // Context调用，增加该Flag达到启动功能
        context.startActivity(intent);  // 步骤1：发送Intent对象过去
        // ->>步骤2：根据Intent找到要跳转的Activity
        // ->>步骤3：该Activity被启动
    }

    /**
     * 启动进入手环、智能表带
     *
     * @param context 上下文
     * @param watch   手环/表带
     */
    public static void startBandMeasure(Activity context, HomeFragment homeFragment, Watch watch) {
        // If the home screen is still refreshing, its file sync is cancelled and its refresh state
        // is reset before the measurement starts.
        if (HomeFragment.refreshing) {
            // 中断文件缓存
            HiWearKitSyncManager.getInstance().cancelSyncFiles(true);
            homeFragment.resetRefresh();
        }
        String deviceName = watch.getDevice().getName();
        MeasureData measureData = new MeasureData(false, deviceName, HiWearConfig.softWareVersion);
        // The start time is recorded on the band path; the watch path does not set it here.
        measureData.setStartMeasureTime(System.currentTimeMillis());
        Intent intent = new Intent(context, StateHelper.isFirstMeasure() ? MeasureGuideActivity.class : BreatheDetectionActivity.class);
        MeasureData.boxing(intent, measureData);
        // The target activity was already chosen from the earlier first-measure state, so this
        // call only affects later launches.
        if (StateHelper.isFirstMeasure()) {
            StateHelper.setFirstMeasureState();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startMeasure(Activity context, HomeFragment homeFragment, Watch watch) {
        // 手表测量
        if (WatchHelper.getInstance().isSmartWatch(watch)) {
            MeasureNavigator.startSmartWatchMeasure(context, watch);
        } else {
            // 手环/表带
            MeasureNavigator.startBandMeasure(context, homeFragment, watch);
        }
    }
}
