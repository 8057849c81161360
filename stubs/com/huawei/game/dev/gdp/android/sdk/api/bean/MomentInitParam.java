/* Stand-in for Huawei's game forum SDK (GDP) init parameters (see init.PgsInitManager). */
package com.huawei.game.dev.gdp.android.sdk.api.bean;

import android.app.Activity;

public class MomentInitParam {
    final String appId;

    public MomentInitParam(Activity activity, String appId, String cpId, String cpKey, String extra) {
        this.appId = appId;
    }
}
