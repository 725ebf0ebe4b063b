package com.demo.respiratoryhealthstudy.contract3;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * 登录界面，认证界面
 *
 */

public abstract class BaseAuthPresenter extends BasePresenter<AuthView> {

}
