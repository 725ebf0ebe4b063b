/*
 * Wraps a Handler or an ExecutorService behind TaskEngine so callers submit Runnables without
 * knowing which thread runs them; the mode fixed at construction picks the dispatch path in run.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import android.os.Handler;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.ThreadUtil;

import java.util.concurrent.ExecutorService;

/**
 * 按模式执行任务：1 在 Handler 上执行，2 在线程池中执行，其他直接在当前线程执行
 */
public class MyTaskEngine implements TaskEngine {
    private Handler handler;
    private ExecutorService executors;
    /**
     * Set only by the private constructor, which the two factories call with 1 or 2, so the
     * direct-run default in run is not reached through them.
     */
    private int mode = 0;

    public static TaskEngine byHandler(Handler handler) {
        MyTaskEngine engine = new MyTaskEngine(1);
        if (handler == null) {
            // A null Handler falls back to a worker Handler from HandlerUtils, the same source
            // defaultEngine uses.
            engine.handler = engine.getDefaultHandler();
        } else {
            engine.handler = handler;
        }
        return engine;
    }

    public static TaskEngine byExecutor(ExecutorService executors) {
        MyTaskEngine engine = new MyTaskEngine(2);
        // A null executor is stored as is; run then sends tasks to ThreadUtil's shared executor
        // instead.
        engine.executors = executors;
        return engine;
    }

    private MyTaskEngine(int mode) {
        this.mode = mode;
    }

    public static TaskEngine defaultEngine() {
        return byHandler(HandlerUtils.getInstance().work(null));
    }


    private Handler getDefaultHandler() {
        return HandlerUtils.getInstance().work(null);
    }

    private void runOnDefaultExecutors(Runnable runnable) {
        ThreadUtil.INST.excute(runnable);
    }

    @Override
    public void run(Runnable runnable) {
        LogUtils.e("mode = " + mode);
        switch (mode) {
        case 1: { //handler
            if (handler != null) {
                // Posting queues the task, so in both handler and executor modes run returns
                // before the task executes.
                handler.post(runnable);
            } else {
                getDefaultHandler().post(runnable);
            }
        }
        break;
        case 2: { //executors
            if (executors == null) {
                runOnDefaultExecutors(runnable);
            } else {
                executors.execute(runnable);
            }
        }
        break;
        default:
            runnable.run();
        }
    }
}
