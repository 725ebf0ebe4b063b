/*
 * Carries a list of InformedConsent under the JSON key userInformedConsentReq. The field starts
 * null, so Gson leaves the key out of a request serialized before setInformedConsentList is
 * called.
 */
package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * push list of informedContent
 */
public class UserInformedConsentReqList {

  @SerializedName(value = "userInformedConsentReq")
  List<InformedConsent> informedConsentList = null;

  public List<InformedConsent> getInformedConsentList() {
    return informedConsentList;
  }

  public void setInformedConsentList(List<InformedConsent> informedConsentList) {
    this.informedConsentList = informedConsentList;
  }
}
