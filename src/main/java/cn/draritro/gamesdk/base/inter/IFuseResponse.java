package cn.draritro.gamesdk.base.inter;

import android.app.Activity;

import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;

import org.json.JSONObject;

/**
 * How a channel reports to the fuse layer. Code 0 is success.
 */
public interface IFuseResponse {
    void onInit(long code, String msg);

    /** @param verify told the fuse server's login check, when the channel waits on it; may be null */
    void onLogin(long code, String msg, ChannelLoginResult result, IResponse<JSONObject> verify);

    void onLogout(long code, String msg);

    void onPayFinish(long code, String msg);

    void onExit(long code, String msg);

    void reloginOnFinish(long code, String msg);

    void invokeFuseMethod(Activity activity, String method, JSONObject params, K3RequestCallback callback);
}
