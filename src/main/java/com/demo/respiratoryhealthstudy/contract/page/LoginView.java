/*
 * Page-level login view contract reporting success or failure, separate from the common LoginView.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface LoginView extends LoadingView {

    void onSuccess();

    void onLoginFailed();
}
