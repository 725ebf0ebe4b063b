package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.List;

/**
 * Forwards a Parse save completion to handleUploadResult with the stored list. Following Parse's
 * SaveCallback, e is null when the save succeeded.
 */
public final class ParseSaveCallback implements SaveCallback {
    public ParseSaveCallback(ParseSyncTools syncTools, QueryListener callback, List list) {
        this.syncTools = syncTools;
        this.callback = callback;
        this.list = list;
    }

    @Override public final void done(ParseException e) {
        syncTools.handleUploadResult(callback, list, e);
    }

    public final ParseSyncTools syncTools;
    public final QueryListener callback;
    public final List list;
}
