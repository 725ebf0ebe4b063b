/*
 * Base presenter bound to SummaryView, whose subclasses must start measuring, finish collecting
 * and release resources.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class SummaryPresenter extends BasePresenter<SummaryView> {

    public abstract void startMeasure();

    public abstract void release();

    public abstract void finishCollect();
}
