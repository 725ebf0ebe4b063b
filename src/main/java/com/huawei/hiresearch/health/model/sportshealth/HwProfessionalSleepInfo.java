/*
 * Flat data holder for a set of sleep measures: counts, durations, two long time values, a score,
 * a validity marker and a free-text suggestion. HwProfessionalSleepTotal wraps one instance under
 * the key professionalSleep, together with a date and a generation time. Every field is bound to
 * JSON by fastjson and Gson through the same constant. No value is derived or checked here, so
 * keeping fields such as the stage durations and allSleepTime consistent rests with whoever fills
 * them.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class HwProfessionalSleepInfo {
    private static final String SLEEPLATENCY = "sleepLatency";
    private static final String WAKEUPCNT = "wakeupCnt";
    private static final String DREAMTIME = "dreamTime";
    private static final String AWAKETIME = "awakeTime";
    private static final String FALLASLEEPTIME = "fallAsleepTime";
    private static final String SNOREFREQ = "snoreFreq";
    private static final String WAKEUPTIME = "wakeupTime";
    /**
     * The constant's name is spelled LIGHTSLEPPTIME, but its value matches the field name
     * lightSleepTime, and only the value reaches JSON.
     */
    private static final String LIGHTSLEPPTIME = "lightSleepTime";
    private static final String DEEPSLEEPTIME = "deepSleepTime";
    private static final String GOBEDTIME = "goBedTime";
    private static final String SLEEPEFFICIENCY = "sleepEfficiency";
    private static final String ALLSLEEPTIME = "allSleepTime";
    private static final String DEEPSLEEPPART = "deepSleepPart";
    private static final String SLEEPSCORE = "sleepScore";
    private static final String VALIDDATA = "validData";
    private static final String DAYSLEEPTIME = "daySleepTime";
    private static final String SLEEPSUGGESTION = "sleepSuggestion";

    /**
     * sleepLatency, like the other int measures, has no unit declared in code, so producers and
     * readers of the JSON must agree on one.
     */
    @JSONField(name = SLEEPLATENCY)
    @SerializedName(SLEEPLATENCY)
    private int sleepLatency;
    @JSONField(name = WAKEUPCNT)
    @SerializedName(WAKEUPCNT)
    private int wakeupCnt;
    @JSONField(name = DREAMTIME)
    @SerializedName(DREAMTIME)
    private int dreamTime;
    @JSONField(name = AWAKETIME)
    @SerializedName(AWAKETIME)
    private int awakeTime;
    /**
     * fallAsleepTime and wakeupTime are the only long fields here. goBedTime is an int, so a value
     * wider than the int range fits only in these two.
     */
    @JSONField(name = FALLASLEEPTIME)
    @SerializedName(FALLASLEEPTIME)
    private long fallAsleepTime;
    @JSONField(name = SNOREFREQ)
    @SerializedName(SNOREFREQ)
    private int snoreFreq;
    @JSONField(name = WAKEUPTIME)
    @SerializedName(WAKEUPTIME)
    private long wakeupTime;
    @JSONField(name = LIGHTSLEPPTIME)
    @SerializedName(LIGHTSLEPPTIME)
    private int lightSleepTime;
    @JSONField(name = DEEPSLEEPTIME)
    @SerializedName(DEEPSLEEPTIME)
    private int deepSleepTime;
    /**
     * Declared int, unlike fallAsleepTime and wakeupTime, so a JSON number beyond the int range
     * cannot be held here.
     */
    @JSONField(name = GOBEDTIME)
    @SerializedName(GOBEDTIME)
    private int goBedTime;
    @JSONField(name = SLEEPEFFICIENCY)
    @SerializedName(SLEEPEFFICIENCY)
    private int sleepEfficiency;
    /**
     * Holds the total exactly as given. It is not recomputed from the light, deep, dream or awake
     * durations, so changing one of those leaves it unchanged.
     */
    @JSONField(name = ALLSLEEPTIME)
    @SerializedName(ALLSLEEPTIME)
    private int allSleepTime;
    /**
     * No relation between this int and deepSleepTime is enforced in this class.
     */
    @JSONField(name = DEEPSLEEPPART)
    @SerializedName(DEEPSLEEPPART)
    private int deepSleepPart;
    /**
     * No bounds are applied, so any int the input carries is kept as the score.
     */
    @JSONField(name = SLEEPSCORE)
    @SerializedName(SLEEPSCORE)
    private int sleepScore;
    /**
     * An int rather than a boolean; this class gives no meaning to particular values, so readers
     * should not assume only 0 and 1.
     */
    @JSONField(name = VALIDDATA)
    @SerializedName(VALIDDATA)
    private int validData;
    @JSONField(name = DAYSLEEPTIME)
    @SerializedName(DAYSLEEPTIME)
    private int daySleepTime;
    /**
     * The only String field. It is null when absent from the input, while missing numeric fields
     * stay at 0.
     */
    @JSONField(name = SLEEPSUGGESTION)
    @SerializedName(SLEEPSUGGESTION)
    private String sleepSuggestion;

    public int getAllSleepTime() {
        return allSleepTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public int getDaySleepTime() {
        return daySleepTime;
    }

    public int getDeepSleepPart() {
        return deepSleepPart;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public int getDreamTime() {
        return dreamTime;
    }

    public long getFallAsleepTime() {
        return fallAsleepTime;
    }

    public int getGoBedTime() {
        return goBedTime;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }

    public int getSleepEfficiency() {
        return sleepEfficiency;
    }

    public int getSleepLatency() {
        return sleepLatency;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public String getSleepSuggestion() {
        return sleepSuggestion;
    }

    public int getSnoreFreq() {
        return snoreFreq;
    }

    public int getValidData() {
        return validData;
    }

    public int getWakeupCnt() {
        return wakeupCnt;
    }

    public long getWakeupTime() {
        return wakeupTime;
    }

    public void setAllSleepTime(int allSleepTime) {
        this.allSleepTime = allSleepTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public void setDaySleepTime(int daySleepTime) {
        this.daySleepTime = daySleepTime;
    }

    public void setDeepSleepPart(int deepSleepPart) {
        this.deepSleepPart = deepSleepPart;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public void setDreamTime(int dreamTime) {
        this.dreamTime = dreamTime;
    }

    public void setFallAsleepTime(long fallAsleepTime) {
        this.fallAsleepTime = fallAsleepTime;
    }

    public void setGoBedTime(int goBedTime) {
        this.goBedTime = goBedTime;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public void setSleepEfficiency(int sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public void setSleepLatency(int sleepLatency) {
        this.sleepLatency = sleepLatency;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setSleepSuggestion(String sleepSuggestion) {
        this.sleepSuggestion = sleepSuggestion;
    }

    public void setSnoreFreq(int snoreFreq) {
        this.snoreFreq = snoreFreq;
    }

    public void setValidData(int validData) {
        this.validData = validData;
    }

    public void setWakeupCnt(int wakeupCnt) {
        this.wakeupCnt = wakeupCnt;
    }

    public void setWakeupTime(long wakeupTime) {
        this.wakeupTime = wakeupTime;
    }
}
