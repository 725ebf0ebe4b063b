/*
 * Callbacks DailySummaryPresenterImpl calls to hand daily summary data to the screen: three result
 * kinds, each with a success method and an error method that takes the failure message.
 */
package com.demo.respiratoryhealthstudy.contract2;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;

import java.util.List;

/**
 * 1. 每日汇总页面相关的视图接口类
 * <p>
 * 提供了每日汇总相关界面操作接口
 * <p>
 * 包含显示成功数据和错误信息的方法
 */
public interface DailySummaryView extends LoadingView {
    void showInitiativeShowResults(List<InitiativeTestResult> initiativeResults);

    void showInitiativeShowError(String errorMsg);

    void showAlgorithmShowResults(List<AlgorithmResult> algorithmResults);

    void showAlgorithmShowError(String errorMsg);

    /**
     * Takes one record, not a list, since loadRespRateOneDay asks for a single day.
     */
    void showRespRate(RespRateResult respRateResult);

    void showRespRateError(String errorMsg);
}
