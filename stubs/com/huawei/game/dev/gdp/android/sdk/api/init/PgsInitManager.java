/* Stand-in for Huawei's game forum SDK (GDP), not rebuilt here: init succeeds at once. */
package com.huawei.game.dev.gdp.android.sdk.api.init;

import com.huawei.game.dev.gdp.android.sdk.api.bean.MomentInitParam;
import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;

public final class PgsInitManager {
    private static final PgsInitManager INSTANCE = new PgsInitManager();

    private PgsInitManager() {
    }

    public static PgsInitManager getInstance() {
        return INSTANCE;
    }

    public void init(MomentInitParam param, PgsInitCallback callback) {
        callback.onSuccess(new Response(0, "success"));
    }
}
