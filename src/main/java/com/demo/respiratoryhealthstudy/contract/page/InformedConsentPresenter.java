/*
 * Abstract presenter bound to InformedConsentView; subclasses must implement loadData.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class InformedConsentPresenter extends BasePresenter<InformedConsentView> {
    public abstract void loadData();
}
