/*
 * Adds a result-carrying success callback to QueryListener's failure, success and invalid-session
 * callbacks.
 */
package com.demo.respiratoryhealthstudy.ble;

public interface QueryCallback<T> extends QueryListener {
    void onSuccess(T results);
}
