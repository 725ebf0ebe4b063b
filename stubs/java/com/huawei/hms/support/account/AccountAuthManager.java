// Stand-in for the HMS account kit's com.huawei.hms.support.account.AccountAuthManager: signs in the
// account that the system properties hms.openId, hms.unionId, hms.displayName, hms.avatarUri name.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.UUID;

public final class AccountAuthManager {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    /** Status of a sign-in that the user left. */
    public static final int SIGN_IN_CANCELLED = 2012;

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /** A null intent is a sign-in that the user left. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null) {
            return Tasks.fromException(new ApiException(SIGN_IN_CANCELLED, "sign in cancelled"));
        }
        return Tasks.fromResult(account());
    }

    public static AuthAccount account() {
        String openId = System.getProperty("hms.openId", "openid-local");
        return new AuthAccount(openId, System.getProperty("hms.unionId", "unionid-local"),
                System.getProperty("hms.displayName", "Study User"), System.getProperty("hms.avatarUri", ""),
                UUID.nameUUIDFromBytes(openId.getBytes()).toString());
    }
}
