package com.huawei.hiresearch.health.model.sportshealth;

import b.a.a.n.b_2;
import b.c.b.x.c_2;

/**
 * A flat record of sleep values. Every key is the string value of its constant, and each field has
 * exactly one key.
 */
public class HwProfessionalSleepInfo {
    private static final String SLEEPLATENCY = "sleepLatency";
    private static final String WAKEUPCNT = "wakeupCnt";
    private static final String DREAMTIME = "dreamTime";
    private static final String AWAKETIME = "awakeTime";
    private static final String FALLASLEEPTIME = "fallAsleepTime";
    private static final String SNOREFREQ = "snoreFreq";
    private static final String WAKEUPTIME = "wakeupTime";
    /**
     * Only the string value reaches the annotations; the constant's own spelling has no effect on
     * the key.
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
     * All int and long fields default to 0, so a record missing a value reads the same as one
     * holding 0.
     */
    @b_2(name = SLEEPLATENCY)
    @c_2(SLEEPLATENCY)
    private int sleepLatency;
    @b_2(name = WAKEUPCNT)
    @c_2(WAKEUPCNT)
    private int wakeupCnt;
    @b_2(name = DREAMTIME)
    @c_2(DREAMTIME)
    private int dreamTime;
    @b_2(name = AWAKETIME)
    @c_2(AWAKETIME)
    private int awakeTime;
    /**
     * fallAsleepTime and wakeupTime are long while the other time fields are int, so arithmetic
     * mixing them widens to long.
     */
    @b_2(name = FALLASLEEPTIME)
    @c_2(FALLASLEEPTIME)
    private long fallAsleepTime;
    @b_2(name = SNOREFREQ)
    @c_2(SNOREFREQ)
    private int snoreFreq;
    @b_2(name = WAKEUPTIME)
    @c_2(WAKEUPTIME)
    private long wakeupTime;
    @b_2(name = LIGHTSLEPPTIME)
    @c_2(LIGHTSLEPPTIME)
    private int lightSleepTime;
    @b_2(name = DEEPSLEEPTIME)
    @c_2(DEEPSLEEPTIME)
    private int deepSleepTime;
    /**
     * goBedTime is int, unlike fallAsleepTime and wakeupTime; storing a long here needs an
     * explicit cast and keeps only the low 32 bits.
     */
    @b_2(name = GOBEDTIME)
    @c_2(GOBEDTIME)
    private int goBedTime;
    @b_2(name = SLEEPEFFICIENCY)
    @c_2(SLEEPEFFICIENCY)
    private int sleepEfficiency;
    @b_2(name = ALLSLEEPTIME)
    @c_2(ALLSLEEPTIME)
    private int allSleepTime;
    @b_2(name = DEEPSLEEPPART)
    @c_2(DEEPSLEEPPART)
    private int deepSleepPart;
    @b_2(name = SLEEPSCORE)
    @c_2(SLEEPSCORE)
    private int sleepScore;
    /**
     * validData is a plain int; nothing in this class checks it or makes other fields depend on
     * it.
     */
    @b_2(name = VALIDDATA)
    @c_2(VALIDDATA)
    private int validData;
    @b_2(name = DAYSLEEPTIME)
    @c_2(DAYSLEEPTIME)
    private int daySleepTime;
    /**
     * The only reference field here; it is null until set, unlike the numeric fields.
     */
    @b_2(name = SLEEPSUGGESTION)
    @c_2(SLEEPSUGGESTION)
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
