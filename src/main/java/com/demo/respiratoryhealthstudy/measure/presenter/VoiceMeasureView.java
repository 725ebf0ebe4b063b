/*
 * Callbacks for a staged voice measurement screen: stage changes, finish, countdown seconds,
 * status and error codes, an ActiveResultBean, cancel completion and waiting.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.study.wearlink.model.result.ActiveResultBean;

public interface VoiceMeasureView extends LoadingView {

    void onNextStage();

    void onFinish();

    void onStatus(int code);

    void onCountdown(int second);

    void onErrorCode(int errorCode);

    void onResult(ActiveResultBean resultBean);


    void onCancelFinished(boolean fromUser);

    void showError(int code, boolean success);

    void onWaiting();
}
