/*
 * Wraps NetworkErrorView for the StatusView contract. Its setters only forward to the inherited
 * ones, so setNetErrorStub must come before show for anything to appear, and create ignores its
 * context.
 */
package com.misanix.common.status;

import android.content.Context;
import android.view.ViewStub;

import com.misanix.common.widget.NetworkErrorView;

/**
 * The network-error view of list screens.
 */
public class StatusViewHelper extends NetworkErrorView implements StatusView {

    public static StatusViewHelper create(Context context) {
        return new StatusViewHelper();
    }

    public void setNetErrorStub(ViewStub viewStub) {
        setViewStub(viewStub);
    }

    public void setRetryCallback(RetryCallback callback) {
        setOnRetryListener(callback);
    }
}
