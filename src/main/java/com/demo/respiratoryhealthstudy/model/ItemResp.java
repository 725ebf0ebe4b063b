package com.demo.respiratoryhealthstudy.model;

/**
 * Lowest and highest respiratory rate of one hour; stored as JSON by ItemRespConvert.
 */
public class ItemResp {
    private float minValue;
    private float maxValue;

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
}
