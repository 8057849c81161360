/*
 * Stand-in for the fuse backend of the SDK's maker, a server that is not rebuilt here: the login
 * check after a channel login, order notices (invokeFuseMethod), the fuse pay orders of
 * ChannelPayUtil and the GM info. It accepts any channel credential, answers every order unpaid
 * unless a test's own call sets it paid, and answers GM info with the GM page address of the
 * signed-in fuse account and game (none when no account is signed in).
 */
package cn.draritro.gamesdk.fuse.http;

import android.net.Uri;

import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class FuseServer {
    private static final String[] ACCOUNT_KEYS = {"openid", "open_id", "uid", "user_id", "userId", "sdk_user_id", "access_token", "tokenkey"};
    private static final String GM_PAGE = "https://gm.gamesdk.example/gm";
    private static boolean paid;

    private FuseServer() {
    }

    /** For tests only: whether orders answer paid from now on. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * @return {"code":0,"msg":…,"data":"{\"user_id\":…,\"user_name\":…,\"sdk_open_id\":…,\"game_guid\":…}"}: the
     * account is the channel's user id, else the first account field of its credential
     */
    public static JSONObject loginCheck(String channelName, ChannelLoginResult result) {
        JSONObject answer = new JSONObject();
        try {
            String account = result == null ? null : result.userId;
            for (int i = 0; result != null && isEmpty(account) && i < ACCOUNT_KEYS.length; i++) {
                account = result.data.optString(ACCOUNT_KEYS[i], null);
            }
            if (isEmpty(account)) {
                return answer.put("code", -1).put("msg", "登录校验失败，渠道凭证为空");
            }
            JSONObject data = new JSONObject()
                    .put("user_id", account)
                    .put("user_name", isEmpty(result.userName) ? account : result.userName)
                    .put("sdk_open_id", channelName + "_" + account)
                    .put("game_guid", account);
            return answer.put("code", 0).put("msg", "登录校验成功").put("data", data.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An order notice or other fuse method: orders answer unpaid. */
    public static K3ResultInfo invoke(String method, JSONObject params) {
        if ("orderNoticeWithResult".equals(method)) {
            return order();
        }
        return new K3ResultInfo(-1, "unknown method " + method, null);
    }

    /** A fuse pay order through the pay channel {@code payChannelId}. */
    public static K3ResultInfo pay(int payChannelId, String orderId, int amount) {
        return order();
    }

    /**
     * @return code 0 with data {"gm_url":…}, the GM page of fuse account {@code userId} in game
     * {@code gameId}; a non-zero code when no account is signed in or the game id is missing
     */
    public static K3ResultInfo gmInfo(String userId, String gameId) {
        if (isEmpty(userId)) {
            return new K3ResultInfo(-1, "请先登录", null);
        }
        if (isEmpty(gameId)) {
            return new K3ResultInfo(-1, "缺少游戏id", null);
        }
        String url = Uri.parse(GM_PAGE).buildUpon().appendQueryParameter("game_id", gameId)
                .appendQueryParameter("user_id", userId).build().toString();
        try {
            return new K3ResultInfo(0, "success", new JSONObject().put("gm_url", url).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static K3ResultInfo order() {
        return paid ? new K3ResultInfo(0, "支付成功", null) : new K3ResultInfo(-2, "未支付", null);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
