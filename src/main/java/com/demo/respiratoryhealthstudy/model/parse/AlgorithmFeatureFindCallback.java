/*
 * Adapter that receives a Parse find result and hands it to
 * AlgorithmFeatureSyncTools.handleQueryResult, along with the listener and the local history list
 * captured when the query was set up.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class AlgorithmFeatureFindCallback implements FindCallback<ParseObject> {
    public final AlgorithmFeatureSyncTools tools;
    public final QueryListener listener;
    public final List hisData;

    public AlgorithmFeatureFindCallback(AlgorithmFeatureSyncTools tools, QueryListener listener, List hisData) {
        this.tools = tools;
        this.listener = listener;
        this.hisData = hisData;
    }

    /**
     * done forwards here, so the query result and any error reach handleQueryResult unchanged.
     */
    public final void onResult(List list, ParseException e) {
        tools.handleQueryResult(listener, hisData, list, e);
    }

    @Override
    public final void done(List objects, ParseException e) {
        onResult(objects, e);
    }
}
