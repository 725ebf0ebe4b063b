/*
 * View contract that adds showing a login page and a session-refreshed signal to SessionView.
 */
package com.demo.respiratoryhealthstudy.contract.common;

public interface LoginView extends SessionView {

    void showLoginPage();

    void onSessionRefreshed();
}
