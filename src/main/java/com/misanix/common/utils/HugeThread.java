package com.misanix.common.utils;

import android.os.HandlerThread;
import android.os.Process;

/**
 * Looper thread for long jobs, at background priority so it doesn't slow the UI.
 */
public class HugeThread extends HandlerThread {

    public HugeThread(String name) {
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
    }
}
