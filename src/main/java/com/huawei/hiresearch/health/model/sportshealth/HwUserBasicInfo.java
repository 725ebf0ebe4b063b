package com.huawei.hiresearch.health.model.sportshealth;

import b.a.a.n.b_2;
import b.c.b.x.c_2;

public class HwUserBasicInfo {
    /**
     * The key is all lowercase "uniqueid", unlike the camel-case keys beside it.
     */
    private static final String UNIQUEID = "uniqueid";
    private static final String HEALTHID = "healthId";
    private static final String WEIGHT = "weight";
    private static final String HEIGHT = "height";
    private static final String MODIFYTIME = "modifyTime";
    private static final String UNITTYPE = "unitType";

    @b_2(name = UNIQUEID)
    @c_2(UNIQUEID)
    private String uniqueid;
    /**
     * The field is healthCode but its key is "healthId", so renaming the field leaves the key
     * unchanged.
     */
    @b_2(name = HEALTHID)
    @c_2(HEALTHID)
    private String healthCode;
    @b_2(name = WEIGHT)
    @c_2(WEIGHT)
    private int weight;
    @b_2(name = HEIGHT)
    @c_2(HEIGHT)
    private int height;
    @b_2(name = MODIFYTIME)
    @c_2(MODIFYTIME)
    private long modifyTime;
    @b_2(name = UNITTYPE)
    @c_2(UNITTYPE)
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

    /**
     * Declaring the six-argument constructor removes Java's implicit no-argument one, so this
     * explicit one keeps new HwUserBasicInfo() available.
     */
    public HwUserBasicInfo() {
        super();
    }

    /**
     * weight comes before height and both are int, so swapped arguments still compile.
     */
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
