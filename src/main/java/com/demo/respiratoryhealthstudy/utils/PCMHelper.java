/*
 * Describes the fixed 16-bit, 44100 Hz, stereo PCM format and wraps raw audio bytes as an
 * in-memory WAV. VirtualWAVFile.create reads a headerless PCM file, and parse reads a WAV file
 * after skipping its first 44 bytes. Both then build a matching 44-byte RIFF header from the byte
 * count, so head followed by coughDataByte forms a complete WAV byte stream. Nothing is written to
 * disk. The callback type and accessors for the parser and player singletons also live here.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.media.AudioFormat;

import com.misanix.common.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * PCM音频常量及虚拟WAV文件封装
 */

public class PCMHelper {

    private static final String TAG = PCMHelper.class.getSimpleName();
    //将音频解码成 PCM ，默认格式是16BIT，如果有需要可以通过
    // AudioFormat.ENCODING_PCM_8BIT 设置
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    //采样率，手机MIC支持的采样率一般是 11025、22050、44100(目前为止使用最广泛的采样率)
    public static final int SAMPLE_RATE_IN_HZ = 44100;

    //双声道输入
    public static final int CHANNEL_CONFIG_IN = AudioFormat.CHANNEL_IN_STEREO;

    /**
     * Holds a WAV as two separate arrays, a header and the sample bytes, plus their metadata;
     * instances come from create, parse or the parser's fallback.
     */
    public static class VirtualWAVFile {
        /**
         * channel and frequency are only stored for callers; buildHead writes its header from
         * constants, not from these fields.
         */
        private int channel;
        private int frequency;
        /**
         * Byte count of coughDataByte, which is also the data-chunk size written into head.
         */
        private int dataSize;
        private byte[] head;

        /**
         * Sample bytes with no header in front of them.
         */
        private byte[] coughDataByte;

        /**
         * 创建实例
         * @param filePath pcm文件路径
         * @return 虚拟wav文件
         * @throws IOException 读取字节异常
         */
        public static VirtualWAVFile create(String filePath) throws IOException {
            VirtualWAVFile virtualWAVFile = new VirtualWAVFile();
            // These are fixed values; buildHead also uses SAMPLE_RATE_IN_HZ and 2 channels, so
            // changing them here alone leaves the header out of step.
            virtualWAVFile.setChannel(2);
            virtualWAVFile.setFrequency(SAMPLE_RATE_IN_HZ);
            // The bytes must be loaded before the header is built, because buildHead needs the
            // final byte count. A failed read yields an empty array, so the header then declares 0
            // data bytes.
            virtualWAVFile.setCoughDataByte(loadPCMByte(filePath));
            virtualWAVFile.setDataSize(virtualWAVFile.getCoughDataByte().length);
            virtualWAVFile.setHead(buildHead(virtualWAVFile.getDataSize()));
            return virtualWAVFile;
        }

        /**
         * Reads the whole file with one read call into a buffer sized by available(); the count
         * that read returns is only logged. A failure while opening or reading, including a
         * missing file, is caught and gives an empty array. Only a failure in close reaches the
         * caller.
         */
        private static byte[] loadPCMByte(String filePath) throws IOException {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(filePath));
                byte[] buffer = new byte[fileInputStream.available()];
                for (int i = 0; i < buffer.length; i++) {
                    buffer[i] &= 0xff;
                }
                int length = fileInputStream.read(buffer);
                LogUtils.e(TAG, "byte size : " + buffer.length + ";length:" + length);
                return buffer;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
            return new byte[0];
        }

