/*
 * Callbacks reporting a login outcome: success, an error with its cause, or cancellation.
 */
package com.misanix.common.callback;

public interface LoginListener {
    void onLoginSuccess();

    void onLoginError(Throwable e);

    void onLoginCancel();
}
