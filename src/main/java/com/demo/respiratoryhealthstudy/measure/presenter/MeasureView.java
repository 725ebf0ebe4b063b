/*
 * Callbacks a MeasurePresenter sends to its screen: timeout, cancel completion, finish and numeric
 * error codes.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.base.LoadingView;

/**
 * 与MeasurePresenter配合使用的View
 */
public interface MeasureView extends LoadingView {

    void onCollectTimeout();

    void onCancelFinished(boolean fromUser);

    void onMeasureFinished();

    void onMeasureError(int code);
}
