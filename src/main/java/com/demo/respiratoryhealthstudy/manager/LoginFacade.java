/*
 * A single global front for login that forwards each call to a LoginController kept in a static
 * field. The mapping is reset to start, logOut to cancel and login to stop. setDelegate must be
 * called before any other method, because each one calls the delegate directly. The instance is
 * created by the holder class on the first getInstance call.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.misanix.common.callback.LoginController;
import com.misanix.common.callback.LoginListener;

/**
 * 登录代理的单例门面
 */
public class LoginFacade {

    public static LoginFacade getInstance() {
        return SingletonClassInstance.getInstance();
    }

    private static class SingletonClassInstance {
        private static LoginFacade getInstance() {
            return SingletonClassInstance.loginFacade;
        }

        private static final LoginFacade loginFacade = new LoginFacade();
    }

    private static LoginController loginDelegate;

    public void reset() {
        loginDelegate.start();
    }

    public void logOut() {
        loginDelegate.cancel();
    }

    public void login() {
        loginDelegate.stop();
    }

    public LoginFacade addListener( LoginListener listener) {
        loginDelegate.addListener(listener);
        // Returns the singleton so that calls can be chained.
        return SingletonClassInstance.getInstance();
    }

    /**
     * Only takes effect while no delegate is stored; once one is set, later calls are ignored.
     */
    public void setDelegate(LoginController loginDelegate) {
        if (LoginFacade.loginDelegate == null) {
            LoginFacade.loginDelegate = loginDelegate;
        }
    }

    public void removeListener( LoginListener listener) {
        loginDelegate.removeListener(listener);
    }

    private LoginFacade() {

    }
}
