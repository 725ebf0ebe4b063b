/*
 * Presenter contract for a ConsentView; its one action loads the informed-consent documents.
 */
package com.demo.respiratoryhealthstudy.contract3;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 *  知情同意书
 *
 */

public abstract class ConsentPresenter extends BasePresenter<ConsentView> {
    public abstract void loadInformedConsent();
}
