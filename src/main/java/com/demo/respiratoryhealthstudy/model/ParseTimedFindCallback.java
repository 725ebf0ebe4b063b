package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.ble.QueryCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Forwards a Parse find result to handleRespRatePage. It passes a QueryCallback rather than a
 * QueryListener, and the list and timestamp fixed at construction. done expects a List result and
 * a ParseException or null error.
 */
public final class ParseTimedFindCallback implements FindCallback<ParseObject> {
    public ParseTimedFindCallback(ParseSyncTools syncTools, QueryCallback callback, List list, long timestamp) {
        this.syncTools = syncTools;
        this.callback = callback;
        this.list = list;
        this.timestamp = timestamp;
    }

    public final void handleResult(List results, ParseException e) {
        syncTools.handleRespRatePage(callback, list, timestamp, results, e);
    }

    @Override public final void done(List results, ParseException e) {
        handleResult(results, e);
    }

    public final ParseSyncTools syncTools;
    public final QueryCallback callback;
    public final List list;
    public final long timestamp;
}
