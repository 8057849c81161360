/* Stand-in for Huawei's game forum SDK (GDP) forum page callback (see OpenForumManager). */
package com.huawei.game.dev.gdp.android.sdk.api.forum;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;

public interface OpenForumCallback {
    void onSuccess(Response response);

    void onFailure(Response response);
}
