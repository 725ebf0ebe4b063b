/*
 * Callbacks driven by WearActiveMeasure: timeout, device ready, wear-status error, and mapped
 * numeric errors.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface WearMeasureView extends LoadingView {

    void onTimeout();

    void onDeviceReady();

    void onWearStatusError();

    void onError(int errorCode);
}
