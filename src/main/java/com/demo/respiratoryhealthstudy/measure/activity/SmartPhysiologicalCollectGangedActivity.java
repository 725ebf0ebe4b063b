/*
 * Smart-device variant of the ganged physiological-collect screen that lazily creates one
 * WearMeasurePresenter and reuses it on later calls, leaving listener setup and data loading
 * empty.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import com.demo.respiratoryhealthstudy.measure.active.WearMeasurePresenter;

public class SmartPhysiologicalCollectGangedActivity extends PhysiologicalCollectGangedActivity<WearMeasurePresenter> {
    
    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected WearMeasurePresenter createPresenter() {
        if (null == presenter){
            presenter = new WearMeasurePresenter();
        }
        return presenter;
    }

}
