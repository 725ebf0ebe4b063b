/*
 * Callbacks RangeQueryPresenterImpl calls with results for a start and end time; replies to
 * queries issued before dropPendingResults never reach them.
 */
package com.demo.respiratoryhealthstudy.contract2;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;

import java.util.List;

/**
 * 1. 时间范围查询页面相关的视图接口类
 *
 * 提供了时间范围查询相关界面操作接口
 *
 * 包含显示成功数据和错误信息的方法
 * */
public interface RangeQueryView extends LoadingView {
    /**
     * Has no matching error method, so a failed initiative query leaves the view without any
     * callback.
     */
    void showInitiativeByTime(InitiativeTestResult initiativeResult);


    void showAlgorithmByTime(AlgorithmResult algorithmResult);
    void showAlgorithmError(String errorMsg);

    void showRespRateByTime(List<RespRateResult> respRateResult);
    void showRespRateError(String errorMsg);
}
