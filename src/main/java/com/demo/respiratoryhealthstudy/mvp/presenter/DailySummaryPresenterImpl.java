/*
 * Loads the three data sets of the daily summary screen from the AlgorithmResultDB,
 * RespRateResultDB and InitiativeTestResultDB singletons and routes each reply to the matching
 * success or error method of the attached DailySummaryView. The three loads are independent and
 * can be called in any order; each passes its time arguments straight to the database call and
 * touches the view only from its callback. The view field comes from BasePresenter and is
 * dereferenced inside the callbacks, so it has to be set by the time a reply comes back.
 */
package com.demo.respiratoryhealthstudy.mvp.presenter;

import com.demo.respiratoryhealthstudy.contract2.DailySummaryPresenter;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

public class DailySummaryPresenterImpl extends DailySummaryPresenter {

    public void loadAlgorithmShowByTime(long startTime, long endTime) {
        AlgorithmResultDB.getInstance().queryListShowByTime(startTime, endTime, new IDataCallback<List<AlgorithmResult>>() {
            @Override
            public void onSuccess(List<AlgorithmResult> list) {
                view.showAlgorithmShowResults(list);
            }

            @Override
            public void onFailure(Throwable t) {
                // t.getMessage() is null for exceptions built without a message, so the view may
                // receive null.
                view.showAlgorithmShowError(t.getMessage());
            }
        });
    }

    /**
     * Only a start time is passed; the single RespRateResult reply, null included, goes to the
     * view unchanged.
     */
    public void loadRespRateOneDay(long startTime) {
        RespRateResultDB.getInstance().queryOneDay(startTime, new IDataCallback<RespRateResult>() {
            @Override
            public void onSuccess(RespRateResult respiratoryRateResult) {
                view.showRespRate(respiratoryRateResult);
            }

            @Override
            public void onFailure(Throwable t) {
                view.showRespRateError(t.getMessage());
            }
        });
    }

    public void loadInitiativeShowByTime(long startTime, long endTime) {
        InitiativeTestResultDB.getInstance().queryListShowByTime(startTime, endTime, new IDataCallback<List<InitiativeTestResult>>() {
            @Override
            public void onSuccess(List<InitiativeTestResult> list) {
                view.showInitiativeShowResults(list);
            }

            @Override
            public void onFailure(Throwable t) {
                view.showInitiativeShowError(t.getMessage());
            }
        });
    }

}
