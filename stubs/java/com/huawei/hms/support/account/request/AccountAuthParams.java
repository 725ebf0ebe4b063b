// Stand-in for the HMS account kit's com.huawei.hms.support.account.request.AccountAuthParams.
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(new ArrayList<>(), false);

    private final List<Scope> scopes;
    private final boolean accessToken;

    AccountAuthParams(List<Scope> scopes, boolean accessToken) {
        this.scopes = scopes;
        this.accessToken = accessToken;
    }

    public List<Scope> getScopeList() {
        return scopes;
    }

    public boolean isAccessTokenRequested() {
        return accessToken;
    }
}
