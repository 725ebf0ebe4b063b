// Stand-in for the HiResearch SDK's date helper.
package com.huawei.hiresearch.common.utli;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private DateUtil() {
    }

    /**
     * Local time of a millisecond timestamp as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String getDateStr(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
    }
}
