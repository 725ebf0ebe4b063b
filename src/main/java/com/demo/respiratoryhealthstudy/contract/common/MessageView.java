/*
 * View contract that extends LoadingView with a text message display and a retry hook.
 */
package com.demo.respiratoryhealthstudy.contract.common;

import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface MessageView extends LoadingView {

    void showMessage(String text);

    void onRetry();
}
