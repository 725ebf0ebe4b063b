// Stand-in for the HiResearch sensor SDK's user profile (birthday as yyyyMMdd, gender 0 = female, height in cm, weight in kg).
package com.huawei.hiresearch.common.model.user;

public class UserProfileInfo {
    private int birthday;
    private int gender;
    private int height;
    private float weight;

    public int getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public float getWeight() {
        return weight;
    }
}
