/*
 * Holds an SpO2 feature array with its count, start time and source text. Gson fills it by field
 * name inside AlgFeatureBean, setSpo2FeatureArr parses a bracketed comma list itself, and clone
 * returns a copy that owns its list.
 */
package com.study.wearlink.model.result;

import java.util.ArrayList;
import java.util.List;

public class Spo2FeatureBean {
    //特征
    private List<Float> spo2FeatureArr;
    //特征个数
    private int featureCnt;
    //起始时间
    private long startTimeStamp;
    //特征数组字符串
    private String spo2FeatureArrStr;

    /**
     * Gson builds instances through this no-argument constructor when parsing JSON.
     */
    public Spo2FeatureBean() {

    }

    public int getFeatureCnt() {
        return featureCnt;
    }

    public List<Float> getSpo2FeatureArr() {
        return spo2FeatureArr;
    }

    public String getSpo2FeatureArrStr() {
        return spo2FeatureArrStr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setFeatureCnt(int featureCnt) {
        this.featureCnt = featureCnt;
    }

    /**
     * Drops [, ] and double quotes, splits on commas and appends each piece as a Float: [97,98.5]
     * adds 97.0 and 98.5 after any values already present. Null or empty input leaves only an
     * empty list. A piece that is not a number, such as the empty one from [], throws
     * NumberFormatException. featureCnt is not changed.
     */
    public void setSpo2FeatureArr(String featureArrStr) {
        if (this.spo2FeatureArr == null) {
            this.spo2FeatureArr = new ArrayList();
        }

        if (featureArrStr != null && featureArrStr.length() != 0) {
            String cleaned = featureArrStr.replaceAll("\\[", "");
            String withoutBrackets = cleaned.replaceAll("]", "");
            cleaned = withoutBrackets.replaceAll("\"", "");
            String[] parts = cleaned.split(",");
            int count = parts.length;

            for (int i = 0; i < count; i++) {
                String part = parts[i];
                this.spo2FeatureArr.add(Float.parseFloat(part));
            }
        }
    }

    public void setSpo2FeatureArrStr(String spo2FeatureArrStr) {
        this.spo2FeatureArrStr = spo2FeatureArrStr;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    @Override
    public String toString() {
        // Leaves spo2FeatureArrStr out of the printed text.
        return "Spo2FeatureBean{featureCnt=" + this.featureCnt + ", startTimeStamp=" + this.startTimeStamp + ", spo2FeatureArr=" + this.spo2FeatureArr + '}';
    }

    /**
     * Keeps the caller's list itself, so later changes to it are seen here.
     */
    public Spo2FeatureBean(int featureCnt, long startTimeStamp, List<Float> spo2FeatureArr) {
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.spo2FeatureArr = spo2FeatureArr;
    }

    /**
     * A null list comes back as an empty list, and no super.clone call is made, so the class needs
     * no Cloneable.
     */
    @Override
    public Spo2FeatureBean clone() {
        // The copy gets its own copy of this list and the same spo2FeatureArrStr.
        Spo2FeatureBean bean = new Spo2FeatureBean();
        bean.setFeatureCnt(this.getFeatureCnt());
        bean.spo2FeatureArr = this.spo2FeatureArr == null ? new ArrayList<>() : new ArrayList<>(this.spo2FeatureArr);
        bean.setSpo2FeatureArrStr(this.getSpo2FeatureArrStr());
        bean.setStartTimeStamp(this.getStartTimeStamp());
        return bean;
    }
}
