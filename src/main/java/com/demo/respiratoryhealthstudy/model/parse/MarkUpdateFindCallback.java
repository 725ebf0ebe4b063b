/*
 * Holds the arguments of one MarkUpdateParseSyncTools download page while Parse runs the find in
 * the background, then passes them with the result to onFindResult. It also carries
 * localIsNewData, which decides whether a local record beats its server copy, and
 * markNeedUploadToParse, which is applied to a local record before it is saved.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

public final class MarkUpdateFindCallback implements FindCallback<ParseObject> {
    public final MarkUpdateParseSyncTools tools;
    public final QueryListener listener;
    public final Function dataKey;
    public final Consumer saveInDB;
    /**
     * Server objects gathered so far; onFindResult appends each non-empty page to this list and
     * passes it on to the next download call.
     */
    public final List all;
    public final BiFunction localIsNewData;
    public final Consumer markNeedUploadToParse;
    public final Function filterDataKey;
    public final String timestampKeyName;

    public MarkUpdateFindCallback(MarkUpdateParseSyncTools tools, QueryListener listener, Function dataKey, Consumer saveInDB, List all, BiFunction localIsNewData, Consumer markNeedUploadToParse, Function filterDataKey, String timestampKeyName) {
        this.tools = tools;
        this.listener = listener;
        this.dataKey = dataKey;
        this.saveInDB = saveInDB;
        this.all = all;
        this.localIsNewData = localIsNewData;
        this.markNeedUploadToParse = markNeedUploadToParse;
        this.filterDataKey = filterDataKey;
        this.timestampKeyName = timestampKeyName;
    }

    public final void onResult(List objects, ParseException e) {
        tools.onFindResult(listener, dataKey, saveInDB, all, localIsNewData, markNeedUploadToParse, filterDataKey, timestampKeyName, objects, e);
    }

    @Override
    public final void done(List objects, ParseException e) {
        onResult(objects, e);
    }
}
