package com.demo.respiratoryhealthstudy.utils;

import com.misanix.common.utils.Utils;

/**
 * Free storage check made before each database write.
 */
public class SdcardMemoryUtil {
    /**
     * Below this many free bytes a write is refused.
     */
    private static final long MIN_FREE_BYTES = 10 * 1024 * 1024L;

    private SdcardMemoryUtil() {
    }

    /**
     * Whether the app's private storage, where the databases live, has room left.
     */
    public static boolean isMemoryEnough() {
        return Utils.getApp().getFilesDir().getUsableSpace() >= MIN_FREE_BYTES;
    }
}
