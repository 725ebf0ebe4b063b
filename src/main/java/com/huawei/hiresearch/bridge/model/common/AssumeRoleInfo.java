/*
 * Holds a set of temporary storage credentials as a Gson-mapped bean: key id, key secret, security
 * token, endpoint and expiration. The @SerializedName values fix the JSON keys, so accessId and
 * accessKey are read and written as accessKeyId and accessKeySecret. Every field is a plain
 * String, and nothing here checks or parses them.
 */
package com.huawei.hiresearch.bridge.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * service ret
 */
public class AssumeRoleInfo {
  /**
   * The JSON key differs from the field name, so renaming the field keeps the wire format but
   * changing the annotation value breaks it.
   */
  @SerializedName(value = "accessKeyId")
  private String accessId = null;

  @SerializedName(value = "accessKeySecret")
  private String accessKey = null;

  @SerializedName(value = "endpoint")
  private String endpoint = null;

  @SerializedName(value = "securityToken")
  private String securityToken;

  @SerializedName(value = "expiration")
  private String expiration;

  public AssumeRoleInfo() {
  }

  public String getAccessId() {
    return accessId;
  }

  public String getAccessKey() {
    return accessKey;
  }

  public String getEndpoint() {
    return endpoint;
  }

  public String getExpiration() {
    return expiration;
  }

  public String getSecurityToken() {
    return securityToken;
  }

  public void setAccessId(String accessId) {
    this.accessId = accessId;
  }

  public void setAccessKey(String accessKey) {
    this.accessKey = accessKey;
  }

  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  public void setExpiration(String expiration) {
    this.expiration = expiration;
  }

  public void setSecurityToken(String securityToken) {
    this.securityToken = securityToken;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountInfo {\n");
    sb.append("    accessId: ").append(accessId).append("\n");
    sb.append("    accessKey: ").append(accessKey).append("\n");
    sb.append("    securityToken: ").append(securityToken).append("\n");
    sb.append("    endpoint: ").append(endpoint).append("\n");
    sb.append("    expiration: ").append(expiration).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * The arguments come in the order id, key, token, endpoint, expiration, which is not the
   * declaration order. All five are Strings, so swapping endpoint and expiration still compiles
   * and silently stores the wrong values.
   */
  public AssumeRoleInfo(String accessId, String accessKey, String securityToken, String endpoint, String expiration) {
    this.accessId = accessId;
    this.accessKey = accessKey;
    this.securityToken = securityToken;
    this.expiration = expiration;
    this.endpoint = endpoint;
  }
}
