package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Forwards a Parse find result to ParseSyncTools.handleHolderResult with the stored listener. done
 * expects a List result and a ParseException or null error.
 */
public final class ParseSimpleFindCallback implements FindCallback<ParseObject> {
    public ParseSimpleFindCallback(ParseSyncTools syncTools, QueryListener callback) {
        this.syncTools = syncTools;
        this.callback = callback;
    }

    public final void handleResult(List results, ParseException e) {
        syncTools.handleHolderResult(callback, results, e);
    }

    @Override public final void done(List results, ParseException e) {
        handleResult(results, e);
    }

    public final ParseSyncTools syncTools;
    public final QueryListener callback;
}
