/*
 * No-argument callback that checkAuth callers receive when the authorization check reports back.
 */
package com.demo.respiratoryhealthstudy.ble;

public interface AuthCallback2 {
    void onAuthResult();
}
