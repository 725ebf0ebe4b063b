/*
 * Gathers the metadata of binary files for one request under the JSON key attachments. Each entry
 * adds plainStorage to the name, length, signature and type it inherits from UploadFileMetadata.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * List of details on binary file uploads.
 */
public class UploadBinaryFileMetadatas {
  @SerializedName(value = "attachments")
  private List<UploadBinaryFileMetadata> attachments;

  public UploadBinaryFileMetadatas() {
    this.attachments = new ArrayList<>();
  }

  /**
   * Wraps one entry in a new list, so a null argument gives a list holding one null element.
   */
  public UploadBinaryFileMetadatas(UploadBinaryFileMetadata uploadBinaryFileMetadata) {
    this.attachments = new ArrayList<>();
    this.attachments.add(uploadBinaryFileMetadata);
  }

  /**
   * The list passed in becomes the field itself. Later changes by the caller show here, and a null
   * argument leaves attachments null.
   */
  public UploadBinaryFileMetadatas(List<UploadBinaryFileMetadata> attachments) {
    this.attachments = new ArrayList<>();
    this.attachments = attachments;
  }

  public List<UploadBinaryFileMetadata> getAttachments() {
    return attachments;
  }

  public void setAttachments(List<UploadBinaryFileMetadata> attachments) {
    this.attachments = attachments;
  }
}
