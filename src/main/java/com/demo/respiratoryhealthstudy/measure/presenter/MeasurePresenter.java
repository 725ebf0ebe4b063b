/*
 * Base presenter for measurements bound to MeasureView. Subclasses must supply start, cancel and
 * release, while handleResult is an empty hook they may override.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.measure.error.FileLogger;

/**
 * 测量功能规范
 */
public abstract class MeasurePresenter extends BasePresenter<MeasureView> implements Cancelable {

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void handleResult(FileLogger result) {
        //用来处理测量结果
    }

    public abstract void startMeasure();

    @Override
    public abstract void cancel(boolean fromUser);

    /**
     * 释放资源
     */
    public abstract void release();

}
