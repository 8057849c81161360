/*
 * Stand-in for HUAWEI Account Kit (a sign-in service, not rebuilt here). It holds the signed-in
 * account: silent sign-in answers it at once; with null, silent sign-in fails and the game must
 * open the sign-in page (see AccountAuthService).
 */
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    /** The signed-in account; null: nobody is signed in. */
    public static AuthAccount account = new AuthAccount("hw_openid_10001", "hw_unionid_10001", "HuaweiPlayer");

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }
}
