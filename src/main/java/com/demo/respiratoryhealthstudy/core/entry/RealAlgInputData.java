/*
 * Builds the JSON input for the cough algorithm from a virtual WAV file, with channel, frequency
 * and data size as fields and the audio bytes spliced in as a numeric array.
 */
package com.demo.respiratoryhealthstudy.core.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import com.demo.respiratoryhealthstudy.utils.PCMHelper;

public class RealAlgInputData implements Parcelable {
    private int channel;
    private int frequency;
    private int dataSize;
    /**
     * Placeholder that toAlgorithmInput replaces with the cough bytes.
     */
    private String data = "REAL";

    /**
     * Renders signed bytes as a JSON array; for example, {1, -2, 3} becomes [1,-2,3] and an empty
     * array becomes [].
     */
    private static String formatBytes(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < bytes.length; i++) {
            sb.append(bytes[i]);
            if (i != bytes.length - 1) {
                sb.append(",");
            }
        }
        return sb.append("]").toString();
    }

    /**
     * 序列化为 JSON，并将其中的 "REAL" 占位替换为咳嗽数据字节数组
     */
    public static String toAlgorithmInput(PCMHelper.VirtualWAVFile file) {
        RealAlgInputData input = new RealAlgInputData();
        input.channel = file.getChannel();
        input.dataSize = file.getDataSize();
        input.frequency = file.getFrequency();

        GsonBuilder factory = new GsonBuilder();
        // Turned off so Gson does not rewrite characters such as < or = as unicode escapes in the
        // output.
        factory.disableHtmlEscaping();
        // The quoted placeholder is swapped for the bare array, so "data":"REAL" becomes
        // "data":[1,-2,3], which JSON holds as numbers rather than a string.
        return factory.create().toJson(input).replace("\"REAL\"", formatBytes(file.getCoughDataByte()));
    }

    public RealAlgInputData() {
    }

    /**
     * The data field is not parcelled, so a restored object carries the placeholder from its
     * initializer again.
     */
    protected RealAlgInputData(Parcel in) {
        channel = in.readInt();
        frequency = in.readInt();
        dataSize = in.readInt();
    }

    public static final Creator<RealAlgInputData> CREATOR = new Creator<RealAlgInputData>() {
        @Override
        public RealAlgInputData createFromParcel(Parcel in) {
            return new RealAlgInputData(in);
        }

        @Override
        public RealAlgInputData[] newArray(int size) {
            return new RealAlgInputData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channel);
        dest.writeInt(frequency);
        dest.writeInt(dataSize);
    }
}
