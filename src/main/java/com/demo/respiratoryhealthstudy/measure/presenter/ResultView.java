/*
 * Callbacks that drive the results screen on top of LoadingView. They include plain action
 * notices, callbacks that hand over a detection or arithmetic result, and a generic onEvent taking
 * an int and any object.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.base.LoadingView;

import respiratory.algorithm.model.bean.ArithmeticResult;
import respiratory.algorithm.model.bean.DetectionResult;

/**
 * 结果页面
 */
public interface ResultView extends LoadingView {

    void onDataUploaded();

    void onSubmit();

    void onRetry();

    void onRefresh();

    void onReportReady(DetectionResult result);

    void onDetail(ArithmeticResult result);

    void onSave();

    void onShare();

    void onBack();

    void onWarning(DetectionResult result);

    void onPartialResult(DetectionResult result);

    void onEvent(int event, Object args);

    void onDismiss();

    void showWaiting();

    void onReMeasureSuccess();
}
