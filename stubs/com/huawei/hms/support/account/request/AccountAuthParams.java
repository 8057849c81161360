/* Stand-in for HUAWEI Account Kit's sign-in parameters (see AccountAuthManager). */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
