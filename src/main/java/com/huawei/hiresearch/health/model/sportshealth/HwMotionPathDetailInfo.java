/*
 * Data holder for one motion-path record: start and end times, a time-zone string, a numeric sport
 * type, totals for distance, time and calories, and a map keyed by Double. fastjson and Gson both
 * bind each field through the same string constant, so editing a constant changes the JSON key for
 * both libraries at once. No field is computed or checked, and values pass through the setters
 * unchanged.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class HwMotionPathDetailInfo {
    private static final String STARTTIME = "startTime";
    private static final String ENDTIME = "endTime";
    private static final String TIMEZONE = "timeZone";
    private static final String SPORTTYPE = "sportType";
    private static final String TOTALDISTANCE = "totalDistance";
    private static final String TOTALTIME = "totalTime";
    private static final String TOTALCALORIES = "totalCalories";
    private static final String PARTIMEMAP = "partTimeMap";

    @JSONField(name = STARTTIME)
    @SerializedName(STARTTIME)
    private long startTime;
    @JSONField(name = ENDTIME)
    @SerializedName(ENDTIME)
    private long endTime;
    @JSONField(name = TIMEZONE)
    @SerializedName(TIMEZONE)
    private String timeZone;
    /**
     * Kept as a raw int; this class neither checks nor names the allowed values.
     */
    @JSONField(name = SPORTTYPE)
    @SerializedName(SPORTTYPE)
    private int sportType;
    @JSONField(name = TOTALDISTANCE)
    @SerializedName(TOTALDISTANCE)
    private int totalDistance;
    /**
     * totalTime is a long while totalDistance and totalCalories are int, so only the time total
     * can go beyond the int range.
     */
    @JSONField(name = TOTALTIME)
    @SerializedName(TOTALTIME)
    private long totalTime;
    @JSONField(name = TOTALCALORIES)
    @SerializedName(TOTALCALORIES)
    private int totalCalories;
    /**
     * Keys and values are both Double, and JSON object keys are text, so keys must parse as
     * numbers when read back. The map stays null unless it is set or present in the input.
     */
    @JSONField(name = PARTIMEMAP)
    @SerializedName(PARTIMEMAP)
    private Map<Double, Double> partTimeMap;

    public long getEndTime() {
        return endTime;
    }

    public Map<Double, Double> getPartTimeMap() {
        return partTimeMap;
    }

    public int getSportType() {
        return sportType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getTotalCalories() {
        return totalCalories;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPartTimeMap(Map<Double, Double> partTimeMap) {
        this.partTimeMap = partTimeMap;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