        /**
         * Skips the first 44 bytes, the same length as the header buildHead produces, and returns
         * the rest. A file shorter than 44 bytes, or any open, read or close failure, gives an
         * empty array. Example: a 44144-byte file gives 44100 sample bytes.
         */
        private static byte[] loadWAVByte(File file) throws IOException {
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                int byteLength = fileInputStream.available();
                byte[] buffer;
                if (byteLength >= 44) {
                    buffer = new byte[byteLength - 44];
                    for (int i = 0; i < buffer.length; i++) {
                        if (i >= 44) {
                            buffer[i] &= 0xff;
                        }
                    }
                    // The skip comes before the read so the buffer starts at the first byte after
                    // the header.
                    fileInputStream.skip(44);
                    int length = fileInputStream.read(buffer);
                    LogUtils.e(TAG, "byte size : " + byteLength + ";length=" + length);
                    return buffer;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new byte[0];
        }

        /**
         * 生成wav头文件
         * @param fileSize 音频数据字节数
         * @return wav头
         */
        public static byte[] buildHead(long fileSize) {
            long longSampleRate = SAMPLE_RATE_IN_HZ;
            int channelCfg = 2;
            long totalDataLen = fileSize + 36;
            long byteRate = 16 * longSampleRate * channelCfg / 8;
            return new byte[]{  // RIFF/WAVE header
                    'R', 'I', 'F', 'F',
                    (byte) (totalDataLen & 0xFF),
                    (byte) ((totalDataLen >> 8) & 0xFF),
                    (byte) ((totalDataLen >> 16) & 0xFF),
                    (byte) ((totalDataLen >> 24) & 0xFF),
                    'W', 'A', 'V', 'E',
                    'f', 'm', 't', ' ',
                    16, 0, 0, 0,
                    1, 0,
                    (byte) channelCfg, 0,
                    (byte) (longSampleRate & 0xFF),
                    (byte) ((longSampleRate >> 8) & 0xFF),
                    (byte) ((longSampleRate >> 16) & 0xFF),
                    (byte) ((longSampleRate >> 24) & 0xFF),
                    (byte) (byteRate & 0xFF),
                    (byte) ((byteRate >> 8) & 0xFF),
                    (byte) ((byteRate >> 16) & 0xFF),
                    (byte) ((byteRate >> 24) & 0xFF),
                    (byte) (2 * 16 / 8), 0,
                    16, 0,
                    'd', 'a', 't', 'a',
                    (byte) (fileSize & 0xFF),
                    (byte) ((fileSize >> 8) & 0xFF),
                    (byte) ((fileSize >> 16) & 0xFF),
                    (byte) ((fileSize >> 24) & 0xFF)
            };
        }

        public int getChannel() {
            return channel;
        }

        public int getFrequency() {
            return frequency;
        }

        public int getDataSize() {
            return dataSize;
        }

        public byte[] getHead() {
            return head;
        }

        public byte[] getCoughDataByte() {
            return coughDataByte;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public void setDataSize(int dataSize) {
            this.dataSize = dataSize;
        }

        public void setHead(byte[] head) {
            this.head = head;
        }

        public void setCoughDataByte(byte[] coughDataByte) {
            this.coughDataByte = coughDataByte;
        }

        /**
         * Follows the same steps as create, but over a WAV file's body. The header is rebuilt from
         * the body length rather than copied, so the channel count and rate stored in the source
         * file are never read.
         */
        public static VirtualWAVFile parse(File file) throws IOException {
            VirtualWAVFile virtualWAVFile = new VirtualWAVFile();
            virtualWAVFile.setChannel(2);
            virtualWAVFile.setFrequency(SAMPLE_RATE_IN_HZ);
            virtualWAVFile.setCoughDataByte(loadWAVByte(file));
            virtualWAVFile.setDataSize(virtualWAVFile.getCoughDataByte().length);
            virtualWAVFile.setHead(buildHead(virtualWAVFile.getDataSize()));
            return virtualWAVFile;
        }
    }

    /**
     * Result channel for the asynchronous PCMParser calls: success delivers the built model, and a
     * failure delivers the exception.
     */
    public interface PCMCallback<T> {
        void onPCMSuccess(T model);

        void onPCMError(Exception e);
    }

    /**
     * Both accessors return process-wide singletons, so state such as the player's listener is
     * shared by every caller.
     */
    public static PCMParser parser() {
        return PCMParser.getInstance();
    }

    public static PCMPlayer player() {
        return PCMPlayer.getInstance();
    }
}
