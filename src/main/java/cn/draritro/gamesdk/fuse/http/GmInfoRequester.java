package cn.draritro.gamesdk.fuse.http;

import android.content.Context;

import cn.draritro.component.tools.network.volley.K3RequestCallback;

/**
 * Asks the fuse server for the GM page. The answer's data is JSON {"gm_url"} on success.
 */
public final class GmInfoRequester {
    private GmInfoRequester() {
    }

    public static void requestGmInfo(Context context, K3RequestCallback callback) {
        callback.onResponse(FuseServer.gmInfo());
    }
}
