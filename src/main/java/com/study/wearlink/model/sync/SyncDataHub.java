/*
 * Collects synced health readings in one place. It holds the latest batch of RR interval, SpO2 and
 * respiration-rate data, plus single temperature readings with a confidence, each with its own
 * start timestamp, along with lists of per-batch bean records. The grouped setters replace a whole
 * batch at once, while the field setters change one value. A listener interface is declared for
 * reporting success with a code and this hub, or failure with an exception. The hub also keeps the
 * Android Context it was built with. Lists are stored and returned by reference and are never
 * copied.
 */
package com.study.wearlink.model.sync;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SyncDataHub {

    private int confidence;
    private int rriDataLen;
    private List<Integer> sqiResultArr;
    private List<Integer> rriDataArr;
    private int spo2DataLen;
    private List<Integer> spo2SqiArr;
    private List<Integer> spo2DataArr;
    private int respRateDataLen;
    private List<Integer> confidenceArr;
    /**
     * Respiration values are Integer here, while RespRateBean keeps them as Float, so moving data
     * between the two needs a conversion.
     */
    private List<Integer> respRateDataArr;
    private int bodyTemperature;
    private int skinTemperature;
    private int ambientTemperature;
    private long startRriTimeStamp;
    private long startSpo2TimeStamp;
    private long startRespRateTimeStamp;
    private long startTemperaTimeStamp;

    /**
     * The bean lists start empty rather than null, so their getters return a usable list until a
     * setter replaces it.
     */
    List<Spo2DataBean> spo2DataBeans = new ArrayList<>();
    List<RriDataBean> rriDataBeans = new ArrayList<>();
    List<RespRateBean> respRateBeans = new ArrayList<>();
    List<TemperatureBean> temperatureBeans = new ArrayList<>();

    /**
     * Stays null until setSyncDataListener is called.
     */
    OnSyncHealthHubListener listener;
    Context context;

    /**
     * Only stores the context. Counts and timestamps start at 0, and the single-batch lists start
     * as null.
     */
    public SyncDataHub(Context context) {
        this.context = context;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public int getBodyTemperature() {
        return bodyTemperature;
    }

    public int getConfidence() {
        return confidence;
    }

    public List<Integer> getConfidenceArr() {
        return confidenceArr;
    }

    public List<RespRateBean> getRespRateBeans() {
        return respRateBeans;
    }

    public List<Integer> getRespRateDataArr() {
        return respRateDataArr;
    }

    public int getRespRateDataLen() {
        return respRateDataLen;
    }

    public List<Integer> getRriDataArr() {
        return rriDataArr;
    }

    public List<RriDataBean> getRriDataBeans() {
        return rriDataBeans;
    }

    public int getRriDataLen() {
        return rriDataLen;
    }

    public int getSkinTemperature() {
        return skinTemperature;
    }

    public List<Integer> getSpo2DataArr() {
        return spo2DataArr;
    }

    public List<Spo2DataBean> getSpo2DataBeans() {
        return spo2DataBeans;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public List<Integer> getSpo2SqiArr() {
        return spo2SqiArr;
    }

    public List<Integer> getSqiResultArr() {
        return sqiResultArr;
    }

    public long getStartRespRateTimeStamp() {
        return startRespRateTimeStamp;
    }

    public long getStartRriTimeStamp() {
        return startRriTimeStamp;
    }

    public long getStartSpo2TimeStamp() {
        return startSpo2TimeStamp;
    }

    public long getStartTemperaTimeStamp() {
        return startTemperaTimeStamp;
    }

    public List<TemperatureBean> getTemperatureBeans() {
        return temperatureBeans;
    }

    public void setAmbientTemperature(int ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public void setBodyTemperature(int bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setConfidenceArr(List<Integer> confidenceArr) {
        this.confidenceArr = confidenceArr;
    }

    public void setRespRateBeans(List<RespRateBean> respRateBeans) {
        this.respRateBeans = respRateBeans;
    }

    /**
     * Replaces the whole respiration batch in one call. The int timestamp widens to long, so a
     * value such as 3600 is stored as 3600L. The lists are kept as passed, not copied.
     */
    public void setRespRateData(int respRateDataLen, List<Integer> confidenceArr, List<Integer> respRateDataArr, int timeStamp){
        this.respRateDataLen = respRateDataLen;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.startRespRateTimeStamp = timeStamp;
    }

    public void setRespRateDataArr(List<Integer> respRateDataArr) {
        this.respRateDataArr = respRateDataArr;
    }

    public void setRespRateDataLen(int respRateDataLen) {
        this.respRateDataLen = respRateDataLen;
    }

    /**
     * Sets the RR batch in one step. rriDataLen is stored as given, independent of the sizes of
     * the lists passed with it.
     */
    public void setRriData(int rriDataLen, List<Integer> sqiResultArr, List<Integer> rriDataArr, int timeStamp){
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.startRriTimeStamp = timeStamp;
    }

    public void setRriDataArr(List<Integer> rriDataArr) {
        this.rriDataArr = rriDataArr;
    }

    public void setRriDataBeans(List<RriDataBean> rriDataBeans) {
        this.rriDataBeans = rriDataBeans;
    }

    public void setRriDataLen(int rriDataLen) {
        this.rriDataLen = rriDataLen;
    }

    public void setSkinTemperature(int skinTemperature) {
        this.skinTemperature = skinTemperature;
    }

    /**
     * Follows the same pattern as setRriData, for SpO2: a count, a quality list, a value list, and
     * an int start time widened to long.
     */
    public void setSpo2Data(int spo2DataLen, List<Integer> spo2SqiArr, List<Integer> spo2DataArr, int timeStamp){
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.startSpo2TimeStamp = timeStamp;
    }

    public void setSpo2DataArr(List<Integer> spo2DataArr) {
        this.spo2DataArr = spo2DataArr;
    }

    public void setSpo2DataBeans(List<Spo2DataBean> spo2DataBeans) {
        this.spo2DataBeans = spo2DataBeans;
    }

    public void setSpo2DataLen(int spo2DataLen) {
        this.spo2DataLen = spo2DataLen;
    }

    public void setSpo2SqiArr(List<Integer> spo2SqiArr) {
        this.spo2SqiArr = spo2SqiArr;
    }

    public void setSqiResultArr(List<Integer> sqiResultArr) {
        this.sqiResultArr = sqiResultArr;
    }

    public void setStartRespRateTimeStamp(long startRespRateTimeStamp) {
        this.startRespRateTimeStamp = startRespRateTimeStamp;
    }

    public void setStartRriTimeStamp(long startRriTimeStamp) {
        this.startRriTimeStamp = startRriTimeStamp;
    }

    public void setStartSpo2TimeStamp(long startSpo2TimeStamp) {
        this.startSpo2TimeStamp = startSpo2TimeStamp;
    }

    public void setStartTemperaTimeStamp(long startTemperaTimeStamp) {
        this.startTemperaTimeStamp = startTemperaTimeStamp;
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setSyncDataListener(OnSyncHealthHubListener listener) {
        this.listener = listener;
    }

    public void setTemperatureBeans(List<TemperatureBean> temperatureBeans) {
        this.temperatureBeans = temperatureBeans;
    }

    /**
     * Sets all three temperature readings, their confidence and the start time together. The time
     * here is limited to the int range, while setStartTemperaTimeStamp takes a long.
     */
    public void setTemperatureData(int bodyTemperature, int skinTemperature, int ambientTemperature, int confidence, int timeStamp){
        this.bodyTemperature = bodyTemperature;
        this.skinTemperature = skinTemperature;
        this.ambientTemperature = ambientTemperature;
        this.confidence = confidence;
        this.startTemperaTimeStamp = timeStamp;
    }

    /**
     * Callback pair for a sync result: onSuccess passes a code together with the hub, and onFailed
     * passes an Exception.
     */
    public interface OnSyncHealthHubListener {
        void onFailed(Exception error);

        void onSuccess(int code, SyncDataHub res);
    }


}
