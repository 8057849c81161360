/*
 * Builds the JSON bodies for device registration, receipt reporting and tag binding, and hands
 * each one to PushRequest.send. Every body starts with app_id and app_key, read through
 * PushCommonUtils.getMetaData under the KKK_PUSH_APPID and KKK_PUSH_APPKEY keys, followed by the
 * package name, the push channel and the channel's device id; each call then adds its own fields.
 * Results come back asynchronously through ResponseCallback and are turned into DeviceIdCallback
 * or KKKPushCallback calls.
 */
package cn.k3.gamesdk.push.network;

import android.content.Context;
import android.util.Log;

import cn.k3.gamesdk.push.KKKPushCallback;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushApi {
    public static void registerDevice(final Context context, String pushChannel, String channelDeviceId, final DeviceIdCallback callback) {
        try {
            JSONObject paramsJson = new JSONObject();
            // Whatever getMetaData returns is put as is; JSONObject.put removes the key when the
            // value is null.
            paramsJson.put("app_id", PushCommonUtils.getMetaData(context, "KKK_PUSH_APPID"));
            paramsJson.put("app_key", PushCommonUtils.getMetaData(context, "KKK_PUSH_APPKEY"));
            // 包名
            paramsJson.put("package_name", context.getPackageName());
            paramsJson.put("push_channel", pushChannel);
            Log.v("KKKGamePush", "channelPushToken："+channelDeviceId);
            paramsJson.put("channel_device_id", channelDeviceId);
            PushRequest.send(context, "https://push.gamesdk.example/push/register", paramsJson, new ResponseCallback() {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    // PushRequest gives code 0 only when it parsed the whole reply. The device id
                    // is read from the decrypted data object, and a missing key gives an empty
                    // string.
                    if (code == 0) {
                        String deviceId = data.optString("device_id");
                        PushLog.logVerbose("sdk register success. deviceId=" + deviceId);
                        if (null != callback) {
                            callback.onDeviceId(deviceId);
                        }
                    } else {
                        // On failure the result is only logged and callback is not called, so a
                        // caller waiting for a device id hears nothing.
                        PushLog.logError("sdk register fail. msg=" + msg);
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the body are printed, and the callback is not invoked.
            e.printStackTrace();
        }
    }


    /**
     * taskId identifies the push and reportType gives the kind of receipt, sent as a JSON number.
     * Nothing is returned to the caller, and the result is only logged.
     */
    public static void reportEvent(Context context, String pushChannel,String channelDeviceId, String taskId, int reportType) {
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("app_id", PushCommonUtils.getMetaData(context, "KKK_PUSH_APPID"));
            paramsJson.put("app_key", PushCommonUtils.getMetaData(context, "KKK_PUSH_APPKEY"));
            paramsJson.put("package_name", context.getPackageName());
            paramsJson.put("push_channel", pushChannel);
            paramsJson.put("channel_device_id", channelDeviceId);

            // 推送ID
            paramsJson.put("task_id", taskId);
            // 回执类型
            paramsJson.put("report_type", reportType);
            PushRequest.send(context, "https://push.gamesdk.example/push/report", paramsJson, new ResponseCallback() {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        PushLog.logVerbose("sdk report success.");
                    } else {
                        PushLog.logError("sdk report fail. msg=" + msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the tags as a JSON array plus the device id to the common fields. On code 0 the
     * callback receives true with a fixed message; otherwise it receives false with the message
     * from PushRequest.
     */
    public static void bindTags(Context context,String pushChannel, String channelDeviceId, String deviceId, List<Integer> tagArr, final KKKPushCallback callback){
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("app_id", PushCommonUtils.getMetaData(context, "KKK_PUSH_APPID"));
            paramsJson.put("app_key", PushCommonUtils.getMetaData(context, "KKK_PUSH_APPKEY"));
            paramsJson.put("package_name", context.getPackageName());
            paramsJson.put("push_channel", pushChannel);
            paramsJson.put("channel_device_id", channelDeviceId);

            JSONArray tagsTemp = new JSONArray();
            // Tags are copied in list order, duplicates are kept, and an empty list sends an empty
            // array. A null list throws and ends in the catch below.
            for (int i = 0; i < tagArr.size(); i++) {
                tagsTemp.put(tagArr.get(i));
            }
            paramsJson.put("tags", tagsTemp);
            // device_id is sent alongside channel_device_id, and both come from the caller.
            paramsJson.put("device_id", deviceId);
            PushRequest.send(context, "https://push.gamesdk.example/push/tag/bind", paramsJson, new ResponseCallback() {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        PushLog.logError("sdk bind tag success. ");
                        if (null != callback) {
                            callback.finish(true,"绑定标签ID成功");
                        }
                    } else {
                        PushLog.logError("sdk bind tag fail. msg=" + msg);
                        if (null != callback) {
                            callback.finish(false,msg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // This path runs synchronously when building the body throws, so the callback can run
            // before this method returns.
            if (null != callback) {
                callback.finish(false,"绑定标签ID失败");
            }
        }
    }
    /**
     * Works like bindTags but posts to the unbind endpoint and reports with unbind messages.
     */
    public static void unbindTags(Context context,String pushChannel, String channelDeviceId, String deviceId, List<Integer> tagArr, final KKKPushCallback callback) {
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("app_id", PushCommonUtils.getMetaData(context, "KKK_PUSH_APPID"));
            paramsJson.put("app_key", PushCommonUtils.getMetaData(context, "KKK_PUSH_APPKEY"));
            paramsJson.put("package_name", context.getPackageName());
            paramsJson.put("push_channel", pushChannel);
            paramsJson.put("channel_device_id", channelDeviceId);

            JSONArray tagsTemp = new JSONArray();
            for (int i = 0; i < tagArr.size(); i++) {
                tagsTemp.put(tagArr.get(i));
            }
            paramsJson.put("tags", tagsTemp);
            paramsJson.put("device_id", deviceId);
            PushRequest.send(context, "https://push.gamesdk.example/push/tag/unbind", paramsJson, new ResponseCallback() {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        PushLog.logError("sdk unbind tag success. ");
                        if (null != callback) {
                            callback.finish(true,"解绑标签ID成功");
                        }
                    } else {
                        PushLog.logError("sdk unbind tag fail. msg=" + msg);
                        if (null != callback) {
                            callback.finish(false,msg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // As in bindTags, a failure while building the body reports false at once.
            if (null != callback) {
                callback.finish(false,"解绑标签ID失败");
            }
        }
    }


}
