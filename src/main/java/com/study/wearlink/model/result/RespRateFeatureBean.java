/*
 * Holds a respiration rate feature array with its count, start time and source text. Gson fills it
 * by field name inside AlgFeatureBean. setRespRateFeatureArr can also parse a bracketed,
 * comma-separated string itself, and cloneResp gives a copy that owns its list.
 */
package com.study.wearlink.model.result;

import java.util.ArrayList;
import java.util.List;

public class RespRateFeatureBean {
    //特征
    private List<Float> respRateFeatureArr;
    //特征个数
    private int featureCnt;
    //起始时间
    private long startTimeStamp;
    //特征数组字符串
    private String respRateFeatureArrStr;

    /**
     * Gson uses this no-argument constructor when it builds instances from JSON.
     */
    public RespRateFeatureBean() {
    }

    //拷贝
    public RespRateFeatureBean cloneResp() {
        // The copy gets its own copy of this list and the same respRateFeatureArrStr.
        RespRateFeatureBean bean = new RespRateFeatureBean();
        bean.setFeatureCnt(this.getFeatureCnt());
        // A null list becomes an empty list in the copy, so the copy's getter never returns null.
        bean.respRateFeatureArr = this.respRateFeatureArr == null ? new ArrayList<>() : new ArrayList<>(this.respRateFeatureArr);
        bean.setRespRateFeatureArrStr(this.getRespRateFeatureArrStr());
        bean.setStartTimeStamp(this.getStartTimeStamp());
        return bean;
    }

    public int getFeatureCnt() {
        return featureCnt;
    }

    public List<Float> getRespRateFeatureArr() {
        return respRateFeatureArr;
    }

    public String getRespRateFeatureArrStr() {
        return respRateFeatureArrStr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setFeatureCnt(int featureCnt) {
        this.featureCnt = featureCnt;
    }

    /**
     * Strips every [, ] and double quote, splits on commas and appends each piece as a Float: the
     * input ["1.5","2"] adds 1.5 and 2.0 after any existing values. Null or empty input only makes
     * sure the list exists. A piece that is not a number, including the one empty piece left by
     * [], makes parseFloat throw NumberFormatException. featureCnt and the string field stay
     * unchanged.
     */
    public void setRespRateFeatureArr(String featureArrStr) {
        if (this.respRateFeatureArr == null) {
            this.respRateFeatureArr = new ArrayList();
        }

        if (featureArrStr != null && featureArrStr.length() != 0) {
            String cleaned = featureArrStr.replaceAll("\\[", "");
            String withoutBrackets = cleaned.replaceAll("]", "");
            cleaned = withoutBrackets.replaceAll("\"", "");
            String[] parts = cleaned.split(",");
            int count = parts.length;

            for (int i = 0; i < count; i++) {
                String part = parts[i];
                this.respRateFeatureArr.add(Float.parseFloat(part));
            }
        }
    }

    public void setRespRateFeatureArrStr(String respRateFeatureArrStr) {
        this.respRateFeatureArrStr = respRateFeatureArrStr;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    @Override
    public String toString() {
        return "RespRateFeatureBean{featureCnt=" + this.featureCnt + ", startTimeStamp=" + this.startTimeStamp + ", respRateFeatureArr=" + this.respRateFeatureArr + '}';
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show in this bean.
     */
    public RespRateFeatureBean(int featureCnt, long startTimeStamp, List<Float> respRateFeatureArr) {
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.respRateFeatureArr = respRateFeatureArr;
    }
}
