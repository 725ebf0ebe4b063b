/*
 * Holds one process-wide buffer of parsed measurement frames and the current measurement mode.
 * Callers append SpO2, RRI and respiration frames as they arrive and replace the single stored
 * temperature frame. The get*BufferBean methods then fold the buffers into sync beans. Consecutive
 * frames with an equal timestamp are dropped during folding. initDetect empties the buffers and
 * stopMeasure resets the mode, and the two are independent, so a new session needs both calls.
 */
package com.study.wearlink.model.dataparse;

import com.misanix.common.log.LogUtils;
import com.study.wearlink.model.dataparse.bean.RespFrameData;
import com.study.wearlink.model.dataparse.bean.RriFrameData;
import com.study.wearlink.model.dataparse.bean.Spo2FrameData;
import com.study.wearlink.model.dataparse.bean.TempFrameData;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量信息数据管理器
 */
public class MeasureManager {
    /**
     * Zero is the value isMeasuring and stopMeasure compare against and write, so this constant
     * must stay 0.
     */
    public static final int STATE_INIT = 0;
    /**
     * 穿戴设备测量
     */
    public static final int STATE_MEASURING_WEAR = 1;
    /**
     * 手机端测量
     */
    public static final int STATE_MEASURING_PHONE = 2;
    /**
     * 仅用于记录
     */
    public static final int STATE_MEASURING_ONLY_RECORD = 3;

    /**
     * Nonzero, so isMeasuring reports true in this mode while isPhoneMeasure reports false.
     */
    public static final int STATE_COLLECT_WEAR = 4;

    private static final String TAG = "MeasureManager";

    /**
     * Frames accumulate here until initDetect clears them; nothing in this class limits their
     * size.
     */
    private List<Spo2FrameData> mSpo2FrameDataList = new ArrayList<>();
    private List<RriFrameData> mRriFrameDataList = new ArrayList<>();
    private List<RespFrameData> mRespFrameDataList = new ArrayList<>();
    /**
     * Only the most recent temperature frame is kept; before any set it is a fresh default frame.
     */
    private TempFrameData mTempFrameData = new TempFrameData();
    //测量状态；0 说明未测量，其他值为测量模式
    private int mState;

