/*
 * Base presenter bound to WearMeasureView that also receives stop requests; subclasses implement
 * startMeasure.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class WearMeasurePresenter extends BasePresenter<WearMeasureView> implements MessageListener {

    public abstract void startMeasure();

}
