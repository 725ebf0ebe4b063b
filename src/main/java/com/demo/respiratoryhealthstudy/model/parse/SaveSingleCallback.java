/*
 * Completion hook for saving a single object to Parse; it passes only the listener and the save
 * error, null on success, to BaseParseSyncTools.onSaveComplete.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.ParseException;
import com.parse.SaveCallback;

public final class SaveSingleCallback implements SaveCallback {
    public final BaseParseSyncTools tools;
    public final QueryListener listener;

    public SaveSingleCallback(BaseParseSyncTools tools, QueryListener listener) {
        this.tools = tools;
        this.listener = listener;
    }

    @Override
    public final void done(ParseException parseException) {
        tools.onSaveComplete(listener, parseException);
    }
}
