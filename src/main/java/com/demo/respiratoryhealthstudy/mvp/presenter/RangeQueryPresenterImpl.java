/*
 * Loads algorithm, initiative and respiratory-rate results for a start and end time, forwards them
 * to RangeQueryView and drops replies that have gone stale. Each load copies the current
 * queryGeneration into its callback. dropPendingResults increments the counter, so a callback
 * whose copy no longer matches returns without touching the view. Calling dropPendingResults
 * before issuing a new set of loads therefore keeps an older, slower reply from overwriting newer
 * results.
 */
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

public class RangeQueryPresenterImpl extends RangeQueryPresenter {
    /**
     * Raised by dropPendingResults; a reply to a query sent before that does not reach the view.
     */
    private int queryGeneration;

    public void dropPendingResults() {
        queryGeneration++;
    }

    public void loadAlgorithmResultByTime(long startTime, long endTime) {
        // Example: loads are issued at generation 0, then dropPendingResults raises it to 1 and
        // new loads capture 1; the older reply finds 0 != 1 and is discarded.
        final int generation = queryGeneration;
        AlgorithmResultDB.getInstance().queryOneDayByTime(startTime, endTime, new IDataCallback<AlgorithmResult>() {
            @Override
            public void onSuccess(AlgorithmResult algorithmResult) {
                if (generation != queryGeneration) return;
                view.showAlgorithmByTime(algorithmResult);
            }
            @Override
            public void onFailure(Throwable t) {
                if (generation != queryGeneration) return;
                view.showAlgorithmError(t.getMessage());
            }
        });
    }

    public void loadInitiativeResultByTime(long startTime, long endTime) {
        final int generation = queryGeneration;
        InitiativeTestResultDB.getInstance().queryDataByTime(startTime, endTime, new IDataCallback<InitiativeTestResult>() {
            @Override
            public void onSuccess(InitiativeTestResult initiativeTestResult) {
                if (generation != queryGeneration) return;
                view.showInitiativeByTime(initiativeTestResult);
            }
            // RangeQueryView declares no error method for this query, so a failure produces no
            // view callback and needs no generation check.
            @Override
            public void onFailure(Throwable t) {
                // 查询失败时不通知视图
            }
        });
    }

    public void loadRespRateByTime(long startTime, long endTime) {
        final int generation = queryGeneration;
        // The reply is a list, unlike the single results the other two loads deliver.
        RespRateResultDB.getInstance().queryDataByTime(startTime, endTime, new IDataCallback<List<RespRateResult>>() {
            @Override
            public void onSuccess(List<RespRateResult> respiratoryRateResult) {
                if (generation != queryGeneration) return;
                view.showRespRateByTime(respiratoryRateResult);
            }
            @Override
            public void onFailure(Throwable t) {
                if (generation != queryGeneration) return;
                view.showRespRateError(t.getMessage());
            }
        });
    }
}
