/*
 * Holds temporary credentials whose key secret arrives as an EncryptedSecertInfo, cipher text plus
 * IV, rather than as plain text. The key id, token, endpoint and expiry sit alongside it.
 * DataUploadAssumedInfo uses this as its credential half and pairs it with a StorageInfo that
 * names where to write.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * assumed credentials with encrypted secret
 */
public class AssumedInfo {

  @SerializedName(value = "endpoint")
  private String endpoint;

  @SerializedName(value = "accessKeyId")
  private String accessKeyId;

  /**
   * A nested object whose two strings belong together, and null when the JSON lacks this key.
   */
  @SerializedName(value = "encryptedKeySecret")
  private EncryptedSecertInfo encryptedKeySecret;

  @SerializedName(value = "securityToken")
  private String securityToken;

  /**
   * Kept as raw text, with no parsing here and no comparison against the clock.
   */
  @SerializedName(value = "expires")
  private String expires;

  public AssumedInfo() {
  }

  public AssumedInfo(String endpoint, String accessKeyId, EncryptedSecertInfo encryptedKeySecret,
      String securityToken, String expires) {
    this.endpoint = endpoint;
    this.accessKeyId = accessKeyId;
    this.encryptedKeySecret = encryptedKeySecret;
    this.securityToken = securityToken;
    this.expires = expires;
  }

  public String getAccessKeyId() {
    return accessKeyId;
  }

  public EncryptedSecertInfo getEncryptedKeySecret() {
    return encryptedKeySecret;
  }

  public String getEndpoint() {
    return endpoint;
  }

  public String getExpires() {
    return expires;
  }

  public String getSecurityToken() {
    return securityToken;
  }

  public void setAccessKeyId(String accessKeyId) {
    this.accessKeyId = accessKeyId;
  }

  public void setEncryptedKeySecret(EncryptedSecertInfo encryptedKeySecret) {
    this.encryptedKeySecret = encryptedKeySecret;
  }

  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  public void setExpires(String expires) {
    this.expires = expires;
  }

  public void setSecurityToken(String securityToken) {
    this.securityToken = securityToken;
  }
}
