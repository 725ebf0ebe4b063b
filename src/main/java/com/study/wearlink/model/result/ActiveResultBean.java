/*
 * Holds one result record: an error code, a timestamp, two risk levels, an advice index,
 * temperature and respiration values, three fusion probabilities with a decision threshold, and a
 * feature string. Each field is set and read on its own. No setter changes another field or checks
 * a range, and toString prints all twelve fields.
 */
package com.study.wearlink.model.result;

public class ActiveResultBean {
    //错误码
    private int errorCode;

    //时间戳
    private long timestamp;

    //风险等级
    private int respRiskLevel;

    //建议序号
    private int adviceNumber;

    private float temperature;

    private float respRate;

    //页面展示 风险等级
    private int showRespRiskLevel;

    /**
     * Stored beside fusionURTIProb and fusionPenuProb, and no code here combines them or compares
     * them with fusionDecisionThreshold.
     */
    private float fusionInfectProb;

    private float fusionURTIProb;

    //肺炎概率
    private float fusionPenuProb;

    //判断阈值
    private float fusionDecisionThreshold;

    /**
     * May stay null, and toString then prints the text null inside the single quotes.
     */
    private String respFeature;

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public float getFusionDecisionThreshold() {
        return fusionDecisionThreshold;
    }

    public float getFusionInfectProb() {
        return fusionInfectProb;
    }

    public float getFusionPenuProb() {
        return fusionPenuProb;
    }

    public float getFusionURTIProb() {
        return fusionURTIProb;
    }

    public String getRespFeature() {
        return respFeature;
    }

    public float getRespRate() {
        return respRate;
    }

    public int getRespRiskLevel() {
        return respRiskLevel;
    }

    public int getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public float getTemperature() {
        return temperature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    /**
     * Zero is the default, and nothing here gives any code a meaning.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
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

    public void setRespFeature(String respFeature) {
        this.respFeature = respFeature;
    }

    public void setRespRate(float respRate) {
        this.respRate = respRate;
    }

    public void setRespRiskLevel(int respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    /**
     * Separate from respRiskLevel: setting one never updates the other, so a caller that needs
     * both must set both.
     */
    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Builds the text by plain concatenation in field declaration order, so unset floats print as
     * 0.0 and unset ints as 0.
     */
    @Override
    public String toString() {
        return "ActiveResultBean{errorCode=" + this.errorCode + ", timestamp=" + this.timestamp + ", respRiskLevel=" + this.respRiskLevel + ", adviceNumber=" + this.adviceNumber + ", temperature=" + this.temperature + ", respRate=" + this.respRate + ", showRespRiskLevel=" + this.showRespRiskLevel + ", fusionInfectProb=" + this.fusionInfectProb + ", fusionURTIProb=" + this.fusionURTIProb + ", fusionPenuProb=" + this.fusionPenuProb + ", fusionDecisionThreshold=" + this.fusionDecisionThreshold + ", respFeature='" + this.respFeature + '\'' + '}';
    }
}
