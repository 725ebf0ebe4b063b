package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * Used for details on a file upload. requires file size, contentSignature,contentType.
 */
public class UploadFileMetadata {

  /**
   * The file name of the uploaded file.
   */
  @SerializedName(value = "fileName")
  private String fileName;

  /**
   * The size of the uploaded file.
   */
  @SerializedName(value = "contentLength")
  private long contentLength;

  /**
   * The content signature of the uploaded file.
   */
  @SerializedName(value = "contentSignature")
  private String contentSignature;

  /**
   * The content type of the uploaded file.
   */
  @SerializedName(value = "contentType")
  private String contentType;

  /**
   * Leaves fileName, contentSignature and contentType null and contentLength 0.
   */
  public UploadFileMetadata() {
  }

  /**
   * Nothing is checked: a negative contentLength or null strings are stored as given.
   */
  public UploadFileMetadata(String fileName, long contentLength, String contentSignature,
      String contentType) {
    this.fileName = fileName;
    this.contentLength = contentLength;
    this.contentSignature = contentSignature;
    this.contentType = contentType;
  }

  public long getContentLength() {
    return contentLength;
  }

  public String getContentSignature() {
    return contentSignature;
  }

  public String getContentType() {
    return contentType;
  }

  public String getFileName() {
    return fileName;
  }

  /**
   * A long holds sizes past 2 GiB, for example 3221225472 for a 3 GiB file, which an int could
   * not.
   */
  public void setContentLength(long contentLength) {
    this.contentLength = contentLength;
  }

  public void setContentSignature(String contentSignature) {
    this.contentSignature = contentSignature;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }
}
