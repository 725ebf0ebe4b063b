/*
 * Wraps the JSON array userLatestInformedConsentsRet as a list of InformedConsent. The list stays
 * null until Gson or the setter fills it, and an absent key leaves it null.
 */
package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * service ret
 */
public class InformedConsentsRet {

  @SerializedName(value = "userLatestInformedConsentsRet")
  List<InformedConsent> informedConsentList = null;

  public List<InformedConsent> getInformedConsentList() {
    return informedConsentList;
  }

  public void setInformedConsentList(List<InformedConsent> informedConsentList) {
    this.informedConsentList = informedConsentList;
  }
}
