/*
 * Receives the code, message and decrypted data; PushRequest uses -1 to mean failure.
 */
package cn.k3.gamesdk.push.network;

import org.json.JSONObject;

public interface ResponseCallback {
    void onResult(int code, String msg, JSONObject data);
}
