/*
 * Base presenter type bound to a LaunchView, with no members of its own.
 */
package com.demo.respiratoryhealthstudy.account.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class LoginPresenter extends BasePresenter<LaunchView> {
}
