/*
 * Holds one stored test result with risk levels, temperature and rate readings, app and device
 * details, four fusion floats, a feature string and two upload flags. InitiativeTestResultDao maps
 * each field to a column of INITIATIVE_TEST_RESULT. It builds instances either through the full
 * constructor or by filling a no-arg instance through the setters. The class is Serializable, so
 * instances can be passed around as serialized objects. buildDataId derives an identifier from the
 * current user's health code held by UserInfoManager, not from this object's own fields.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;

import java.io.Serializable;

public class InitiativeTestResult implements Serializable {
    /**
     * Identifier of the record; the DAO declares its column UNIQUE, so two stored rows cannot
     * share the same non-null value.
     */
    private String dataUniqueId;
    private long timestamp;
    private String healthCode;
    /**
     * Stored independently of showRespRiskLevel; nothing in this class derives one level from the
     * other.
     */
    private int respRiskLevel;
    private int showRespRiskLevel;
    private int adviceNumber;
    private float temperature;
    private float respRate;
    private String appVersion;
    private String deviceName;
    private String deviceVersion;
    /**
     * Persisted as 1 or 0 in a NOT NULL integer column.
     */
    private boolean isSmartWatches;
    private float fusionInfectProb;
    private float fusionURTIProb;
    private float fusionPenuProb;
    private float fusionDecisionThreshold;
    /**
     * May be null after the full constructor, but never null after setRespFeature, which turns
     * null into an empty string.
     */
    private String respFeature;
    /**
     * Both upload flags default to false with the no-arg constructor and are persisted as 1 or 0.
     */
    private boolean uploadToParse;
    private boolean uploadToHiResearch;

    /**
     * Fixed at 1 so serialized instances keep matching this class; changing it makes previously
     * serialized instances fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Leaves strings null, numbers 0 and flags false; the DAO's in-place readEntity fills such an
     * instance through the setters.
     */
    public InitiativeTestResult() {
    }

    /**
     * Parameter order matches column offsets 0 to 18 as read by
     * InitiativeTestResultDao.readEntity, which passes values by position, so reordering
     * parameters silently swaps fields of the same type.
     */
    public InitiativeTestResult(String dataUniqueId, long timestamp, String healthCode, int respRiskLevel, int showRespRiskLevel, int adviceNumber, float temperature, float respRate, String appVersion, String deviceName, String deviceVersion, boolean isSmartWatches, float fusionInfectProb, float fusionURTIProb, float fusionPenuProb, float fusionDecisionThreshold, String respFeature, boolean uploadToParse, boolean uploadToHiResearch) {
        this.dataUniqueId = dataUniqueId;
        this.timestamp = timestamp;
        this.healthCode = healthCode;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.temperature = temperature;
        this.respRate = respRate;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.isSmartWatches = isSmartWatches;
        this.fusionInfectProb = fusionInfectProb;
        this.fusionURTIProb = fusionURTIProb;
        this.fusionPenuProb = fusionPenuProb;
        this.fusionDecisionThreshold = fusionDecisionThreshold;
        this.respFeature = respFeature;
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * The result uses only the health code from the UserInfoManager singleton and the given time,
     * not this object's healthCode or timestamp, and it does not assign dataUniqueId. For example,
     * code "abc" and measureTime 1700 give "abc_1700". A null code gives "null_1700".
     */
    public String buildDataId(long measureTime) {
        return String.format("%s_%d", UserInfoManager.getInstance().getHealthCode(), measureTime);
    }


    public int getAdviceNumber() {
        return this.adviceNumber;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getDataUniqueId() {
        return this.dataUniqueId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceVersion() {
        return this.deviceVersion;
    }

    public float getFusionDecisionThreshold() {
        return this.fusionDecisionThreshold;
    }

    public float getFusionInfectProb() {
        return this.fusionInfectProb;
    }

    public float getFusionPenuProb() {
        return this.fusionPenuProb;
    }

    public float getFusionURTIProb() {
        return this.fusionURTIProb;
    }

    public String getHealthCode() {
        return this.healthCode;
    }

    public boolean getIsSmartWatches() {
        return this.isSmartWatches;
    }

    public String getRespFeature() {
        return this.respFeature;
    }

    public float getRespRate() {
        return this.respRate;
    }

    public int getRespRiskLevel() {
        return this.respRiskLevel;
    }

    public int getShowRespRiskLevel() {
        return this.showRespRiskLevel;
    }

    public float getTemperature() {
        return this.temperature;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean getUploadToHiResearch() {
        return this.uploadToHiResearch;
    }

    public boolean getUploadToParse() {
        return this.uploadToParse;
    }


    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setFusionDecisionThreshold(float fusionDecisionThreshold) {
        this.fusionDecisionThreshold = fusionDecisionThreshold;
    }

    public void setFusionInfectProb(float fusionInfectProb) {
        this.fusionInfectProb = fusionInfectProb;
    }

    public void setFusionPenuProb(float fusionPenuProb) {
        this.fusionPenuProb = fusionPenuProb;
    }

    public void setFusionURTIProb(float fusionURTIProb) {
        this.fusionURTIProb = fusionURTIProb;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public void setIsSmartWatches(boolean isSmartWatches) {
        this.isSmartWatches = isSmartWatches;
    }

    public void setRespFeature(String respFeature) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either input is
        // stored as "".
        if (TextUtils.isEmpty(respFeature)) {
            respFeature = "";
        }
        this.respFeature = respFeature;
    }

    public void setRespRate(float respRate) {
        this.respRate = respRate;
    }

    public void setRespRiskLevel(int respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }

    public void setUploadToParse(boolean uploadToParse) {
        this.uploadToParse = uploadToParse;
    }

    @Override
    public String toString() {
        // Lists all 19 fields, with string values in single quotes; a null string prints as null
        // without quotes.
        return "InitiativeTestResult{" +
                "dataUniqueId='" + dataUniqueId + '\'' +
                ", timestamp=" + timestamp +
                ", healthCode='" + healthCode + '\'' +
                ", respRiskLevel=" + respRiskLevel +
                ", showRespRiskLevel=" + showRespRiskLevel +
                ", adviceNumber=" + adviceNumber +
                ", temperature=" + temperature +
                ", respRate=" + respRate +
                ", appVersion='" + appVersion + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", isSmartWatches=" + isSmartWatches +
                ", fusionInfectProb=" + fusionInfectProb +
                ", fusionURTIProb=" + fusionURTIProb +
                ", fusionPenuProb=" + fusionPenuProb +
                ", fusionDecisionThreshold=" + fusionDecisionThreshold +
                ", respFeature='" + respFeature + '\'' +
                ", uploadToParse=" + uploadToParse +
                ", uploadToHiResearch=" + uploadToHiResearch +
                '}';
    }

}
