/*
 * Stand-in for HUAWEI Account Kit's sign-in service (see AccountAuthManager). The sign-in page
 * intent names no app here, so nothing answers it unless a run hands the activity a result.
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.account;
        if (account == null) {
            return Task.forException(new ApiException(new Status(-1)));
        }
        return Task.forResult(account);
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
