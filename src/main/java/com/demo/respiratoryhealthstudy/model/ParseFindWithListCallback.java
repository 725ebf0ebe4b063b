package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Forwards a Parse find result to handleFeatureUpload. The list given at construction is passed
 * along unchanged. done expects a List result and a ParseException or null error.
 */
public final class ParseFindWithListCallback implements FindCallback<ParseObject> {
    public ParseFindWithListCallback(ParseSyncTools syncTools, QueryListener callback, List list) {
        this.syncTools = syncTools;
        this.callback = callback;
        this.list = list;
    }

    public final void handleResult(List results, ParseException e) {
        syncTools.handleFeatureUpload(callback, list, results, e);
    }

    @Override public final void done(List results, ParseException e) {
        handleResult(results, e);
    }

    public final ParseSyncTools syncTools;
    public final QueryListener callback;
    public final List list;
}
