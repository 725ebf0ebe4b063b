/*
 * Data holder for a user's basic profile: an id string, a second identifier, weight, height, a
 * modification time and a unit type, read and written by fastjson and Gson. It can be filled field
 * by field after the no-argument constructor, which the JSON libraries can use, or all at once
 * with the six-argument constructor.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class HwUserBasicInfo {
    /**
     * This JSON key is all lower case, uniqueid, unlike the camel-case keys of the other fields,
     * so input must use that exact spelling.
     */
    private static final String UNIQUEID = "uniqueid";
    private static final String HEALTHID = "healthId";
    private static final String WEIGHT = "weight";
    private static final String HEIGHT = "height";
    private static final String MODIFYTIME = "modifyTime";
    private static final String UNITTYPE = "unitType";

    @JSONField(name = UNIQUEID)
    @SerializedName(UNIQUEID)
    private String uniqueid;
    /**
     * The Java field is healthCode but binds to the JSON key healthId, so renaming the field alone
     * does not change the serialized name.
     */
    @JSONField(name = HEALTHID)
    @SerializedName(HEALTHID)
    private String healthCode;
    @JSONField(name = WEIGHT)
    @SerializedName(WEIGHT)
    private int weight;
    @JSONField(name = HEIGHT)
    @SerializedName(HEIGHT)
    private int height;
    @JSONField(name = MODIFYTIME)
    @SerializedName(MODIFYTIME)
    private long modifyTime;
    /**
     * A plain int; this class does not convert weight or height according to it.
     */
    @JSONField(name = UNITTYPE)
    @SerializedName(UNITTYPE)
    private int unitType;

    public String getHealthCode() {
        return healthCode;
    }

    public int getHeight() {
        return height;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public int getUnitType() {
        return unitType;
    }

    public int getWeight() {
        return weight;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public HwUserBasicInfo() {
        super();
    }

    public HwUserBasicInfo(String uniqueid, String healthCode, int weight, int height, long modifyTime, int unitType) {
        super();
        this.uniqueid = uniqueid;
        this.healthCode = healthCode;
        this.weight = weight;
        this.height = height;
        this.modifyTime = modifyTime;
        this.unitType = unitType;
    }
}
