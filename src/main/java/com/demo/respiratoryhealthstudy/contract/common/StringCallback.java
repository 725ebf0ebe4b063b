/*
 * Single-method callback that passes one submitted string to its implementer.
 */
package com.demo.respiratoryhealthstudy.contract.common;

public interface StringCallback {
    void onTextSubmitted(String input);
}
