// Stand-in for the HMS account kit's com.huawei.hms.support.account.request.AccountAuthParamsHelper.
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class AccountAuthParamsHelper {
    private final List<Scope> scopes;
    private boolean accessToken;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        scopes = new ArrayList<>(params.getScopeList());
        accessToken = params.isAccessTokenRequested();
    }

    /**
     * This and setAuthorizationCode change nothing here; the HMS kit requests an ID token and
     * authorization code.
     */
    public AccountAuthParamsHelper setIdToken() {
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public AccountAuthParamsHelper setAccessToken() {
        accessToken = true;
        return this;
    }

    public AccountAuthParamsHelper setScopeList(List<Scope> scopeList) {
        scopes.addAll(scopeList);
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(scopes, accessToken);
    }
}
