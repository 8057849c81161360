/* Stand-in for Huawei's game forum SDK (GDP), not rebuilt here: the forum page opens at once. */
package com.huawei.game.dev.gdp.android.sdk.api.forum;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;

public final class OpenForumManager {
    private static final OpenForumManager INSTANCE = new OpenForumManager();

    private OpenForumManager() {
    }

    public static OpenForumManager getInstance() {
        return INSTANCE;
    }

    public void openForumPage(int forumType, OpenForumCallback callback) {
        callback.onSuccess(new Response(0, "forum " + forumType));
    }
}
