/*
 * Turns 16-bit PCM bytes into a coarse loudness curve. The bytes are cut into chunks the size of
 * the AudioRecord minimum buffer for PCMHelper's recording format, and each chunk becomes signed
 * samples reduced to one decibel-like value. The list of values, plus a length in whole seconds,
 * goes to a PCMCallback. Volume work runs in tasks posted to handlers from HandlerUtils, so
 * results arrive through the callback. Thin wrappers load PCM or WAV files into VirtualWAVFile,
 * either blocking or asynchronously.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.media.AudioRecord;

import com.google.common.primitives.Doubles;

import com.demo.respiratoryhealthstudy.utils.PCMHelper.PCMCallback;
import com.demo.respiratoryhealthstudy.utils.PCMHelper.VirtualWAVFile;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PCM音频数据处理助手
 */
public class PCMParser {

    private static final String TAG = PCMParser.class.getSimpleName();

    /**
     * Chunk size in bytes for volume analysis, fixed at construction from the PCMHelper recording
     * format.
     */
    private int mRecordMinBufferSize;

    /**
     * Holder idiom: the instance is built the first time getInstance touches Holder, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class Holder {
        private static final PCMParser INSTANCE = new PCMParser();
    }

    public static PCMParser getInstance() {
        return Holder.INSTANCE;
    }

    private PCMParser() {
        mRecordMinBufferSize = AudioRecord.getMinBufferSize(PCMHelper.SAMPLE_RATE_IN_HZ,
                PCMHelper.CHANNEL_CONFIG_IN, PCMHelper.AUDIO_FORMAT);
    }

    /**
     * Returns the next chunk as 16-bit samples. The chunk is always recordMinBufferSize bytes
     * long; a short tail is zero-padded. Only an index at or past the end gives an empty array,
     * which ends the callers' loops.
     */
    private short[] nextShort(byte[] buf, int index, int recordMinBufferSize) {
        if (index >= buf.length) {
            return new short[]{};
        }
        byte[] splitBuf = new byte[recordMinBufferSize];
        boolean f = buf.length - index > recordMinBufferSize;
        System.arraycopy(buf, index, splitBuf, 0, f ? recordMinBufferSize : buf.length - index);
        return toShortData(splitBuf);
    }

    /**
     * Joins byte pairs little-endian: the low byte is masked to 0..255 and the high byte keeps its
     * sign. Example: bytes 0x34, 0xF2 give 0xF234, which is -3532.
     */
    private short[] toShortData(byte[] buf) {
        short[] res = new short[buf.length / 2];
        for (int i = 0; i < buf.length; i += 2) {
            int index = i / 2;
            res[index] = (short) (buf[i] & 0xff | (i + 1 > buf.length ? 0 : buf[i + 1]) << 8);
        }
        return res;
    }

    public int getRecordMinBufferSize() {
        return mRecordMinBufferSize;
    }

    /**
     * Blocking variant that returns null when create throws, so callers must check the result.
     */
    public VirtualWAVFile getVirtualWAVFile(String pcmFile) {
        try {
            return VirtualWAVFile.create(pcmFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the file in a task posted to the handler from HandlerUtils huge(), and the callback
     * runs inside that task.
     */
    public void getVirtualWAVFile(String pcmFile, PCMCallback<VirtualWAVFile> callback) {
        HandlerUtils.getInstance().huge(null).post(() -> {
            try {
                VirtualWAVFile file = VirtualWAVFile.create(pcmFile);
                callback.onPCMSuccess(file);
            } catch (IOException e) {
                callback.onPCMError(e);
            }
        });
    }

    /**
     * Unlike getVirtualWAVFile, a failure here returns an empty VirtualWAVFile (null arrays, sizes
     * 0) instead of null.
     */
    public VirtualWAVFile parseWAVFile(File wavFile) {
        try {
            return VirtualWAVFile.parse(wavFile);
        } catch (IOException e) {
            return new VirtualWAVFile();
        }
    }

    /**
     * Works on the given bytes directly, so they are treated as samples with no WAV header in
     * front. Only onPCMSuccess is called here.
     */
    public void getVolumes(byte[] wavByte, PCMCallback<PCMVolumes> callback) {
        HandlerUtils.getInstance().work(null).post(() -> {
            List<Double> list = new ArrayList<>();
            int index = 0;
            while (true) {
                short[] shorts = nextShort(wavByte, index, mRecordMinBufferSize);
                if (shorts.length == 0) {
                    break;
                }
                list.add(getVolumes(shorts));
                // Advancing by the chunk size matches the length nextShort copies, so chunks
                // neither overlap nor skip bytes. Example: 10 bytes with a chunk of 4 give chunks
                // at 0, 4 and 8, which is three volumes.
                index += mRecordMinBufferSize;
            }
            PCMVolumes volumes = new PCMVolumes();
            // 176400 equals buildHead's byteRate (16*44100*2/8), so this is the length in seconds
            // rounded to the nearest whole second: 264600 bytes is 1.5 s and becomes 2.
            volumes.setSecond((int) Math.round(wavByte.length / 176400D));
            LogUtils.e(TAG, Arrays.toString(Doubles.toArray(list)));
            volumes.setVolumes(Doubles.toArray(list));
            callback.onPCMSuccess(volumes);
        });
    }

    /**
     * 计算音量
     *
     * @param data 音频数据
     * @return 分贝数
     */
    private double getVolumes(short[] data) {
        double v = 0;
        for (short datum : data) {
            v += Math.abs(datum);
        }
        double db = 10 * Math.log10(v / data.length + 1);
        return new BigDecimal(db).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Runs the same chunk loop as the byte-array overload, but over the PCM file loaded by
     * getVirtualWAVFile, inside that method's huge() task. Load errors pass straight through to
     * the caller's onPCMError.
     */
    public void getVolumes(String filePath, PCMCallback<PCMVolumes> callback) {
        getVirtualWAVFile(filePath, new PCMCallback<VirtualWAVFile>() {
            @Override
            public void onPCMSuccess(VirtualWAVFile model) {
                List<Double> list = new ArrayList<>();
                int index = 0;
                while (true) {
                    short[] shorts = nextShort(model.getCoughDataByte(), index, mRecordMinBufferSize);
                    if (shorts.length == 0) {
                        break;
                    }
                    list.add(getVolumes(shorts));
                    index += mRecordMinBufferSize;
                }
                PCMVolumes volumes = new PCMVolumes();
                volumes.setSecond((int) Math.round(model.getDataSize() / 176400D));
                LogUtils.e(TAG, Arrays.toString(Doubles.toArray(list)));
                volumes.setVolumes(Doubles.toArray(list));
                callback.onPCMSuccess(volumes);
            }

            @Override
            public void onPCMError(Exception e) {
                callback.onPCMError(e);
            }
        });
    }

    /**
     * 音量数据
     */
    public static class PCMVolumes {
        /**
         * 最大分贝值
         */
        public static final double MAX = new BigDecimal(10 * Math.log10(32767)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

        /**
         * 存放音量采集结果，单位为分贝。
         */
        private double[] volumes;

        /**
         * Clip length in whole seconds, rounded from the byte count.
         */
        private int second;

        public double[] getVolumes() {
            return volumes;
        }

        public int getSecond() {
            return second;
        }

        public void setVolumes(double[] volumes) {
            this.volumes = volumes;
        }

        public void setSecond(int second) {
            this.second = second;
        }
    }
}
