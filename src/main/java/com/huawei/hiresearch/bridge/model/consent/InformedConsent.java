/*
 * Describes one informed consent document by type, version and url, plus a machine id, and defines
 * its identity by type and version alone.
 */
package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * informed consent type, url and version
 */
public class InformedConsent {

  @SerializedName(value="type")
  private int type;

  @SerializedName(value="url")
  private String url;

  @SerializedName(value="version")
  private int version;

  /**
   * Read from and written as machineId in JSON, and null unless the JSON or setOsSN supplies it.
   */
  @SerializedName(value="machineId")
  private String osSN = null;


  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }

    if (o == null || InformedConsent.class != o.getClass()) {
      return false;
    }

    InformedConsent that = (InformedConsent)o;
    // Only version and type decide equality, so two consents with type 1 and version 2 are equal
    // even with different url or osSN. hashCode hashes the same two fields to keep the contract.
    return version == that.version && type==that.type;
  }

  public String getOsSN() {
    return osSN;
  }

  public int getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public int getVersion() {
    return version;
  }

  @Override
  public int hashCode() {
    return Objects.hash(version,type);
  }

  public void setOsSN(String osSN) {
    this.osSN = osSN;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setVersion(int version) {
    this.version = version;
  }
}
