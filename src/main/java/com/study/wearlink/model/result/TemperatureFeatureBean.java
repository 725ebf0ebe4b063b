/*
 * Holds a run of temperature feature values with a count and a start timestamp. The values are
 * filled either through the list constructor or by parsing a bracketed, comma separated string.
 * The parsing setter appends to the list and leaves the text field alone, so the text and the list
 * are set independently. clone gives a copy whose list is separate from the original's.
 */
package com.study.wearlink.model.result;

import java.util.ArrayList;
import java.util.List;

public class TemperatureFeatureBean {

    private int featureCnt;
    private long startTimeStamp;
    private List<Float> temperatureFeatureArr;
    private String temperatureFeatureArrStr;

    public TemperatureFeatureBean(){

    }

    public int getFeatureCnt() {
        return featureCnt;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public List<Float> getTemperatureFeatureArr() {
        return temperatureFeatureArr;
    }

    public String getTemperatureFeatureArrStr() {
        return temperatureFeatureArrStr;
    }

    public void setFeatureCnt(int featureCnt) {
        this.featureCnt = featureCnt;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    /**
     * Strips every '[', ']' and '"' and splits on commas, so ["36.5","36.7"] adds 36.5 and 36.7.
     * Values are appended to any list already present, so two calls accumulate. Null or empty
     * input only makes sure the list exists. Text such as "[]" strips to an empty string, which
     * Float.parseFloat rejects with NumberFormatException.
     */
    public void setTemperatureFeatureArr(String temper) {
        if(temperatureFeatureArr == null){
            temperatureFeatureArr = new ArrayList<>();
        }
        if (temper == null || temper.length() == 0) {
            return ;
        }
        temper = temper.replaceAll("\\[", "")
                .replaceAll("]", "")
                .replaceAll("\"", "");
        String[] list = temper.split(",");
        for (String l : list) {
            Float value = Float.parseFloat(l);
            temperatureFeatureArr.add(value);
        }
    }

    public void setTemperatureFeatureArrStr(String temperatureFeatureArrStr) {
        this.temperatureFeatureArrStr = temperatureFeatureArrStr;
    }

    @Override
    public String toString() {
        return "TemperatureFeatureBean{" +
                "featureCnt=" + featureCnt +
                ", startTimeStamp=" + startTimeStamp +
                ", temperatureFeatureArr=" + temperatureFeatureArr +
                '}';
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through this object.
     */
    public TemperatureFeatureBean(int featureCnt, long startTimeStamp, List<Float> temperatureFeatureArr){
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.temperatureFeatureArr = temperatureFeatureArr;
    }

    @Override
    public TemperatureFeatureBean clone(){
        TemperatureFeatureBean temperatureFeatureBean = new TemperatureFeatureBean();
        temperatureFeatureBean.setFeatureCnt(this.getFeatureCnt());
        // A fresh ArrayList keeps the copy's list independent of this one, and a null list becomes
        // an empty one.
        temperatureFeatureBean.temperatureFeatureArr = this.temperatureFeatureArr == null ? new ArrayList<>() : new ArrayList<>(this.temperatureFeatureArr);
        temperatureFeatureBean.setTemperatureFeatureArrStr(this.getTemperatureFeatureArrStr());
        temperatureFeatureBean.setStartTimeStamp(this.getStartTimeStamp());
        return temperatureFeatureBean;
    }

}
