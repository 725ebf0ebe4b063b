// Stand-in for the HMS account kit's com.huawei.hms.support.account.service.AccountAuthService. As the
// service answers from another process, silentSignIn's task completes on a later turn of the main looper.
package com.huawei.hms.support.account.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    /** Started for a result; the result's intent goes to AccountAuthManager.parseAuthResultFromIntent. */
    public Intent getSignInIntent() {
        return new Intent(AccountAuthManager.ACTION_SIGN_IN);
    }

    public Task<AuthAccount> silentSignIn() {
        TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
        AuthAccount account = AccountAuthManager.account();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(account));
        return source.getTask();
    }
}
