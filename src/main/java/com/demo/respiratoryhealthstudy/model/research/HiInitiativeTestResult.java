/*
 * Carries the result of an active measurement as a metadata record registered under the name
 * ActiveMeasureResult, version 1. It holds two respiratory risk levels and an advice number, a
 * body temperature object and a breathing rate. It also holds app and device version strings,
 * three fused probabilities with their decision threshold, and a single feature string. All
 * thirteen values arrive through one constructor. Each getter returns one stored field and each
 * setter replaces one, with no validation and no field computed from another.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RespiratoryRiskLevel;

/**
 * 主动测量算法结果
 *
 */
@HiResearchMetadata(name = "ActiveMeasureResult", version = "1")
public class HiInitiativeTestResult extends HiResearchBaseMetadata {
    /**
     * 呼吸风险等级
     */
    private RespiratoryRiskLevel respRiskLevel;

    /**
     * 展示呼吸风险等级
     */
    private RespiratoryRiskLevel showRespRiskLevel;

    /**
     * 健康指导编号
     */
    private int adviceNumber;

    /**
     * 温度数据
     */
    private BodyTemperature temperature;

    /**
     * 呼吸率
     */
    private double respRate;

    /**
     * 算法app版本信息
     */
    private String appVersion;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备版本信息
     */
    private String deviceVersion;

    /**
     * 呼吸道感染概率
     */
    private double fusionInfectProb;

    /**
     * URTI的概率
     */
    private double fusionURTIProb;

    /**
     * 肺炎的概率
     */
    private double fusionPenuProb;

    /**
     * 决策阈值
     */
    private double fusionDecisionThreshold;

    /**
     * 呼吸特征信息
     */
    private String respFeature;

    /**
     * Parameters follow the order in which the fields are declared. Five of them are doubles:
     * respRate, the three probabilities and the threshold. Four are Strings: appVersion,
     * deviceName, deviceVersion and respFeature. A misordered call among these still compiles and
     * puts values in the wrong fields.
     */
    public HiInitiativeTestResult(RespiratoryRiskLevel respRiskLevel, RespiratoryRiskLevel showRespRiskLevel,
                                  int adviceNumber, BodyTemperature temperature, double respRate, String appVersion,
                                  String deviceName, String deviceVersion, double fusionInfectProb,
                                  double fusionURTIProb, double fusionPenuProb, double fusionDecisionThreshold,
                                  String respFeature) {
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        // The BodyTemperature object is kept by reference, not copied.
        this.temperature = temperature;
        // respRate is a plain double with no unit or range check; zero or a negative value is
        // stored like any other.
        this.respRate = respRate;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.fusionInfectProb = fusionInfectProb;
        this.fusionURTIProb = fusionURTIProb;
        this.fusionPenuProb = fusionPenuProb;
        // The threshold is stored beside the three probabilities, but the class never compares
        // them. A record can hold a probability above the threshold together with any risk level.
        this.fusionDecisionThreshold = fusionDecisionThreshold;
        // respFeature is a single String, unlike the List<String> feature fields in
        // HiAlgorithmFeature. Its content is not parsed here.
        this.respFeature = respFeature;
    }

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public double getFusionDecisionThreshold() {
        return fusionDecisionThreshold;
    }

    public double getFusionInfectProb() {
        return fusionInfectProb;
    }

    public double getFusionPenuProb() {
        return fusionPenuProb;
    }

    public double getFusionURTIProb() {
        return fusionURTIProb;
    }

    public String getRespFeature() {
        return respFeature;
    }

    public double getRespRate() {
        return respRate;
    }

    public RespiratoryRiskLevel getRespRiskLevel() {
        return respRiskLevel;
    }

    public RespiratoryRiskLevel getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    /**
     * Returns the stored BodyTemperature reference, which is null if null was passed in.
     */
    public BodyTemperature getTemperature() {
        return temperature;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * Setting a new threshold leaves the risk levels and advice number as they were.
     */
    public void setFusionDecisionThreshold(double fusionDecisionThreshold) {
        this.fusionDecisionThreshold = fusionDecisionThreshold;
    }

    public void setFusionInfectProb(double fusionInfectProb) {
        this.fusionInfectProb = fusionInfectProb;
    }

    public void setFusionPenuProb(double fusionPenuProb) {
        this.fusionPenuProb = fusionPenuProb;
    }

    public void setFusionURTIProb(double fusionURTIProb) {
        this.fusionURTIProb = fusionURTIProb;
    }

    public void setRespFeature(String respFeature) {
        this.respFeature = respFeature;
    }

    public void setRespRate(double respRate) {
        this.respRate = respRate;
    }

    public void setRespRiskLevel(RespiratoryRiskLevel respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public void setShowRespRiskLevel(RespiratoryRiskLevel showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public void setTemperature(BodyTemperature temperature) {
        this.temperature = temperature;
    }
}
