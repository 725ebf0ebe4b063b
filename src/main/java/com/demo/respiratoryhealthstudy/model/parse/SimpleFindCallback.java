/*
 * Bridges a Parse background find to BaseParseSyncTools.onSimpleDownloadBatch for downloads that
 * deliver raw ParseObjects to a SimpleCallback. Unlike BaseFindCallback it carries no key or save
 * functions, only the running list, the timestamp column name and the query's starting timestamp.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class SimpleFindCallback implements FindCallback<ParseObject> {
    public final BaseParseSyncTools tools;
    public final BaseParseSyncTools.SimpleCallback callback;
    public final List all;
    public final String timestampKeyName;
    public final long timestamp;

    public SimpleFindCallback(BaseParseSyncTools tools, BaseParseSyncTools.SimpleCallback callback, List all, String timestampKeyName, long timestamp) {
        this.tools = tools;
        this.callback = callback;
        this.all = all;
        this.timestampKeyName = timestampKeyName;
        this.timestamp = timestamp;
    }

    public final void onResult(List objects, ParseException e) {
        tools.onSimpleDownloadBatch(callback, all, timestampKeyName, timestamp, objects, e);
    }

    @Override
    public final void done(List objects, ParseException e) {
        onResult(objects, e);
    }
}
