/*
 * Callbacks for session outcomes: logout, invalid session, and continued polling.
 */
package com.demo.respiratoryhealthstudy.account.contract;

import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface SessionView extends LoadingView {
    void onLoggedOut();
    void onSessionInValid();
    void onPolling();
}
