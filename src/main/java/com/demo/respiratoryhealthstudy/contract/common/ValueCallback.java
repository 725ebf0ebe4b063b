/*
 * Generic single-method callback that delivers one value of type T to its implementer.
 */
package com.demo.respiratoryhealthstudy.contract.common;

public interface ValueCallback<T> {
    void onValue(T result);
}
