package cn.draritro.gamesdk.fuse.http;

import android.content.Context;

import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

/**
 * Asks the fuse server for the GM page of the signed-in fuse account and the app's game id
 * (meta-data KKK_GAME_ID). The answer's data is JSON {"gm_url"} on success.
 */
public final class GmInfoRequester {
    private GmInfoRequester() {
    }

    public static void requestGmInfo(Context context, K3RequestCallback callback) {
        callback.onResponse(FuseServer.gmInfo(CommonBackLoginInfo.getInstance().userId,
                MetaDataUtil.getString(context, "KKK_GAME_ID")));
    }
}
