/*
 * Reads and writes an int restart type in an intent's restart_type extra, defaulting to 2 when
 * absent.
 */
package com.demo.respiratoryhealthstudy.measure.error;

import android.content.Intent;

public abstract class RestartTypes {
    public static int getRestartType(Intent intent) {
        return intent.getIntExtra("restart_type", 2);
    }
    public static void putRestartType(Intent intent, int restartType) {
        intent.putExtra("restart_type", restartType);
    }
}
