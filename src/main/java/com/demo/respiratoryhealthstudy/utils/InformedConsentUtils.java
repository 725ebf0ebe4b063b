/*
 * Finds informed-consent entries by type and parses lists of them from JSON. The JSON comes either
 * from a given string or from the "LocalInformedConsents" value in SPUtil, read through a
 * TypeToken for List<InformedConsent>.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;

import java.lang.reflect.Type;
import java.util.List;

public class InformedConsentUtils {

    /**
     * Returns the first entry whose type matches, or null if none does; a null list throws
     * NullPointerException.
     */
    public static InformedConsent getInformedConsentByType(List<InformedConsent> consents,int type){
        for (InformedConsent consent : consents) {
            if (consent.getType() == type) {
                return consent;
            }
        }
        return null;
    }

    public static List<InformedConsent> getInformedConsents(String informedConsents) {
        Type listType = new TypeToken<List<InformedConsent>>() {
        }.getType();
        return new Gson().fromJson(informedConsents, listType);
    }


    /**
     * Type 0 fills slot 0 and any other type fills slot 1. Later entries overwrite earlier ones,
     * and a slot with no match stays null.
     */
    private static String[] getUrls(List<InformedConsent> consentList) {
        String[] url = new String[2];
        for (InformedConsent informedConsent:consentList){
            if (informedConsent.getType() == 0){
                url[0] = informedConsent.getUrl();
            }else {
                url[1] = informedConsent.getUrl();
            }
        }
        return url;
    }

    public static List<InformedConsent> getInformedConsents() {
        Type listType = new TypeToken<List<InformedConsent>>() {
        }.getType();
        // When nothing is stored, the empty default makes Gson return null instead of a list.
        String data = SPUtil.getData("LocalInformedConsents", "");
        return new Gson().fromJson(data, listType);
    }
}
