/*
 * Reports a query's outcome: failure, success without data, or an invalid session.
 */
package com.demo.respiratoryhealthstudy.ble;

public interface QueryListener {
    void onQueryFail();

    void onSuccess();

    void onSessionInValid();
}
