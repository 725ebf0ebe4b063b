/*
 * Runs four independent lookups for the latest-measurement screen and forwards each reply to the
 * matching success or error method of LatestResultView. The latest algorithm result, today's
 * algorithm result and the latest initiative result come from database calls that take no time
 * arguments, so the database classes choose the record. Today's respiratory rate is requested with
 * a start-of-day time computed here from the device clock. No ordering or shared state links the
 * four methods, and each touches the view only in its callback.
 */
package com.demo.respiratoryhealthstudy.mvp.presenter;

import com.demo.respiratoryhealthstudy.contract2.LatestResultPresenter;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.utils.TimeUtils;

public class LatestResultPresenterImpl extends LatestResultPresenter {
    public void queryLatestAlgorithm() {
        // The callback is raw, so onSuccess receives Object and the cast assumes asyncGetLastData
        // delivers an AlgorithmResult.
        AlgorithmResultDB.getInstance().asyncGetLastData(new IDataCallback() {
            @Override
            public void onSuccess(Object o) {
                view.showLatestAlgorithm((AlgorithmResult) o);
            }

            @Override
            public void onFailure(Throwable t) {
                view.showLatestAlgorithmError(t.getMessage());
            }
        });
    }

    public void queryTodayAlgorithm() {
        AlgorithmResultDB.getInstance().queryToDayData(new IDataCallback<AlgorithmResult>(){
            @Override
            public void onSuccess(AlgorithmResult result) {
                view.showTodayAlgorithm(result);
            }
            @Override
            public void onFailure(Throwable t) {
                view.showTodayAlgorithmError(t.getMessage());
            }
        });
    }

    public void queryLatestInitiative() {
        InitiativeTestResultDB.getInstance().queryDataByTime(new IDataCallback<InitiativeTestResult>() {
            @Override
            public void onSuccess(InitiativeTestResult result) {
                view.showLatestInitiative(result);
            }
            @Override
            public void onFailure(Throwable t) {
                view.showLatestInitiativeError(t.getMessage());
            }
        });
    }

    public void queryTodayRespRate() {
        // The start of the day is taken once, when the call is made, so a reply that arrives after
        // midnight still belongs to the day the query was made.
        long startMillis = TimeUtils.getDailyStartTime(System.currentTimeMillis());
        RespRateResultDB.getInstance().queryOneDay(startMillis, new IDataCallback<RespRateResult>(){
            @Override
            public void onSuccess(RespRateResult respiratoryRateResult) {
                view.showTodayRespRate(respiratoryRateResult);
            }
            @Override
            public void onFailure(Throwable t) {
                view.showTodayRespRateError(t.getMessage());
            }
        });
    }
}