    /**
     * 获取实例 ,单例模式
     * 测量
     */
    public static synchronized MeasureManager getInstance() {
        // The holder class is loaded on first access, so the single instance is created lazily.
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Folds respiration frames by skipping any frame whose timestamp equals the previous kept one.
     * len is the raw frame count, so timestamps 1000,1000,2000 give len 3 but two-entry lists.
     * Non-adjacent repeats (1000,2000,1000) are all kept; the returned timestamp is the first
     * frame's.
     */
    public RespRateBean getRespRespRateBufferBean() {
        List<Integer> sqiList = new ArrayList<>();
        List<Float> respList = new ArrayList<>();
        long timestamp = 0;
        int len = 0;
        if (mRespFrameDataList.size() > 0) {
            timestamp = mRespFrameDataList.get(0).getTimestamp();
            len = mRespFrameDataList.size();
            // Starting at 0 means a first frame whose timestamp is 0 is also treated as a repeat
            // and skipped.
            long currentTimeStamp = 0;
            for (RespFrameData respFrameData : mRespFrameDataList) {
                if (respFrameData.getTimestamp() != currentTimeStamp) {
                    sqiList.add(respFrameData.getConfidence());
                    respList.add(respFrameData.getRespRate());
                    currentTimeStamp = respFrameData.getTimestamp();
                } else {
                    LogUtils.i(TAG, "resp data repeat,remove");
                }
            }
        }
        return new RespRateBean(len, sqiList, respList, timestamp);
    }

    /**
     * Same adjacent-timestamp deduplication as the respiration fold, but rriLen sums the counts of
     * kept frames only, and each frame's full RRI and quality lists are concatenated in order.
     */
    public RriDataBean getRespRriDataBufferBean() {
        List<Integer> rriSqiList = new ArrayList<>();
        List<Integer> rriList = new ArrayList<>();
        long timestamp = 0;
        int rriLen = 0;
        if (mRriFrameDataList.size() > 0) {
            timestamp = mRriFrameDataList.get(0).getTimestamp();
            long currentTimeStamp = 0;
            for (RriFrameData rriFrameData : mRriFrameDataList) {
                if (rriFrameData.getTimestamp() != currentTimeStamp) {
                    rriLen += rriFrameData.getRriLen();
                    rriSqiList.addAll(rriFrameData.getSqiResult());
                    rriList.addAll(rriFrameData.getRriResult());
                    currentTimeStamp = rriFrameData.getTimestamp();
                } else {
                    LogUtils.i(TAG, "rri data repeat,remove");
                }
            }
        }

        return new RriDataBean(rriLen, rriSqiList, rriList, timestamp);
    }

    /**
     * Mirrors the respiration fold: len counts all buffered frames including dropped repeats,
     * while the lists hold only the kept ones.
     */
    public Spo2DataBean getRespSpo2DataBufferBean() {
        List<Integer> sqiList = new ArrayList<>();
        List<Integer> spo2List = new ArrayList<>();
        long timestamp = 0;
        int len = 0;
        if (mSpo2FrameDataList.size() > 0) {
            timestamp = mSpo2FrameDataList.get(0).getTimestamp();
            len = mSpo2FrameDataList.size();
            long currentTimeStamp = 0;
            for (Spo2FrameData spo2FrameData : mSpo2FrameDataList) {
                if (spo2FrameData.getTimestamp() != currentTimeStamp) {
                    sqiList.add(spo2FrameData.getConfidence());
                    spo2List.add(spo2FrameData.getSpo2());
                    currentTimeStamp = spo2FrameData.getTimestamp();
                } else {
                    LogUtils.i(TAG, "spo2 data repeat,remove");
                }
            }
        }
        return new Spo2DataBean(len, sqiList, spo2List, timestamp);
    }

    /**
     * Copies the stored temperature frame field by field; with no frame set since initDetect it
     * returns defaults.
     */
    public TemperatureBean getRespTemperatureBufferBean() {
        int bodyTemp = mTempFrameData.getBodyTemp();
        int skinTemp = mTempFrameData.getSkinTemp();
        int ambTemp = mTempFrameData.getAmbTemp();
        int confidence = mTempFrameData.getConfidence();
        long timestamp = mTempFrameData.getTimestamp();
        int tempDataType = mTempFrameData.getDataType();

        return new TemperatureBean(bodyTemp, skinTemp, ambTemp, confidence, timestamp, tempDataType);
    }

    /**
     * Leaves mState untouched; measurement mode is reset only by stopMeasure.
     */
    public void initDetect() {
        mSpo2FrameDataList.clear();
        mRriFrameDataList.clear();
        mRespFrameDataList.clear();
        mTempFrameData = new TempFrameData();
    }

    public boolean isMeasuring() {
        return mState != 0;
    }

    public boolean isPhoneMeasure() {
        // Two is STATE_MEASURING_PHONE.
        return mState == 2;
    }

    public void setRespData(RespFrameData data) {
        mRespFrameDataList.add(data);
    }

    public void setRriData(RriFrameData data) {
        mRriFrameDataList.add(data);
    }

    public void setSpo2Data(Spo2FrameData data) {
        mSpo2FrameDataList.add(data);
    }

    public void setmTempFrameData(TempFrameData mTempFrameData) {
        this.mTempFrameData = mTempFrameData;
    }

    /**
     * Any int is accepted and stored as is; a mode of 0 makes isMeasuring report false.
     */
    public void startMeasure(int mode) {
        mState = mode;
    }

    public void stopMeasure() {
        mState = 0;
    }

    private static class SingleInstanceHolder {
        private static final MeasureManager INSTANCE = new MeasureManager();
    }

    @Override
    public String toString() {
        return "MeasureManager{" +
                "mSpo2FrameDataList=" + mSpo2FrameDataList +
                ", mRriFrameDataList=" + mRriFrameDataList +
                ", mRespFrameDataList=" + mRespFrameDataList +
                ", mTempFrameData=" + mTempFrameData +
                '}';
    }
}
