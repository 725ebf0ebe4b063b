/*
 * Adapts a raw Parse FindCallback so a find result reaches ParseSyncTools$4.onSyncFindDone,
 * together with the listener and list fixed at construction.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

public final class ParseSyncFindCallback implements FindCallback {
    public ParseSyncFindCallback(ParseSyncTools$4 syncTools, QueryListener callback, List list) {
        this.syncTools = syncTools;
        this.callback = callback;
        this.list = list;
    }

    public final void handleResult(List results, ParseException e) {
        syncTools.onSyncFindDone(callback, list, results, e);
    }

    /**
     * The casts throw ClassCastException for a non-List result or a non-ParseException error; a
     * null error passes unchanged.
     */
    @Override public final void done(Object results, Throwable e) {
        handleResult((List)results, (ParseException)e);
    }

    public final ParseSyncTools$4 syncTools;
    public final QueryListener callback;
    public final List list;
}
