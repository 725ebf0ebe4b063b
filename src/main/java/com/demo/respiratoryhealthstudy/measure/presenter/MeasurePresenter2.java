/*
 * Declares the steps of an active measurement for subclasses to implement, with results going to a
 * ResultView through BasePresenter. handleResult passes a detection result straight to the
 * subclass's runAlgorithm, and release clears the disposables that BasePresenter holds.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

import respiratory.algorithm.model.bean.DetectionResult;

/**
 * 主动测量功能规范：采集、同步手表数据，再运行算法，结果交给ResultView
 */
public abstract class MeasurePresenter2 extends BasePresenter<ResultView> {

    public abstract void startCollect();

    public abstract void startSync();

    public abstract void requestSync();

    public abstract void startTimer();

    public abstract void onCollectState(int state);

    public abstract void runAlgorithm(DetectionResult result);

    public abstract void onResume();

    public abstract void onDestroy();

    /**
     * 处理带咳嗽音结果的测量数据：交给算法计算
     */
    public void handleResult(DetectionResult result) {
        runAlgorithm(result);
    }

    /**
     * 释放资源：停止计时
     */
    public void release() {
        clearDisposables();
    }
}
