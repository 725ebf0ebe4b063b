/*
 * Wraps a list of upload entries under the JSON key uploadInfos. The list starts empty, so
 * getUploadInfos returns a list rather than null after the no-argument constructor.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * binary Data Upload assumed info
 */
public class BinaryDataUploadAssumedInfos {
  @SerializedName(value ="uploadInfos")
  private List<BinaryDataUploadAssumedInfo> uploadInfos = new ArrayList<>();

  public BinaryDataUploadAssumedInfos() {
  }

  public BinaryDataUploadAssumedInfos(List<BinaryDataUploadAssumedInfo> uploadInfos) {
    // A null argument keeps the empty default list, whereas setUploadInfos stores null as given.
    if (uploadInfos != null) {
      this.uploadInfos = uploadInfos;
    }
  }

  public List<BinaryDataUploadAssumedInfo> getUploadInfos() {
    return uploadInfos;
  }

  public void setUploadInfos(List<BinaryDataUploadAssumedInfo> uploadInfos) {
    this.uploadInfos = uploadInfos;
  }
}
