/* Stand-in for Huawei's game forum SDK (GDP) init callback (see PgsInitManager). */
package com.huawei.game.dev.gdp.android.sdk.api.init;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;

public interface PgsInitCallback {
    void onSuccess(Response response);

    void onFailure(Response response);
}
