/*
 * Reports the outcome of one upload: the id it was stored under, plus a result code and message.
 * All three are strings mapped to realUploadId, uploadResultCode and uploadResultMessage.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * upload Info
 */
public class RealUploadedInfo {
  @SerializedName(value = "realUploadId")
  private String realUploadId;

  @SerializedName(value = "uploadResultCode")
  private String uploadResultCode;

  @SerializedName(value = "uploadResultMessage")
  private String uploadResultMessage;

  public RealUploadedInfo() {
  }

  /**
   * Sets only the id, so code and message stay null until a setter fills them.
   */
  public RealUploadedInfo(String realUploadId) {
    this.realUploadId = realUploadId;
  }

  /**
   * The full form. The code is a String, so callers compare it as text, not as a number.
   */
  public RealUploadedInfo(String realUploadId, String uploadResultCode, String uploadResultMessage) {
    this.realUploadId = realUploadId;
    this.uploadResultCode = uploadResultCode;
    this.uploadResultMessage = uploadResultMessage;
  }

  public String getRealUploadId() {
    return realUploadId;
  }

  public String getUploadResultCode() {
    return uploadResultCode;
  }

  public String getUploadResultMessage() {
    return uploadResultMessage;
  }

  public void setRealUploadId(String realUploadId) {
    this.realUploadId = realUploadId;
  }

  public void setUploadResultCode(String uploadResultCode) {
    this.uploadResultCode = uploadResultCode;
  }

  public void setUploadResultMessage(String uploadResultMessage) {
    this.uploadResultMessage = uploadResultMessage;
  }
}
