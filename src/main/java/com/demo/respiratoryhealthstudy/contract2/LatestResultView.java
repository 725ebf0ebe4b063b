/*
 * Callbacks LatestResultPresenterImpl calls for the latest-measurement screen. Each of its four
 * queries reports through one success method and one error method, and the error methods receive
 * Throwable.getMessage(), which can be null.
 */
package com.demo.respiratoryhealthstudy.contract2;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;

/**
 * 1.最新测量页面相关的视图接口类
 *
 * 提供了最新测量相关界面操作接口
 *
 * 包含显示成功数据和错误信息的方法
 * */
public interface LatestResultView extends LoadingView {
    void showLatestInitiativeError(String errorMsg); // 显示手动最新测量结果查询错误时调用
    void showLatestInitiative(InitiativeTestResult initiativeResult); // 显示手动最新测量结果

    /**
     * Fed by queryLatestAlgorithm, while showTodayAlgorithm below is fed by queryTodayAlgorithm.
     */
    void showLatestAlgorithm(AlgorithmResult algorithmResult);
    void showLatestAlgorithmError(String errorMsg);

    void showTodayAlgorithm(AlgorithmResult algorithmResult);
    void showTodayAlgorithmError(String errorMsg);

    void showTodayRespRate(RespRateResult respRateResult);
    void showTodayRespRateError(String errorMsg);
}
