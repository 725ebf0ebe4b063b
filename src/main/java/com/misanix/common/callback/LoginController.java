/*
 * Contract for starting, cancelling and stopping a login flow, and for registering listeners told
 * of its outcome.
 */
package com.misanix.common.callback;

public interface LoginController {
    void start();

    void addListener(LoginListener listener);

    void cancel();

    void stop();

    void removeListener(LoginListener listener);
}
