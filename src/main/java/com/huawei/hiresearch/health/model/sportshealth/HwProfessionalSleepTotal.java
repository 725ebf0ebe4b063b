/*
 * Wraps one HwProfessionalSleepInfo under the key professionalSleep, together with an int date and
 * a long generation time, bound to JSON by fastjson and Gson through shared constants.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class HwProfessionalSleepTotal {
    private static final String DATE = "date";
    private static final String GENERATETIME = "generateTime";
    private static final String PROFESSIONALSLEEP = "professionalSleep";

    /**
     * Kept as an int, not a date type, so how it encodes a day is left to the code that produces
     * and reads it.
     */
    @JSONField(name = DATE)
    @SerializedName(DATE)
    private int date;
    @JSONField(name = GENERATETIME)
    @SerializedName(GENERATETIME)
    private long generateTime;
    /**
     * Nested object that is null unless set or present in the input, so callers must check it
     * before reading sleep fields.
     */
    @JSONField(name = PROFESSIONALSLEEP)
    @SerializedName(PROFESSIONALSLEEP)
    private HwProfessionalSleepInfo professionalSleep;

    public int getDate() {
        return date;
    }

    public long getGenerateTime() {
        return generateTime;
    }

    public HwProfessionalSleepInfo getProfessionalSleep() {
        return professionalSleep;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setGenerateTime(long generateTime) {
        this.generateTime = generateTime;
    }

    public void setProfessionalSleep(HwProfessionalSleepInfo professionalSleep) {
        this.professionalSleep = professionalSleep;
    }
}
