// Stand-in for the HiResearch SDK's hex helper.
package com.huawei.hiresearch.common.utli.number;

public final class HEXUtils {
    private HEXUtils() {
    }

    /**
     * Upper-case hex, two digits a byte, no separator; null gives "".
     */
    public static String byteToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
