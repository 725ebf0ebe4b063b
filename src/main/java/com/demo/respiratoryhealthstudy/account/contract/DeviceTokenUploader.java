/*
 * Contract for sending a device push token to a remote service.
 */
package com.demo.respiratoryhealthstudy.account.contract;

public interface DeviceTokenUploader {
    void uploadToken(String token);
}
