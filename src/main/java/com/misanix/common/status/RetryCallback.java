/*
 * Callback run when the user taps the error view to load again.
 */
package com.misanix.common.status;

public interface RetryCallback {
    void onRetry();
}
