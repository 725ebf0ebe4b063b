// Stand-in for the TLV codec's com.tlv.core.PieSliceData: one timed sample of a watch data frame.
package com.tlv.core;

public class PieSliceData {
    private final long timestamp;
    private final float value;
    private final int quality;

    public PieSliceData(long timestamp, float value, int quality) {
        this.timestamp = timestamp;
        this.value = value;
        this.quality = quality;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getValue() {
        return value;
    }

    public int getQuality() {
        return quality;
    }

    @Override
    public String toString() {
        return "PieSliceData{" + timestamp + ", " + value + ", " + quality + '}';
    }
}
