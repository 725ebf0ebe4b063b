package com.demo.respiratoryhealthstudy.model.bean.db;

import java.io.Serializable;

/**
 * DTO bean for AlgorithmResult.
 */
public class AlgorithmResult implements Serializable {
    /**
     * SerialVersionUID
     */
    public static final long serialVersionUID = 2L;

    /**
     * Threshold used in prediction.
     */
    private float judgeThresh;

    /**
     * The start time stamp of data used in running algorithm.
     */
    private long startTimestamp;

    /**
     * The end time stamp of data used in running algorithm.
     */
    private long endTimestamp;

    /**
     * User ID of the record owner.
     */
    private String id;

    /**
     * Unique ID used as the identifier of the record.
     */
    private String dataUniqueId;

    /**
     * The version number of the android application.
     */
    private String appVersion;

    /**
     * Device name.
     */
    private String deviceName;

    /**
     * Device version.
     */
    private String deviceVersion;

    /**
     * Whether this data is uploaded to parse backend, if true, means uploaded. If false, means not uploaded yet.
     */
    private boolean uploadToParse;

    /**
     * Whether this data is uploaded to HiResearch, if true, means uploaded. If false, means not uploaded yet.
     */
    private boolean uploadToHiResearch;

    /**
     * Advice number.
     */
    private int adviceNumber;

    /**
     * Respiratory health risk level.
     */
    private int respRiskLevel;

    /**
     * Risk level shown to the user.
     */
    private int showRespRiskLevel;

    /**
     * Infection probability.
     */
    private float physicInfectProb;

    /**
     * URTI probability.
     */
    private float physicURTIProb;

    /**
     * Pneumonia probability.
     */
    private float physicPneuProb;

    /**
     * Parameters follow field declaration order. Many neighbours share a type (two longs, several
     * Strings, three ints, three trailing floats), so swapped arguments still compile.
     */
    public AlgorithmResult(float judgeThresh, long startTimestamp, long endTimestamp, String id, String dataUniqueId,
            String appVersion, String deviceName, String deviceVersion, boolean uploadToParse,
            boolean uploadToHiResearch, int adviceNumber, int respRiskLevel, int showRespRiskLevel,
            float physicInfectProb, float physicURTIProb, float physicPneuProb) {
        this.judgeThresh = judgeThresh;
        // The start and end timestamps are not checked against each other, so start may exceed
        // end.
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.id = id;
        this.dataUniqueId = dataUniqueId;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        // The two upload flags are tracked separately per backend, and neither setter changes the
        // other.
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;
        this.adviceNumber = adviceNumber;
        this.respRiskLevel = respRiskLevel;
        // The stored risk level and the level shown to the user are independent values. Setting
        // one never updates the other.
        this.showRespRiskLevel = showRespRiskLevel;
        // Probabilities and the threshold are stored as given. Nothing here limits them to 0 to 1.
        this.physicInfectProb = physicInfectProb;
        this.physicURTIProb = physicURTIProb;
        this.physicPneuProb = physicPneuProb;
    }

    /**
     * Numbers start at 0, flags at false and strings at null.
     */
    public AlgorithmResult() {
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

    public long getEndTimestamp() {
        return this.endTimestamp;
    }

    public String getId() {
        return this.id;
    }

    public float getJudgeThresh() {
        return this.judgeThresh;
    }

    public float getPhysicInfectProb() {
        return this.physicInfectProb;
    }

    public float getPhysicPneuProb() {
        return this.physicPneuProb;
    }

    public float getPhysicURTIProb() {
        return this.physicURTIProb;
    }

    public int getRespRiskLevel() {
        return this.respRiskLevel;
    }

    public int getShowRespRiskLevel() {
        return this.showRespRiskLevel;
    }

    public long getStartTimestamp() {
        return this.startTimestamp;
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

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJudgeThresh(float judgeThresh) {
        this.judgeThresh = judgeThresh;
    }

    public void setPhysicInfectProb(float physicInfectProb) {
        this.physicInfectProb = physicInfectProb;
    }

    public void setPhysicPneuProb(float physicPneuProb) {
        this.physicPneuProb = physicPneuProb;
    }

    public void setPhysicURTIProb(float physicURTIProb) {
        this.physicURTIProb = physicURTIProb;
    }

    public void setRespRiskLevel(int respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }

    public void setUploadToParse(boolean uploadToParse) {
        this.uploadToParse = uploadToParse;
    }
}
