package com.study.wearlink.util;

/**
 * 十六进制字符串与字节、数值之间的转换, 多字节数值均为大端
 */
public class ByteUtil {

    /**
     * Upper-case hex, two characters a byte; null gives "".
     */
    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * "0A1B" gives {0x0A, 0x1B}; an odd last character is dropped.
     */
    public static byte[] hexStr2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * The low byte as two characters: -102 gives "9A".
     */
    public static String byte2HexStr(int value) {
        return String.format("%02X", value & 0xFF);
    }

    /**
     * 16 characters: 1 gives "0000000000000001".
     */
    public static String long2HexStr(long value) {
        return String.format("%016X", value);
    }

    /**
     * Up to 8 hex characters as an int ("FFFFFFFF" gives -1); "" gives 0.
     */
    public static int hexStr2Int(String hex) {
        return (int) hexStr2decimal(hex);
    }

    /**
     * Up to 16 hex characters as a long; "" gives 0.
     */
    public static long hexStr2decimal(String hex) {
        if (hex == null || hex.length() == 0) {
            return 0;
        }
        return Long.parseUnsignedLong(hex, 16);
    }

    /**
     * 8 hex characters read as the bits of a float ("41200000" gives 10.0); "" gives 0.
     */
    public static float hexStr2Float(String hex) {
        return Float.intBitsToFloat(hexStr2Int(hex));
    }

    /**
     * The bytes as one big-endian number: {0x00, 0x03, 0x72, 0xD6} gives 226006.
     */
    public static int formatHex2Int(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
