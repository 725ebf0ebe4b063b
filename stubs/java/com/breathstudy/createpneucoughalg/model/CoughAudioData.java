// Stand-in for the cough algorithm's audio input: 16-bit little-endian PCM.
package com.breathstudy.createpneucoughalg.model;

import java.util.List;

public class CoughAudioData {
    private final int channel;
    private final int frequency;
    private final int dataSize;
    private final List<Byte> data;

    public CoughAudioData(int channel, int frequency, int dataSize, List<Byte> data) {
        this.channel = channel;
        this.frequency = frequency;
        this.dataSize = dataSize;
        this.data = data;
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

    public List<Byte> getData() {
        return data;
    }
}
