/*
 * Abstract presenter base bound to the page-level LoginView in this package; it declares no
 * methods.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class LoginPresenter extends BasePresenter<LoginView> {
}
