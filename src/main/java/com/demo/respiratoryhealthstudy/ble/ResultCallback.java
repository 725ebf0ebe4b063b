/*
 * Delivers an integer status code together with a typed result in a single call.
 */
package com.demo.respiratoryhealthstudy.ble;

public interface ResultCallback<T> {
    void onResult(int code,T results);
}
