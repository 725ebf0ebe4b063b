// Stand-in for the HMS account kit's com.huawei.hms.support.account.service.AccountAuthService.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    /** Started for a result; the result's intent goes to AccountAuthManager.parseAuthResultFromIntent. */
    public Intent getSignInIntent() {
        return new Intent(AccountAuthManager.ACTION_SIGN_IN);
    }

    public Task<AuthAccount> silentSignIn() {
        return Tasks.fromResult(AccountAuthManager.account());
    }
}
