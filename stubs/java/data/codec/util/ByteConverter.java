// Stand-in for the codec helper data.codec.util.ByteConverter: numbers as big-endian hex text.
package data.codec.util;

import com.tlv.core.TlvEncoder;

public final class ByteConverter {
    private ByteConverter() {
    }

    public static String intToBytes(int value) {
        return TlvEncoder.ofInt(value);
    }

    public static String longToBytes(long value) {
        return TlvEncoder.ofLong(value);
    }

    public static String intBitsToBytes(int floatBits) {
        return TlvEncoder.ofFloat(floatBits);
    }
}
