package com.demo.respiratoryhealthstudy.mvp.presenter;

import com.demo.respiratoryhealthstudy.contract2.RangeQueryPresenter;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

/**
 * The load methods exist only on this class, not on RangeQueryPresenter, so callers must hold this
 * type.
 */
public class RangeQueryPresenterImpl extends RangeQueryPresenter {
    public void loadAlgorithmResultByTime(long startTime, long endTime) {
        // A time range yields one AlgorithmResult here, not a list; which record is chosen is up
        // to queryOneDayByTime.
        AlgorithmResultDB.getInstance().queryOneDayByTime(startTime, endTime, new IDataCallback<AlgorithmResult>() {
            @Override
            public void onSuccess(AlgorithmResult algorithmResult) {
                view.showAlgorithmByTime(algorithmResult);
            }
            @Override
            public void onFailure(Throwable t) {
                view.showAlgorithmError(t.getMessage());
            }
        });
    }

    public void loadInitiativeResultByTime(long startTime, long endTime) {
        InitiativeTestResultDB.getInstance().queryDataByTime(startTime, endTime, new IDataCallback<InitiativeTestResult>() {
            @Override
            public void onSuccess(InitiativeTestResult initiativeTestResult) {
                view.showInitiativeByTime(initiativeTestResult);
            }
            @Override
            public void onFailure(Throwable t) {
                // 查询失败时不通知视图
            }
        });
    }

    public void loadRespRateByTime(long startTime, long endTime) {
        // Unlike the two queries above, respiratory rate for a range comes back as a list; bounds
        // pass through unchanged.
        RespRateResultDB.getInstance().queryDataByTime(startTime, endTime, new IDataCallback<List<RespRateResult>>() {
            @Override
            public void onSuccess(List<RespRateResult> respiratoryRateResult) {
                view.showRespRateByTime(respiratoryRateResult);
            }
            @Override
            public void onFailure(Throwable t) {
                // getMessage() may be null.
                view.showRespRateError(t.getMessage());
            }
        });
    }
}
