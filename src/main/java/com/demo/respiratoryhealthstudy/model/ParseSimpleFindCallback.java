package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

/**
 * Forwards a Parse find result to ParseSyncTools.onSimpleFindDone with the stored listener. done
 * expects a List result and a ParseException or null error.
 */
public final class ParseSimpleFindCallback implements FindCallback {
    public ParseSimpleFindCallback(ParseSyncTools syncTools, QueryListener callback) {
        this.syncTools = syncTools;
        this.callback = callback;
    }

    public final void handleResult(List results, ParseException e) {
        syncTools.onSimpleFindDone(callback, results, e);
    }

    @Override public final void done(Object results, Throwable e) {
        handleResult((List)results, (ParseException)e);
    }

    public final ParseSyncTools syncTools;
    public final QueryListener callback;
}
