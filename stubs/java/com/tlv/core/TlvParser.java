// Stand-in for the TLV codec's com.tlv.core.TlvParser: builds sync commands and parses data frames.
package com.tlv.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Sync command: 00000001, then TLVs 01 (1 byte command), 02 (4 byte type), 03 (8 byte start ms), 04 (8 byte end ms).
 * Data frame: DATA_HEAD (ends with tag 02, length 4), the 4 byte type, tag 03, a length byte, then
 * ITEM_SIZE bytes per item: 8 byte time ms, 4 byte float value, 1 byte quality. Big-endian throughout.
 */
public class TlvParser {
    public static final byte[] SYNC_HEAD = {0, 0, 0, 1};
    public static final byte[] DATA_HEAD = {1, 1, 4, 0, 0, 0, 1, 2, 4};
    public static final int ITEM_SIZE = 13;

    public byte[] buildSyncCommand(int command, int dataType, long startTime, long endTime) {
        return ByteBuffer.allocate(33).put(SYNC_HEAD)
                .put((byte) 1).put((byte) 1).put((byte) command)
                .put((byte) 2).put((byte) 4).putInt(dataType)
                .put((byte) 3).put((byte) 8).putLong(startTime)
                .put((byte) 4).put((byte) 8).putLong(endTime)
                .array();
    }

    /**
     * @return null for anything that is not a whole data frame
     */
    public DictionaryInfo parse(byte[] data) {
        int head = DATA_HEAD.length;
        if (data == null || data.length < head + 6) {
            return null;
        }
        for (int i = 0; i < head; i++) {
            if (data[i] != DATA_HEAD[i]) {
                return null;
            }
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, head, data.length - head);
        int dataType = buffer.getInt();
        int tag = buffer.get();
        int length = buffer.get() & 0xFF;
        if (tag != 3 || length != buffer.remaining() || length % ITEM_SIZE != 0) {
            return null;
        }
        List<PieSliceData> items = new ArrayList<>();
        while (buffer.hasRemaining()) {
            items.add(new PieSliceData(buffer.getLong(), buffer.getFloat(), buffer.get() & 0xFF));
        }
        return new DictionaryInfo(dataType, items);
    }
}
