/*
 * Completion hook for saving a list to Parse. It keeps the local records that were sent and
 * reports them, with the listener and any save error, to BaseParseSyncTools.onUploadComplete.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.List;

public final class SaveListCallback implements SaveCallback {
    public final BaseParseSyncTools tools;
    public final QueryListener listener;
    public final List dataList;

    public SaveListCallback(BaseParseSyncTools tools, QueryListener listener, List dataList) {
        this.tools = tools;
        this.listener = listener;
        this.dataList = dataList;
    }

    @Override
    public final void done(ParseException parseException) {
        tools.onUploadComplete(listener, dataList, parseException);
    }
}
