// Stand-in for the TLV codec's TlvEncoder (the code names it under com.tlv.core, lib.codec.tlv, base.tlv.codec
// and sdk.breathe.codec): bytes and numbers to the hex text that HiWearParams.getTlvSendData joins.
package com.tlv.core;

public final class TlvEncoder {
    private TlvEncoder() {
    }

    /** Upper-case hex, two characters a byte; "" for null. */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static String encode(byte[] data) {
        return toHex(data);
    }

    /** A 4-byte big-endian int as 8 hex characters. */
    public static String ofInt(int value) {
        return String.format("%08X", value);
    }

    public static String ofLong(long value) {
        return String.format("%016X", value);
    }

    /** Takes the float's bits (Float.floatToIntBits). */
    public static String ofFloat(int floatBits) {
        return ofInt(floatBits);
    }

    public static String encodeInt(int value) {
        return ofInt(value);
    }

    public static String encodeIntToString(int value) {
        return ofInt(value);
    }
}
