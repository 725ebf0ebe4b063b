/*
 * Base for sync repositories: holds the timeout callbacks, a cancel flag and the buffers that
 * subclasses fill while sync data arrives. setOvertimeTask and setOvertimeLogTask build Runnables
 * that subclasses can schedule, and reset empties every buffer between syncs.
 */
package com.study.wearlink.repository;

import com.study.wearlink.base.BaseUIThread;
import com.study.wearlink.model.sync.TemperatureBean;
import com.tlv.core.PieSliceData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 同步仓库基类: 超时任务、取消标志和同步过程中的缓存
 */
public abstract class BaseRepository extends BaseUIThread<Object> {
    /**
     * Set per instance, so it names the concrete subclass.
     */
    public String TAG = this.getClass().getSimpleName();
    //ping成功时发射的值
    protected static final long PING_SUCCESS = 1L;

    protected Runnable overtimeTask;
    protected Runnable overtimeLogTask;
    protected OverTimeListener overTimeListener;
    protected boolean isCancel;
    //本次同步返回的数据
    protected List featureList = new ArrayList<>();
    //温度三次同步的缓存: 体温、肤温、环境温
    protected LinkedList<TemperatureBean> bodyTempBean = new LinkedList<>();
    protected LinkedList<TemperatureBean> skinTempBean = new LinkedList<>();
    protected LinkedList<TemperatureBean> ambTempBean = new LinkedList<>();
    protected List<TemperatureBean> temperatureBeans = new ArrayList<>();
    //当前1分钟窗口与未处理的数据
    protected LinkedList<PieSliceData> linkedStructs1min = new LinkedList<>();
    protected LinkedList<PieSliceData> totalStructs = new LinkedList<>();

    public interface OverTimeListener {
        void overtime();
    }

    public interface OverTimeLogListener {
        void overtimeLog();
    }

    protected void setOvertimeTask(OverTimeListener listener) {
        overTimeListener = listener;
        // The lambda reads overTimeListener when it runs, so clearing the field silences a task
        // that is already scheduled.
        overtimeTask = () -> {
            if (overTimeListener != null) {
                overTimeListener.overtime();
            }
        };
    }

    protected void setOvertimeLogTask(OverTimeLogListener listener) {
        // The method reference binds this listener right away; passing null throws
        // NullPointerException here rather than when the task runs.
        overtimeLogTask = listener::overtimeLog;
    }

    /**
     * reset leaves this flag alone, so a cancelled repository stays cancelled until
     * setCancel(false).
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    /**
     * 新的同步开始前清空缓存
     */
    protected void reset() {
        // featureList is replaced, not cleared, so a reference taken earlier keeps its contents;
        // the other buffers are emptied in place.
        featureList = new ArrayList<>();
        bodyTempBean.clear();
        skinTempBean.clear();
        ambTempBean.clear();
        temperatureBeans.clear();
        linkedStructs1min.clear();
        totalStructs.clear();
    }
}
