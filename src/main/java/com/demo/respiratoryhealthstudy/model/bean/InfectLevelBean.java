package com.demo.respiratoryhealthstudy.model.bean;

/**
 * Model class for InfectLevel
 */
public class InfectLevelBean {
    /**
     * Level of risk
     */
    private int level;
    /**
     * Position
     */
    private int positon;
    /**
     * Time
     */
    private long time;
    /**
     * All fields start at 0.
     */
    public InfectLevelBean() {
    }

    /**
     * Position comes first and level second, the reverse of the field order. Time stays at 0 until
     * it is set.
     */
    public InfectLevelBean(int posiont, int level) {
        this.positon = posiont;
        this.level = level;
    }

    /**
     * Get Risk level
     *
     * @return int
     */
    public int getLevel() {
        return level;
    }

    /**
     * Get position
     *
     * @return int
     */
    public int getPositon() {
        return positon;
    }

    /**
     * Get time
     *
     * @return long
     */
    public long getTime() {
        return time;
    }

    /**
     * Set level
     *
     * @param level level
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Set position
     *
     * @param positon position
     */
    public void setPositon(int positon) {
        this.positon = positon;
    }

    /**
     * Set time
     *
     * @param time time
     */
    public void setTime(long time) {
        this.time = time;
    }
}
