/*
 * Carries an encrypted secret together with its initialization vector, both as strings, under the
 * JSON keys encryptedSecret and ivParameter. AssumedInfo and PackagingEncrypteInfo nest it. The
 * class neither encodes nor decrypts anything, so whoever produces the two strings sets their
 * format.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * encrypted info
 */
public class EncryptedSecertInfo {
  @SerializedName(value = "encryptedSecret")
  private String encryptedSecret;

  @SerializedName(value = "ivParameter")
  private String ivParameter;

  public EncryptedSecertInfo() {
  }

  public EncryptedSecertInfo(String encryptedSecret, String ivParameter) {
    this.encryptedSecret = encryptedSecret;
    this.ivParameter = ivParameter;
  }

  public String getEncryptedSecret() {
    return encryptedSecret;
  }

  public String getIvParameter() {
    return ivParameter;
  }

  public void setEncryptedSecret(String encryptedSecret) {
    this.encryptedSecret = encryptedSecret;
  }

  public void setIvParameter(String ivParameter) {
    this.ivParameter = ivParameter;
  }
}
