/*
 * Converts hex-encoded sensor packets into frame beans, where each byte is two hex characters and
 * multi-byte fields arrive least-significant byte first. Each parser cuts fixed character ranges
 * from the string, restores byte order with doByteReverse, and converts the result through
 * ByteUtil. Every parser first builds an empty bean, fills it only after parsing succeeds, and
 * catches any exception (null input or a string too short for its offsets) by logging it. So a
 * malformed packet never throws and yields a bean with default values. The parsers share no state
 * and can be called in any order.
 */
package com.study.wearlink.model.dataparse;

import android.util.Log;

import com.misanix.common.log.LogUtils;
import com.study.wearlink.model.dataparse.bean.AmbTempFrameData;
import com.study.wearlink.model.dataparse.bean.BodyTempFrameData;
import com.study.wearlink.model.dataparse.bean.RespFrameData;
import com.study.wearlink.model.dataparse.bean.RriFrameData;
import com.study.wearlink.model.dataparse.bean.SkinTempFrameData;
import com.study.wearlink.model.dataparse.bean.Spo2FrameData;
import com.study.wearlink.model.dataparse.bean.TempFrameData;
import com.study.wearlink.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class ActiveDataParser {
    private static final String TAG = "ActiveDataParser";
    /**
     * Two hex characters make one byte, so every offset below counts characters, not bytes.
     */
    private static final int ONE_BYTE_LENGTH = 2;

    /**
     * Reverses the order of two-character pairs, which turns a little-endian hex field into
     * big-endian, e.g. "78563412" becomes "12345678"; an empty string returns empty.
     */
    private static String doByteReverse(String value) {
        StringBuilder bud = new StringBuilder();
        for (int i = value.length() - 2; i >= 0; i -= 2) {
            bud.append(value.substring(i, i + 2));
        }
        return bud.toString();
    }

    /**
     * Layout: timestamp at chars 0-8 (4 bytes), skin temperature at 8-12 (2 bytes), confidence at
     * 12-14 (1 byte); all setters run after the last conversion, so a failure leaves every field
     * at its default.
     */
    public static SkinTempFrameData parseSkinTemp(String patcketHexStr) {
        SkinTempFrameData skinTempFrameData = new SkinTempFrameData();
        try {
            String timeStampStr = patcketHexStr.substring(0, 8);
            // The device value is multiplied by 1000 before storing; the long literal keeps the
            // product in long arithmetic.
            long timeStamp = ByteUtil.hexStr2decimal(doByteReverse(timeStampStr)) * 1000L;
            String skinTempStr = patcketHexStr.substring(8, 12);
            int skinTemp = ByteUtil.hexStr2Int(doByteReverse(skinTempStr));
            String confidenceStr = patcketHexStr.substring(12, 14);
            // A single byte has no byte order, so the confidence field is converted without
            // doByteReverse.
            int confidence = ByteUtil.hexStr2Int(confidenceStr);
            skinTempFrameData.setTimestamp(timeStamp);
            skinTempFrameData.setSkinTemp(skinTemp);
            skinTempFrameData.setConfidence(confidence);
            LogUtils.i(TAG, "parseSkinTemp->" + timeStamp + ";skinTemp=" + skinTemp + ";confidence=" + confidence);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseSkinTemp->" + Log.getStackTraceString(e));
        }
        return skinTempFrameData;
    }

    /**
     * Same 7-byte layout and failure behaviour as parseSkinTemp, with the 2-byte field stored as
     * body temperature.
     */
    public static BodyTempFrameData parseBodyTemp(String patcketHexStr) {
        BodyTempFrameData bodyTempFrameData = new BodyTempFrameData();
        try {
            String timeStampStr = patcketHexStr.substring(0, 8);
            long timeStamp = ByteUtil.hexStr2decimal(doByteReverse(timeStampStr)) * 1000L;
            String bodyTempStr = patcketHexStr.substring(8, 12);
            int bodyTemp = ByteUtil.hexStr2Int(doByteReverse(bodyTempStr));
            String confidenceStr = patcketHexStr.substring(12, 14);
            int confidence = ByteUtil.hexStr2Int(confidenceStr);
            bodyTempFrameData.setTimestamp(timeStamp);
            bodyTempFrameData.setBodyTemp(bodyTemp);
            bodyTempFrameData.setConfidence(confidence);
            LogUtils.i(TAG, "parseBodyTemp->" + timeStamp + ";bodyTemp=" + bodyTemp + ";confidence=" + confidence);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseBodyTemp->" + Log.getStackTraceString(e));
        }
        return bodyTempFrameData;
    }

    /**
     * Same 7-byte layout as parseSkinTemp for ambient temperature; unlike its siblings it logs
     * only on failure.
     */
    public static AmbTempFrameData parseAmbTemp(String patcketHexStr) {
        AmbTempFrameData ambTempFrameData = new AmbTempFrameData();
        try {
            String timeStampStr = patcketHexStr.substring(0, 8);
            long timeStamp = ByteUtil.hexStr2decimal(doByteReverse(timeStampStr)) * 1000L;
            String ambTempStr = patcketHexStr.substring(8, 12);
            int ambTemp = ByteUtil.hexStr2Int(doByteReverse(ambTempStr));
            String confidenceStr = patcketHexStr.substring(12, 14);
            int confidence = ByteUtil.hexStr2Int(confidenceStr);
            ambTempFrameData.setTimestamp(timeStamp);
            ambTempFrameData.setAmbTemp(ambTemp);
            ambTempFrameData.setConfidence(confidence);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseAmbTemp->" + Log.getStackTraceString(e));
        }
        return ambTempFrameData;
    }

    /**
     * Layout: timestamp at chars 0-8, a 4-byte respiration value at 8-16, then a 2-byte confidence
     * at 16-20, which is byte-reversed unlike the 1-byte confidence of the temperature parsers.
     */
    public static RespFrameData parseResp(String patcketHexStr) {
        RespFrameData respFrameData = new RespFrameData();
        try {
            String timeStampStr = patcketHexStr.substring(0, 8);
            long timeStamp = ByteUtil.hexStr2decimal(doByteReverse(timeStampStr)) * 1000L;
            String respStr = patcketHexStr.substring(8, 16);
            // The four reversed bytes are read as a float, not an integer.
            float resp = ByteUtil.hexStr2Float(doByteReverse(respStr));
            String confidenceStr = patcketHexStr.substring(16, 20);
            int confidence = ByteUtil.hexStr2Int(doByteReverse(confidenceStr));
            respFrameData.setTimestamp(timeStamp);
            respFrameData.setRespRate(resp);
            respFrameData.setConfidence(confidence);
            LogUtils.i(TAG, "parseResp->" + timeStamp + ";resp=" + resp + ";confidence=" + confidence);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseResp->" + Log.getStackTraceString(e));
        }
        return respFrameData;
    }

    /**
     * Same 7-byte layout as parseSkinTemp: timestamp, 2-byte SpO2 value, 1-byte confidence.
     */
    public static Spo2FrameData parseSpo2(String patcketHexStr) {
        Spo2FrameData spo2FrameData = new Spo2FrameData();
        try {
            String timeStampStr = patcketHexStr.substring(0, 8);
            long timeStamp = ByteUtil.hexStr2decimal(doByteReverse(timeStampStr)) * 1000L;
            String spo2Str = patcketHexStr.substring(8, 12);
            int spo2 = ByteUtil.hexStr2Int(doByteReverse(spo2Str));
            String confidenceStr = patcketHexStr.substring(12, 14);
            int confidence = ByteUtil.hexStr2Int(confidenceStr);
            spo2FrameData.setTimestamp(timeStamp);
            spo2FrameData.setSpo2(spo2);
            spo2FrameData.setConfidence(confidence);
            LogUtils.i(TAG, "parseSpo2->" + timeStamp + ";spo2=" + spo2 + ";confidence=" + confidence);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseSpo2->" + Log.getStackTraceString(e));
        }
        return spo2FrameData;
    }

    /**
     * Layout across 11 bytes: timestamp 0-8, body 8-12, skin 12-16, ambient 16-20 (each 2-byte
     * little-endian), confidence 20-22.
     */
    public static TempFrameData parseTotalTemp(String patcketHexStr) {
        TempFrameData tempFrameData = new TempFrameData();
        try {
            String timeStampStr = patcketHexStr.substring(0, 8);
            long timeStamp = ByteUtil.hexStr2decimal(doByteReverse(timeStampStr)) * 1000L;
            String bodyTempStr = patcketHexStr.substring(8, 12);
            int bodyTemp = ByteUtil.hexStr2Int(doByteReverse(bodyTempStr));
            String skinTempStr = patcketHexStr.substring(12, 16);
            int skinTemp = ByteUtil.hexStr2Int(doByteReverse(skinTempStr));
            String ambTempStr = patcketHexStr.substring(16, 20);
            int ambTemp = ByteUtil.hexStr2Int(doByteReverse(ambTempStr));
            String confidenceStr = patcketHexStr.substring(20, 22);
            int confidence = ByteUtil.hexStr2Int(confidenceStr);
            tempFrameData.setTimestamp(timeStamp);
            tempFrameData.setBodyTemp(bodyTemp);
            tempFrameData.setSkinTemp(skinTemp);
            tempFrameData.setAmbTemp(ambTemp);
            tempFrameData.setConfidence(confidence);
            LogUtils.i(TAG, "TempFrameData->" + timeStamp + ";bodyTemp=" + bodyTemp + ";skinTemp=" + skinTemp + ";ambTemp=" + ambTemp + ";confidence=" + confidence);
        } catch (Exception e) {
            LogUtils.e(TAG, "TempFrameData->" + Log.getStackTraceString(e));
        }
        return tempFrameData;
    }

    /**
     * Frame layout: timestamp (4 bytes), algorithm timestamp (4 bytes), rri length (2 bytes),
     * rri values (2 bytes each, up to offset 76), then sqi values (1 byte each).
     */
    public static RriFrameData parseRri(String patcketHexStr) {
        // Timestamp, algorithm timestamp and rriLen are set before the lists are parsed, so if
        // list parsing throws those three fields keep their values while both lists stay unset.
        RriFrameData rriFrameData = new RriFrameData();
        try {
            String timeStampStr = patcketHexStr.substring(0, 8);
            long timeStamp = ByteUtil.hexStr2decimal(doByteReverse(timeStampStr)) * 1000L;
            String algTimeStampStr = patcketHexStr.substring(8, 16);
            long algTimeStamp = ByteUtil.hexStr2decimal(doByteReverse(algTimeStampStr)) * 1000L;
            String rriLenStr = patcketHexStr.substring(16, 20);
            int rriLen = ByteUtil.hexStr2Int(doByteReverse(rriLenStr));
            rriFrameData.setTimestamp(timeStamp);
            rriFrameData.setAlgTimestamp(algTimeStamp);
            rriFrameData.setRriLen(rriLen);
            List<Integer> rriResultList = new ArrayList<>();
            // The RRI region is chars 20-76, 56 characters, so it holds at most 14 two-byte
            // values; a packet shorter than 76 characters throws here.
            String rriResultStr = patcketHexStr.substring(20, 76);
            int rriIndex = 0;
            // Stops at rriLen values or the region end, whichever comes first: rriLen=3 reads
            // chars 20-24, 24-28, 28-32; rriLen=20 still yields only 14.
            while (rriIndex < rriResultStr.length() && rriResultList.size() < rriLen) {
                String rriItem = rriResultStr.substring(rriIndex, rriIndex + 4);
                rriResultList.add(ByteUtil.hexStr2Int(doByteReverse(rriItem)));
                rriIndex += 4;
            }
            // Quality values start right after the fixed RRI region, whatever rriLen is, so unused
            // RRI slots are skipped over.
            String sqiResultStr = patcketHexStr.substring(76);
            List<Integer> sqiResultList = new ArrayList<>();
            int sqiIndex = 0;
            // One byte per value, capped by rriLen and the remaining length; with rriLen=3 it
            // reads chars 76-78, 78-80, 80-82.
            while (sqiIndex < sqiResultStr.length() && sqiResultList.size() < rriLen) {
                String sqiItem = sqiResultStr.substring(sqiIndex, sqiIndex + 2);
                sqiResultList.add(ByteUtil.hexStr2Int(sqiItem));
                sqiIndex += 2;
            }
            rriFrameData.setRriResult(rriResultList);
            rriFrameData.setSqiResult(sqiResultList);
            System.out.println("parseRri->" + timeStamp + ";rriList=" + rriResultList + ";sqiList=" + sqiResultList);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseRri->" + Log.getStackTraceString(e));
        }
        return rriFrameData;
    }

}
