/*
 * Process-wide holder for the authorization scope list and for one listener that is told when
 * authorization succeeded. getScopes builds a fresh one-element list on every call.
 * registerListener replaces any earlier listener rather than adding to it.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心功能: 授权
 */
public class AuthManager {

    private AuthListener listener;

    public static AuthManager getInstance() {
        return AuthManagerHolder.instance;
    }

    /**
     * 授权范围
     */
    public List<Scope> getScopes() {
        List<Scope> scopes = new ArrayList<>();
        scopes.add(new Scope("https://www.huawei.com/healthkit/extend/healthbehavior.read"));
        return scopes;
    }

    public void notifyAuthResult(boolean isSuccess) {
        // Failed results are dropped silently, and nothing happens if no listener has been
        // registered.
        if (listener != null && isSuccess) {
            listener.onAuthorized();
        }
    }

    public void registerListener(AuthListener listener) {
        this.listener = listener;
    }
    /**
     * 授权后操作监听
     */
    public interface AuthListener {
        void onAuthorized();
    }

    private static class AuthManagerHolder {
        private final static AuthManager instance=new AuthManager();
    }
}
