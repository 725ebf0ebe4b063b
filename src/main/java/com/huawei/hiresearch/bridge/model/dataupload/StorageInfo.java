/*
 * Names where an uploaded object lives, by cloud type, bucket and object key, mapped to cloudType,
 * bucketName and objectKey in JSON.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * storage Info
 */
public class StorageInfo {
  /**
   * String values offered for cloudType. The constructor and setCloudType accept any string, so
   * nothing here limits the field to these two.
   */
  public static final String HW_YUN = "hwyun";
  public static final String L_YUN = "aliyun";

  @SerializedName(value = "cloudType")
  private String cloudType;

  @SerializedName(value = "objectKey")
  private String objectKey;

  @SerializedName(value = "bucketName")
  private String bucketName;

  public StorageInfo() {
  }

  /**
   * The argument order is type, key, bucket. All three are Strings, so a swap still compiles.
   */
  public StorageInfo(String cloudType, String objectKey, String bucketName) {
    this.cloudType = cloudType;
    this.objectKey = objectKey;
    this.bucketName = bucketName;
  }

  public String getBucketName() {
    return bucketName;
  }

  public String getCloudType() {
    return cloudType;
  }

  public String getObjectKey() {
    return objectKey;
  }

  public void setBucketName(String bucketName) {
    this.bucketName = bucketName;
  }

  public void setCloudType(String cloudType) {
    this.cloudType = cloudType;
  }

  public void setObjectKey(String objectKey) {
    this.objectKey = objectKey;
  }
}
