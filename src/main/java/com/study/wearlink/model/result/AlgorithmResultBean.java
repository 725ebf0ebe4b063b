/*
 * Holds one algorithm result: a risk probability and threshold, start and end times, advice and
 * risk level fields, and three physic probabilities. Setters store values unchecked. clone copies
 * all ten fields into a new bean, while toString prints only seven of them.
 */
package com.study.wearlink.model.result;

/**
 * 算法结果bean
 */
public class AlgorithmResultBean {
    //风险概率
    private float riskProb;
    //阈值
    private float judgeThresh;
    //开始时间戳
    private long startTime;
    //结束时间戳
    private long endTime;
    //建议序号
    private int adviceNumber;
    /**
     * No code here derives respRiskLevel or showRespRiskLevel from riskProb and judgeThresh, so
     * each is set on its own.
     */
    private int respRiskLevel;
    //页面展示 风险等级
    private int showRespRiskLevel;
    /**
     * Like the two physic probabilities after it, this field is not printed by toString.
     */
    private float physicInfectProb;
    //上呼吸道感染概率
    private float physicURTIProb;
    //肺炎概率
    private float physicPneuProb;

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getJudgeThresh() {
        return judgeThresh;
    }

    public float getPhysicInfectProb() {
        return physicInfectProb;
    }

    public float getPhysicPneuProb() {
        return physicPneuProb;
    }

    public float getPhysicURTIProb() {
        return physicURTIProb;
    }

    public int getRespRiskLevel() {
        return respRiskLevel;
    }

    public float getRiskProb() {
        return riskProb;
    }

    public int getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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

    public void setRiskProb(float riskProb) {
        this.riskProb = riskProb;
    }

    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Leaves out physicInfectProb, physicURTIProb and physicPneuProb, so text built from it does
     * not show them.
     */
    @Override
    public String toString() {
        return "AlgorithmResultBean{riskProb=" + this.riskProb + ", judgeThresh=" + this.judgeThresh + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", adviceNumber=" + this.adviceNumber + ", respRiskLevel=" + this.respRiskLevel + ", showRespRiskLevel=" + this.showRespRiskLevel + '}';
    }


    /**
     * Builds a new bean through setters instead of calling super.clone, so no
     * CloneNotSupportedException can arise and the class needs no Cloneable. Every field is a
     * primitive, so the copy shares nothing with the original. A field added later needs its own
     * setter call here, or the copy keeps the default value.
     */
    @Override
    public AlgorithmResultBean clone() {
        AlgorithmResultBean bean = new AlgorithmResultBean();
        bean.setEndTime(this.getEndTime());
        bean.setRiskProb(this.getRiskProb());
        bean.setStartTime(this.getStartTime());
        bean.setShowRespRiskLevel(this.getShowRespRiskLevel());
        bean.setRespRiskLevel(this.getRespRiskLevel());
        bean.setAdviceNumber(this.getAdviceNumber());
        bean.setJudgeThresh(this.getJudgeThresh());
        bean.setPhysicInfectProb(this.getPhysicInfectProb());
        bean.setPhysicPneuProb(this.getPhysicPneuProb());
        bean.setPhysicURTIProb(this.getPhysicURTIProb());
        return bean;
    }
}
