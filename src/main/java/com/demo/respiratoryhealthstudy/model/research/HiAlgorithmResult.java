/*
 * Carries the outcome of an automatic measurement as a metadata record registered under the name
 * AutoMeasureResult, version 1. It holds a sleep time frame, a judge threshold, two respiratory
 * risk levels, an advice number, app and device version strings, and three probabilities. The
 * single constructor takes all eleven values at once. Each getter and setter reads or replaces one
 * field, with no checks and no derived values. The class applies no rule that links the
 * probabilities, the threshold and the risk levels.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RespiratoryRiskLevel;

/**
 * 自动监测结果信息
 *
 */
@HiResearchMetadata(name = "AutoMeasureResult", version = "1")
public class HiAlgorithmResult extends HiResearchBaseMetadata {
    /**
     * 睡眠时间
     */
    private TimeFrame sleepTime;

    /**
     * 判断阈值
     */
    private double judgeThresh;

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
     * 感染概率
     */
    private double physicInfectProb;

    /**
     * 上呼吸道感染概率
     */
    private double physicURTIProb;

    /**
     * 肺炎概率
     */
    private double physicPneuProb;

    /**
     * Takes the eleven values in the order the fields are declared. The four doubles, the int and
     * the three Strings are positional, so swapping two of the same type compiles but stores them
     * in the wrong fields. This is the only constructor, so there is no way to build an empty
     * record.
     */
    public HiAlgorithmResult(TimeFrame sleepTime, double judgeThresh, RespiratoryRiskLevel respRiskLevel,
                             RespiratoryRiskLevel showRespRiskLevel, int adviceNumber, String appVersion,
                             String deviceName, String deviceVersion, double physicInfectProb, double physicURTIProb,
                             double physicPneuProb) {
        this.sleepTime = sleepTime;
        this.judgeThresh = judgeThresh;
        // Both risk levels are stored as given; the class keeps them as separate fields and never
        // derives one from the other.
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        // The three probability values are stored unchecked; nothing here limits them to a range
        // such as 0 to 1.
        this.physicInfectProb = physicInfectProb;
        this.physicURTIProb = physicURTIProb;
        this.physicPneuProb = physicPneuProb;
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

    public double getJudgeThresh() {
        return judgeThresh;
    }

    public double getPhysicInfectProb() {
        return physicInfectProb;
    }

    public double getPhysicPneuProb() {
        return physicPneuProb;
    }

    public double getPhysicURTIProb() {
        return physicURTIProb;
    }

    public RespiratoryRiskLevel getRespRiskLevel() {
        return respRiskLevel;
    }

    public RespiratoryRiskLevel getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    /**
     * Returns the same TimeFrame reference that the constructor or setter stored, not a copy.
     */
    public TimeFrame getSleepTime() {
        return sleepTime;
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
     * Replaces only the threshold; the stored probabilities and risk levels are not recomputed.
     */
    public void setJudgeThresh(double judgeThresh) {
        this.judgeThresh = judgeThresh;
    }

    public void setPhysicInfectProb(double physicInfectProb) {
        this.physicInfectProb = physicInfectProb;
    }

    public void setPhysicPneuProb(double physicPneuProb) {
        this.physicPneuProb = physicPneuProb;
    }

    public void setPhysicURTIProb(double physicURTIProb) {
        this.physicURTIProb = physicURTIProb;
    }

    public void setRespRiskLevel(RespiratoryRiskLevel respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public void setShowRespRiskLevel(RespiratoryRiskLevel showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public void setSleepTime(TimeFrame sleepTime) {
        this.sleepTime = sleepTime;
    }
}
