// Stand-in for WearEngine's com.huawei.wearengine.common.WearEngineErrorCode: code <-> message.
package com.huawei.wearengine.common;

public final class WearEngineErrorCode {
    /** Code for a message that names none. */
    public static final int ERROR_CODE_INTERNAL_ERROR = 12;
    private static final String PREFIX = "WearEngine error ";

    private WearEngineErrorCode() {
    }

    public static String getErrorMsgFromCode(int code) {
        // The message is just the prefix and the code, unlike WearEngine, which gives each known
        // code its own text.
        return PREFIX + code;
    }

    public static int getErrorCodeFromErrorMsg(String msg) {
        if (msg != null && msg.startsWith(PREFIX)) {
            try {
                return Integer.parseInt(msg.substring(PREFIX.length()).trim());
            } catch (NumberFormatException ignored) {
                // falls through
            }
        }
        return ERROR_CODE_INTERNAL_ERROR;
    }
}
