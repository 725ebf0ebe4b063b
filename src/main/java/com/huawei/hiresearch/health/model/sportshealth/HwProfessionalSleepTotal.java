package com.huawei.hiresearch.health.model.sportshealth;

import b.a.a.n.b_2;
import b.c.b.x.c_2;

public class HwProfessionalSleepTotal {
    private static final String DATE = "date";
    private static final String GENERATETIME = "generateTime";
    private static final String PROFESSIONALSLEEP = "professionalSleep";

    /**
     * date is int and generateTime is long, so one cannot be assigned to the other without a cast.
     */
    @b_2(name = DATE)
    @c_2(DATE)
    private int date;
    @b_2(name = GENERATETIME)
    @c_2(GENERATETIME)
    private long generateTime;
    /**
     * Nested object that is null until set; callers reading its fields must check it first.
     */
    @b_2(name = PROFESSIONALSLEEP)
    @c_2(PROFESSIONALSLEEP)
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
