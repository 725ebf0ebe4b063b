/*
 * Loading view contract that also receives notice of an invalid session.
 */
package com.demo.respiratoryhealthstudy.contract.common;

import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface SessionView extends LoadingView {
    void onSessionInValid();
}
