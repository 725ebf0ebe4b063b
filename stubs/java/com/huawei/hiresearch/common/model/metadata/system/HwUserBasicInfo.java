// Stand-in for the HiResearch SDK's system record of the user's basic profile.
package com.huawei.hiresearch.common.model.metadata.system;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;

@HiResearchMetadata(isSystemMeta = true, name = "HwUserBasicInfo", version = "1")
public class HwUserBasicInfo extends HiResearchBaseMetadata {
    private int age;
    private Gender gender;
    private BodyHeight height;
    private BodyWeight weight;
    private String registerTime;
    private String appVersion;
    private String province;
    private String city;

    public int getAge() {
        return age;
    }

    public Gender getGender() {
        return gender;
    }

    public BodyHeight getHeight() {
        return height;
    }

    public BodyWeight getWeight() {
        return weight;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setHeight(BodyHeight height) {
        this.height = height;
    }

    public void setWeight(BodyWeight weight) {
        this.weight = weight;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
