/*
 * Stand-in for the GameBase union SDK (com.bytedance.ttgame.tob, a sign-in and billing service, not rebuilt here): the union account and pay service.
 */
package com.bytedance.ttgame.tob.optional.union.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

public interface IUnionService {
    void setLogoutCallback(ILogoutCallback callback);

    void login(Activity activity, IAccountCallback<UserInfoResult> callback);

    void logout(Activity activity, IAccountCallback<UserInfoResult> callback);

    void pay(Activity activity, PayInfo payInfo, IPayCallback<PayResult> callback);
}
