/*
 * Smart-device variant of the ganged breathe-collect screen that lazily creates one
 * WearVoiceMeasure presenter and reuses it; listener setup, data loading, collect timeout and
 * measure errors do nothing here.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import com.demo.respiratoryhealthstudy.measure.active.WearVoiceMeasure;
import com.demo.respiratoryhealthstudy.measure.error.FileLogger;

public class SmartDeviceBreatheCollectGangedActivity extends BreatheCollectGangedActivity<WearVoiceMeasure> {
    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCollectTimeout() {

    }

    @Override
    protected WearVoiceMeasure createPresenter() {
        if (null == presenter){
            presenter = new WearVoiceMeasure();
        }
        return presenter;
    }

    @Override
    public void onMeasureError(int code) {

    }

    /**
     * Returns null, so this screen supplies no FileLogger.
     */
    @Override
    protected FileLogger createDataLogger() {
        return null;
    }

}
