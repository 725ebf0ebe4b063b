package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Parse save callback that hands the save result back to the synchronization helper.
 */
public final class SyncSaveCallback implements SaveCallback {
    /** Parse synchronization helper. */
    public final ParseSyncTools syncTools;
    /** Query listener passed on with the Parse result. */
    public final QueryListener listener;

    /**
     * Creates the callback.
     *
     * @param syncTools Parse synchronization helper.
     * @param listener  query listener.
     */
    public SyncSaveCallback(ParseSyncTools syncTools, QueryListener listener) {
        // The same listener is handed back unchanged when the save completes.
        this.syncTools = syncTools;
        this.listener = listener;
    }

    /**
     * Forwards Parse save completion to the synchronization helper.
     *
     * @param e Parse exception, or null on success.
     */
    @Override
    public final void done(ParseException e) {
        // Success and failure both go to the helper, so this class keeps no state of its own. The
        // exception is null when the save succeeded.
        syncTools.handleSaveResult(listener, e);
    }
}
