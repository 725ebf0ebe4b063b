/*
 * Ties an upload id to an encrypted secret for that upload, mapped to uploadId, encryptedSecert
 * and ivParameter in JSON.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * packgingEncryptInfo
 */
public class PackagingEncrypteInfo {
  @SerializedName(value = "uploadId")
  private String uploadId;

  /**
   * The JSON key is spelled encryptedSecert, so both ends of the exchange must use that exact
   * spelling.
   */
  @SerializedName(value = "encryptedSecert")
  private EncryptedSecertInfo encryptedSecert;

  /**
   * A second IV kept apart from the one inside encryptedSecert. The two are separate fields, and
   * nothing here keeps them equal.
   */
  @SerializedName(value = "ivParameter")
  private String ivParameter;

  public PackagingEncrypteInfo() {
  }

  public PackagingEncrypteInfo(String uploadId, EncryptedSecertInfo encryptedSecert, String ivParameter) {
    this.uploadId = uploadId;
    this.encryptedSecert = encryptedSecert;
    this.ivParameter = ivParameter;
  }

  public EncryptedSecertInfo getEncryptedSecert() {
    return encryptedSecert;
  }

  public String getIvParameter() {
    return ivParameter;
  }

  public String getUploadId() {
    return uploadId;
  }

  public void setEncryptedSecert(EncryptedSecertInfo encryptedSecert) {
    this.encryptedSecert = encryptedSecert;
  }

  public void setIvParameter(String ivParameter) {
    this.ivParameter = ivParameter;
  }

  public void setUploadId(String uploadId) {
    this.uploadId = uploadId;
  }
}
