package com.demo.respiratoryhealthstudy.presenter3;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.contract.common.LoginView;

/**
 * Base for presenters whose view is a LoginView. It adds nothing beyond BasePresenter.
 */
public abstract class AbstractLoginPresenter extends BasePresenter<LoginView> {

}
