/*
 * Cancelable base presenter bound to VoiceMeasureView. Subclasses supply start, cancel and
 * release, like MeasurePresenter but without handleResult.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class VoiceMeasurePresenter extends BasePresenter<VoiceMeasureView> implements Cancelable {

    public abstract void startMeasure();

    @Override
    public abstract void cancel(boolean fromUser);

    /**
     * 释放资源
     */
    public abstract void release();

}
