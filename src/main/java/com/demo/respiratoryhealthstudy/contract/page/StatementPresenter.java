/*
 * Abstract presenter base bound to StatementView; it declares no methods.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class StatementPresenter extends BasePresenter<StatementView> {
}
