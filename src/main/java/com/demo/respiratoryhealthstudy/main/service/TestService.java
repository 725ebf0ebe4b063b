/*
 * A started-only service for exercising stop timing. With the "loop" extra set, it logs a
 * simulated task once a second on the main thread and stops itself after the sixth callback;
 * otherwise it stops at once.
 */
package com.demo.respiratoryhealthstudy.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.misanix.common.log.LogUtils;

public class TestService extends Service {

    private static final String TAG = TestService.class.getSimpleName();
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, starts nothing and does not stop the service.
        if (intent != null) {
            boolean isLoop = intent.getBooleanExtra("loop", false);
            if (isLoop){
                LogUtils.e(TAG, "延迟stop");
                Handler handler = new Handler(Looper.getMainLooper());
                LogUtils.e(TAG, "模拟任务");
                scheduleSimulatedTask(handler, 0);
            } else {
                LogUtils.e(TAG, "立即stop");
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void scheduleSimulatedTask(Handler handler, int i) {
        handler.postDelayed(() -> {
            LogUtils.e(TAG, "模拟任务");
            // Counting starts at 0, so i == 5 is the sixth callback, about six seconds after the
            // start. Each start command with loop set begins its own chain on a new Handler.
            if (i == 5) {
                stopSelf();
            } else {
                scheduleSimulatedTask(handler, i + 1);
            }
        }, 1000);
    }

}
