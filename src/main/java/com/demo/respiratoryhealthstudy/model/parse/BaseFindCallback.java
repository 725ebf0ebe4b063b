/*
 * Carries the state of one paged download request across a Parse background find. That state is
 * the listener, the key and storage functions, the running list of fetched objects and the
 * timestamp this page started from. When Parse calls done, everything is passed to
 * BaseParseSyncTools.onDownloadBatch.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public final class BaseFindCallback implements FindCallback<ParseObject> {
    public final BaseParseSyncTools tools;
    public final QueryListener listener;
    public final Function dataKey;
    public final Consumer saveInDB;
    public final List all;
    public final Function filterDataKey;
    public final String timestampKeyName;
    public final long timestamp;

    public BaseFindCallback(BaseParseSyncTools tools, QueryListener listener, Function dataKey, Consumer saveInDB, List all, Function filterDataKey, String timestampKeyName, long timestamp) {
        this.tools = tools;
        this.listener = listener;
        this.dataKey = dataKey;
        this.saveInDB = saveInDB;
        this.all = all;
        this.filterDataKey = filterDataKey;
        this.timestampKeyName = timestampKeyName;
        this.timestamp = timestamp;
    }

    public final void onResult(List objects, ParseException e) {
        // Arguments keep the constructor's order, with the Parse result list and error appended
        // last.
        tools.onDownloadBatch(listener, dataKey, saveInDB, all, filterDataKey, timestampKeyName, timestamp, objects, e);
    }

    @Override
    public final void done(List objects, ParseException e) {
        onResult(objects, e);
    }
}
