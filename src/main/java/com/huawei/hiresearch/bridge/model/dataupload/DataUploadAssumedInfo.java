/*
 * Pairs where one upload goes (a StorageInfo with cloud type, bucket and object key) with the
 * credentials to write it (an AssumedInfo). They map to the JSON keys storageInfo and assumedInfo.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * storage info and assumed info for a data upload
 */
public class DataUploadAssumedInfo {

  @SerializedName(value = "storageInfo")
  private StorageInfo storageInfo;

  @SerializedName(value = "assumedInfo")
  private AssumedInfo assumedInfo;

  public DataUploadAssumedInfo() {
  }

  public AssumedInfo getAssumedInfo() {
    return assumedInfo;
  }

  public StorageInfo getStorageInfo() {
    return storageInfo;
  }

  public void setAssumedInfo(AssumedInfo assumedInfo) {
    this.assumedInfo = assumedInfo;
  }

  public void setStorageInfo(StorageInfo storageInfo) {
    this.storageInfo = storageInfo;
  }

  /**
   * Stores both parts as given, and either may be null, just as both are null after the
   * no-argument constructor.
   */
  public DataUploadAssumedInfo(StorageInfo storageInfo, AssumedInfo assumedInfo) {
    this.storageInfo = storageInfo;
    this.assumedInfo = assumedInfo;
  }

}
