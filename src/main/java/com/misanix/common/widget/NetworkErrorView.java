/*
 * Shows a network-error layout held in a ViewStub, inflating it the first time show is called and
 * only toggling its visibility afterwards. The screen must set the stub before show, or show does
 * nothing; the retry listener may be set at any time, since the click handler reads it when
 * tapped.
 */
package com.misanix.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.misanix.common.status.RetryCallback;

/**
 * Inflates the screen's network-error stub on first show; a tap on it retries.
 */
public class NetworkErrorView implements ErrorView {

    private ViewStub viewStub;
    private View errorView;
    private RetryCallback retryListener;

    /**
     * The context is unused; each call returns a new view with no stub or listener.
     */
    public static NetworkErrorView with(Context context) {
        return new NetworkErrorView();
    }

    public void setViewStub(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public void setOnRetryListener(RetryCallback retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void show() {
        // A ViewStub can inflate only once, so the inflated view is kept and reused.
        if (errorView == null && viewStub != null) {
            errorView = viewStub.inflate();
            errorView.setOnClickListener(v -> {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            });
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
