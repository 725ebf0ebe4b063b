package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * Used for details on a binary file upload. requires file size, contentSignature,contentType.
 */
public class UploadBinaryFileMetadata extends UploadFileMetadata {

  /**
   * Flag indicating whether the file is stored as plain data.
   */
  @SerializedName(value = "plainStorage")
  private boolean plainStorage;

  /**
   * plainStorage stays false, and the inherited fields keep their defaults: null strings and 0 for
   * contentLength.
   */
  public UploadBinaryFileMetadata() {
  }

  public UploadBinaryFileMetadata(String fileName, long contentLength, String contentSignature,
      String contentType, boolean plainStorage) {
    super(fileName, contentLength, contentSignature, contentType);
    this.plainStorage = plainStorage;
  }

  public boolean isPlainStorage() {
    return plainStorage;
  }

  public void setPlainStorage(boolean plainStorage) {
    this.plainStorage = plainStorage;
  }
}
