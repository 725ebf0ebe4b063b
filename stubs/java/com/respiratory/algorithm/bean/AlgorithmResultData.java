// Stand-in for the respiratory algorithm's periodic result.
package com.respiratory.algorithm.bean;

public class AlgorithmResultData {
    private final long startTimestamp;
    private final long endTimestamp;
    private final float judgeThresh;
    private final int respRiskLevel;
    private final int showRespRiskLevel;
    private final int adviceNumber;
    private final FeatureBundle featureBundle;

    public AlgorithmResultData(long startTimestamp, long endTimestamp, float judgeThresh, int respRiskLevel,
                               int showRespRiskLevel, int adviceNumber, FeatureBundle featureBundle) {
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.judgeThresh = judgeThresh;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.featureBundle = featureBundle;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public float getJudgeThresh() {
        return judgeThresh;
    }

    public int getRespRiskLevel() {
        return respRiskLevel;
    }

    public int getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public FeatureBundle getFeatureBundle() {
        return featureBundle;
    }
}
