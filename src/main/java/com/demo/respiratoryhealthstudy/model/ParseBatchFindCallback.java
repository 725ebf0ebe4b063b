/*
 * Adapts a raw Parse FindCallback so a batch find result reaches ParseSyncTools$3.onBatchFindDone,
 * together with the listener and the two lists fixed at construction.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

public final class ParseBatchFindCallback implements FindCallback {
    public ParseBatchFindCallback(ParseSyncTools$3 syncTools, QueryListener callback, List list, List list1) {
        this.syncTools = syncTools;
        this.callback = callback;
        this.list = list;
        this.list1 = list1;
    }

    public final void handleResult(List results, ParseException e) {
        syncTools.onBatchFindDone(callback, list, list1, results, e);
    }

    /**
     * done casts its arguments, so a result that is not a List or an error that is not a
     * ParseException throws ClassCastException; a null error passes the cast.
     */
    @Override public final void done(Object results, Throwable e) {
        handleResult((List)results, (ParseException)e);
    }

    public final ParseSyncTools$3 syncTools;
    public final QueryListener callback;
    public final List list;
    public final List list1;
}
