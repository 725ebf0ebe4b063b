/*
 * Runs checkStartup five times on one LoginChecker, changing stored state between calls, and
 * records which routing callback each call makes. A session and a health code come from signing in
 * and joining through the bridge, and a user row with that code is saved before the last call. The
 * expected list shows how the route moves from guide to contract to login to main.
 */
package com.demo.respiratoryhealthstudy.account.presenter;

import static org.junit.Assert.assertEquals;

import com.demo.respiratoryhealthstudy.account.contract.LaunchView;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The splash screen's start-up routing from the preferences, the research session and the user table.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckerTest {
    /**
     * One entry per routing callback, in call order. The loading callbacks add nothing.
     */
    private final List<String> routes = new ArrayList<>();

    @Test
    public void startupRouteFollowsTheStoredState() {
        LoginChecker checker = new LoginChecker();
        checker.attachView(new LaunchView() {
            @Override
            public void onFirstStart() {
                routes.add("guide");
            }

            @Override
            public void onNotLoggedIn() {
                routes.add("login");
            }

            @Override
            public void onReadyToEnter() {
                routes.add("main");
            }

            @Override
            public void onContractUnsigned() {
                routes.add("contract");
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void dismissLoading() {
            }
        });

        // The expected list starts with guide and then contract, so state left by the first check
        // changes the route of the second.
        checker.checkStartup(); // fresh install
        checker.checkStartup(); // guide seen, nothing signed
        StateHelper.setSignedContractState(true);
        // With the contract signed but no session, the route is login.
        checker.checkStartup(); // no session, no health code

        BridgeManager bridge = com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getBridgeManager();
        // blockingFirst waits for each call's first result. The join response supplies the health
        // code used below.
        bridge.getAuthenticationProvider().signIn(new HWSignIn(URLS.PROJECT_CODE, "open-1", "token", null)).blockingFirst();
        String healthCode = bridge.getStudyProjectProvider().join(new HWJoinInfo("open-1")).blockingFirst().getData().getHealthCode();
        UserInfoManager.getInstance().setHealthCode(healthCode);
        // A session and a health code are not enough: with no stored user row the route is still
        // login.
        checker.checkStartup(); // session and code, but no stored user yet

        UserInfoBean user = new UserInfoBean();
        user.setHealthCode(healthCode);
        UserInfoBeanDB.getInstance().save(user);
        // A saved user whose health code matches lets the check route to main.
        checker.checkStartup();

        // Five checks give exactly five routes, so each check made exactly one routing call.
        assertEquals(Arrays.asList("guide", "contract", "login", "login", "main"), routes);
    }
}
