/*
 * Abstract presenter base bound to AgreementView through BasePresenter's type parameter; it
 * declares no methods.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class AgreementPresenter extends BasePresenter<AgreementView> {
}
