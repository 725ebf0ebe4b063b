/*
 * Abstract presenter base bound to UserInfoView; it declares no methods.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class UserInfoPresenter extends BasePresenter<UserInfoView> {
}
