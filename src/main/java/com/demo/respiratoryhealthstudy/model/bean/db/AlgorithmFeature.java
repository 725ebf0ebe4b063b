/*
 * Holds one record of respiratory-algorithm feature data: the owner's user id, a unique record id,
 * the signal start time, the last update time, four lists of RRI, SpO2, respiratory-rate and
 * temperature features, and two upload flags. AlgorithmFeatureDao maps it to the ALGORITHM_FEATURE
 * table. It uses dataUniqueId as the primary key, stores each feature list as text through a
 * converter and stores each flag as 1 or 0. The class is also Serializable with a fixed
 * serialVersionUID. Apart from the constructors and toString, it consists only of getters and
 * setters.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import com.respiratory.algorithm.bean.RespRateFeatureArr;
import com.respiratory.algorithm.bean.RriFeatureArr;
import com.respiratory.algorithm.bean.Spo2FeatureArr;
import com.respiratory.algorithm.bean.TempFeatureArr;

import java.io.Serializable;
import java.util.List;

/**
 * DTO bean for AlgorithmFeature.
 */
public class AlgorithmFeature implements Serializable {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 4L;
    /**
     * User ID of the record owner.
     */
    private String id;

    /**
     * Time at which the data has been updated.
     */
    private long lastUpdateTime;

    /**
     * Unique ID used as the identifier (primary key) of the record.
     */
    private String dataUniqueId;

    /**
     * The start time stamp of the signal.
     */
    private long startTimeStamp;

    /**
     * RRI features.
     */
    private List<RriFeatureArr> rriFeatureArr;

    /**
     * SpO2 features.
     */
    private List<Spo2FeatureArr> spo2FeatureArr;

    /**
     * Respiratory rate features.
     */
    private List<RespRateFeatureArr> respRateFeatureArr;

    /**
     * Temperature features.
     */
    private List<TempFeatureArr> tempFeatureArr;

    /**
     * Whether this data is uploaded to parse backend, if true, means uploaded. If false, means not uploaded yet.
     */
    private boolean uploadToParse;

    /**
     * Whether this data is uploaded to HiResearch, if true, means uploaded. If false, means not uploaded yet.
     */
    private boolean uploadToHiResearch;

    /**
     * The parameter order follows the table's column order, which lets the DAO's readEntity pass
     * cursor columns 0 to 9 straight through; reordering parameters means reordering that call
     * too. The lists are stored by reference, not copied.
     */
    public AlgorithmFeature(String id, long lastUpdateTime, String dataUniqueId, long startTimeStamp,
                            List<RriFeatureArr> rriFeatureArr, List<Spo2FeatureArr> spo2FeatureArr,
                            List<RespRateFeatureArr> respRateFeatureArr, List<TempFeatureArr> tempFeatureArr,
                            boolean uploadToParse, boolean uploadToHiResearch) {
        this.id = id;
        this.lastUpdateTime = lastUpdateTime;
        this.dataUniqueId = dataUniqueId;
        this.startTimeStamp = startTimeStamp;
        this.rriFeatureArr = rriFeatureArr;
        this.spo2FeatureArr = spo2FeatureArr;
        this.respRateFeatureArr = respRateFeatureArr;
        this.tempFeatureArr = tempFeatureArr;
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves strings and lists null, timestamps 0 and both upload flags false.
     */
    public AlgorithmFeature() {
    }

    /**
     * The DAO's getKey, hasKey and updateKeyAfterInsert all read this value; null means the entity
     * has no key.
     */
    public String getDataUniqueId() {
        return this.dataUniqueId;
    }

    /**
     * Unlike dataUniqueId, this owner id maps to a nullable ID column with no unique constraint.
     */
    public String getId() {
        return this.id;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public List<RespRateFeatureArr> getRespRateFeatureArr() {
        return this.respRateFeatureArr;
    }

    public List<RriFeatureArr> getRriFeatureArr() {
        return this.rriFeatureArr;
    }

    public List<Spo2FeatureArr> getSpo2FeatureArr() {
        return this.spo2FeatureArr;
    }

    public long getStartTimeStamp() {
        return this.startTimeStamp;
    }

    public List<TempFeatureArr> getTempFeatureArr() {
        return this.tempFeatureArr;
    }

    /**
     * Named get rather than is; the DAO calls these getters by these names when binding the flags.
     */
    public boolean getUploadToHiResearch() {
        return this.uploadToHiResearch;
    }

    public boolean getUploadToParse() {
        return this.uploadToParse;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setRespRateFeatureArr(List<RespRateFeatureArr> respRateFeatureArr) {
        this.respRateFeatureArr = respRateFeatureArr;
    }

    public void setRriFeatureArr(List<RriFeatureArr> rriFeatureArr) {
        this.rriFeatureArr = rriFeatureArr;
    }

    public void setSpo2FeatureArr(List<Spo2FeatureArr> spo2FeatureArr) {
        this.spo2FeatureArr = spo2FeatureArr;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setTempFeatureArr(List<TempFeatureArr> tempFeatureArr) {
        this.tempFeatureArr = tempFeatureArr;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Setting this marks the record as uploaded or pending; the DAO persists it as 1 or 0.
     */
    public void setUploadToParse(boolean uploadToParse) {
        this.uploadToParse = uploadToParse;
    }

    /**
     * Prints every field except dataUniqueId. Each feature list appears through the list's own
     * toString, so the output grows with the list sizes.
     */
    @Override
    public String toString() {
        return "AlgorithmFeature{" + "id='" + id + '\'' + ", lastUpdateTime=" + lastUpdateTime + ", startTimeStamp="
                + startTimeStamp + ", rriFeatureArr=" + rriFeatureArr + ", spo2FeatureArr=" + spo2FeatureArr
                + ", respRateFeatureArr=" + respRateFeatureArr + ", tempFeatureArr=" + tempFeatureArr
                + ", uploadToParse=" + uploadToParse + ", uploadToHiResearch=" + uploadToHiResearch + '}';
    }
}
