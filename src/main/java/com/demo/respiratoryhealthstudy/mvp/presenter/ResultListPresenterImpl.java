/*
 * Fetches lists of initiative test results and algorithm results between a start and end time and
 * passes each list, or the failure message, to the matching ResultListView method. The two loads
 * are independent and carry no guard against stale replies, and the time bounds go to the database
 * unchanged.
 */
package com.demo.respiratoryhealthstudy.mvp.presenter;

import com.demo.respiratoryhealthstudy.contract2.ResultListPresenter;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

public class ResultListPresenterImpl extends ResultListPresenter {

    public void loadInitiativeResults(long startTime, long endTime) {
        InitiativeTestResultDB.getInstance().queryListByTime(startTime, endTime, new IDataCallback<List<InitiativeTestResult>>() {

            @Override
            public void onSuccess(List<InitiativeTestResult> list) {

                view.showInitiativeResults(list);

            }

            @Override
            public void onFailure(Throwable t) {

                // Passes Throwable.getMessage(), which is null for an exception created without a
                // message.
                view.showInitiativeError(t.getMessage());

            }
        });
    }

    public void loadAlgorithmResults(long startTime, long endTime) {
        AlgorithmResultDB.getInstance().queryListByTime(startTime, endTime, new IDataCallback<List<AlgorithmResult>>() {

            @Override
            public void onSuccess(List<AlgorithmResult> list) {

                // The list is handed over without copying or filtering.
                view.showAlgorithmResults(list);

            }

            @Override
            public void onFailure(Throwable t) {

                view.showAlgorithmError(t.getMessage());

            }
        });
    }


}
