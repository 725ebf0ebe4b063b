/*
 * Holds an RRI feature array with its count, start time and source text. Gson builds it by field
 * name inside AlgFeatureBean, setRriFeatureArr parses a bracketed comma list, and clone returns a
 * copy with its own list.
 */
package com.study.wearlink.model.result;

import java.util.ArrayList;
import java.util.List;

public class RriFeatureBean {
    //特征
    private List<Float> rriFeatureArr;
    //特征个数
    private int featureCnt;
    //起始时间
    private long startTimeStamp;
    //特征数组字符串
    private String rriFeatureArrStr;

    /**
     * Gson calls this no-argument constructor when it creates instances from JSON.
     */
    public RriFeatureBean() {
    }

    public int getFeatureCnt() {
        return featureCnt;
    }

    public List<Float> getRriFeatureArr() {
        return rriFeatureArr;
    }

    public String getRriFeatureArrStr() {
        return rriFeatureArrStr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setFeatureCnt(int featureCnt) {
        this.featureCnt = featureCnt;
    }

    /**
     * Removes brackets and double quotes, splits on commas and appends each piece: [0.8, 1.2] adds
     * 0.8 and 1.2, because parseFloat ignores the space before 1.2. Calling it again appends more
     * values. Null or empty input only creates the list. A non-numeric or empty piece throws
     * NumberFormatException. featureCnt is not updated.
     */
    public void setRriFeatureArr(String featureArrStr) {
        if (this.rriFeatureArr == null) {
            this.rriFeatureArr = new ArrayList();
        }

        if (featureArrStr != null && featureArrStr.length() != 0) {
            String cleaned = featureArrStr.replaceAll("\\[", "");
            String withoutBrackets = cleaned.replaceAll("]", "");
            cleaned = withoutBrackets.replaceAll("\"", "");
            String[] parts = cleaned.split(",");
            int count = parts.length;

            for (int i = 0; i < count; i++) {
                String part = parts[i];
                this.rriFeatureArr.add(Float.parseFloat(part));
            }
        }
    }

    public void setRriFeatureArrStr(String rriFeatureArrStr) {
        this.rriFeatureArrStr = rriFeatureArrStr;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    @Override
    public String toString() {
        // Omits rriFeatureArrStr, printing only the count, the start time and the list.
        return "RriFeatureBean{featureCnt=" + this.featureCnt + ", startTimeStamp=" + this.startTimeStamp + ", rriFeatureArr=" + this.rriFeatureArr + '}';
    }

    /**
     * Stores the given list reference directly rather than copying it.
     */
    public RriFeatureBean(int featureCnt, long startTimeStamp, List<Float> rriFeatureArr) {
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.rriFeatureArr = rriFeatureArr;
    }

    /**
     * Overrides Object.clone without calling super.clone, so no Cloneable is needed, and a null
     * list comes back as an empty one.
     */
    @Override
    public RriFeatureBean clone() {
        // Copies the list, so the copy's list is independent, and copies the string field.
        RriFeatureBean bean = new RriFeatureBean();
        bean.setFeatureCnt(this.getFeatureCnt());
        bean.rriFeatureArr = this.rriFeatureArr == null ? new ArrayList<>() : new ArrayList<>(this.rriFeatureArr);
        bean.setRriFeatureArrStr(this.getRriFeatureArrStr());
        bean.setStartTimeStamp(this.getStartTimeStamp());
        return bean;
    }
}
