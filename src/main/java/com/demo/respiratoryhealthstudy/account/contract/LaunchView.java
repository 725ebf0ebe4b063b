/*
 * Callbacks a launch screen receives as startup checks decide where the user goes next.
 */
package com.demo.respiratoryhealthstudy.account.contract;

import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface LaunchView extends LoadingView {

    void onFirstStart();

    void onNotLoggedIn();

    void onReadyToEnter();

    void onContractUnsigned();
}
