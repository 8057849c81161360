/*
 * Sends one encrypted POST through the shared Volley queue and turns the reply into a
 * ResponseCallback call. Each request gets a fresh 16-character key: the JSON body is encrypted
 * with CryptoHelper under that key, and the key itself is encrypted with RsaStringCipher; both
 * results are URL-encoded into form fields p and ts. A reply reverses this: its data object
 * carries an encrypted payload d and an encrypted key ts, and the key is decrypted first and then
 * used on d.
 */
package cn.k3.gamesdk.push.network;

import android.content.Context;
import android.text.TextUtils;

import cn.k3.gamesdk.push.crypto.CryptoHelper;
import cn.k3.gamesdk.push.crypto.RsaStringCipher;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushLog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushRequest {

    public static void send(final Context context, String url, JSONObject jsonParams, final ResponseCallback callback) {
        try {
            // A new key is made on every call, so each body is encrypted under its own key.
            final String key = randomString(16);
            String data = jsonParams.toString();
            final String encryptedJson = URLEncoder.encode(CryptoHelper.encrypt(key, data));
            final String encryptedKey = URLEncoder.encode(RsaStringCipher.encrypt(key));

            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("p", encryptedJson);
            params.put("ts", encryptedKey);

            PushLog.logVerboseOnly("请求URL：" + url);
            PushLog.logVerboseOnly("请求参数：" + data);
            PushLog.logVerboseOnly("请求：" + url + "?p=" + encryptedJson + "&ts=" + encryptedKey);

            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseResponse(response);
                        }

                        protected void parseResponse(String response) {
                            PushLog.logVerboseOnly("请求结果：" + response);
                            // code stays -1 unless every step below succeeds, so a caller that
                            // treats 0 as success never sees a partly parsed reply.
                            int code = -1;
                            String msg = "";
                            JSONObject data = null;
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    // Example: a reply of {"code":0,"msg":"ok"} with no data field
                                    // yields onResult(0, "ok", null), while a malformed body
                                    // yields onResult(-1, the parse-error text, null).
                                    JSONObject header = new JSONObject(response);
                                    int codeTemp = header.getInt("code");
                                    msg = header.getString("msg");
                                    // data stays null when the reply has no data field or when
                                    // either d or ts is empty; code and msg are still used in that
                                    // case.
                                    if (PushCommonUtils.hasValue(header, "data")) {
                                        JSONObject dataTemp = header.getJSONObject("data");
                                        String d = dataTemp.optString("d");
                                        String tsTemp = dataTemp.optString("ts");
                                        if (!TextUtils.isEmpty(d) && !TextUtils.isEmpty(tsTemp)) {
                                            String keyTemp = RsaStringCipher.decrypt(tsTemp);
                                            String dataJson = CryptoHelper.decrypt(keyTemp, d);
                                            PushLog.logVerboseOnly("解密data：" + dataJson);
                                            data = new JSONObject(dataJson);
                                        }
                                    }
                                    // 全部解析成功后才采用返回码
                                    code = codeTemp;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any failure, including a decryption failure, discards
                                    // codeTemp and reports -1; a msg read before the failure is
                                    // overwritten with the parse-error text.
                                    msg = "解析数据出错";
                                }
                            } else {
                                msg = "请求接口出错";
                            }
                            if (null != callback) {
                                callback.onResult(code, msg, data);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String errMsg = "";
                            // When a networkResponse exists, Volley's error message is passed on;
                            // otherwise a fixed network-error text is used.
                            if (null != error.networkResponse) {
                                errMsg = error.getMessage();
                            } else {
                                errMsg = "网络异常";
                            }
                            PushLog.logVerboseOnly("请求结果：code=-1，msg=" + errMsg);
                            if (null != callback) {
                                // Transport errors and unparsable replies both arrive as code -1
                                // with null data, so a caller cannot tell them apart by code.
                                callback.onResult(-1, errMsg, null);
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls getParams when it builds the POST body, which is how p and ts
                    // are sent as form fields.
                    return buildParams();
                }

                protected HashMap<String, String> buildParams() {
                    return params;
                }
            };
            // 设置超时时间
            postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The retry policy set above gives each attempt a 10-second timeout, with Volley's
            // default retry count and backoff. The queue is RequestManager's, created from the
            // application context.
            RequestManager.getInstance(context.getApplicationContext()).addToRequestQueue(postRequest);
        } catch (Exception e) {
            // Failures before queuing, such as encryption errors, are only printed, and the
            // callback is not called.
            e.printStackTrace();
        }
    }

    /**
     * Builds a string of size characters, each drawn uniformly by SecureRandom from the 62 letters
     * and digits; a size of 16 gives the per-request key.
     */
    private static String randomString(int size) {
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
}
