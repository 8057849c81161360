/*
 * Decides what to do with the content string of an OPPO data message. handleMessage first tries to
 * read the string as an intent: URI. If some activity can handle that intent, nothing more happens
 * here. Otherwise a string that parses as a JSON object goes to handleJsonMessage, and one
 * starting with "command" goes to handleCommand.
 */
package cn.k3.gamesdk.push.impl.oppo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoMessageHandler {

    public static void handleMessage(Context context, String message) {
        Intent intent = null;
        try {
            // A malformed URI only prints a trace and leaves intent null. canResolveIntent treats
            // null as unresolvable, so plain text still reaches the JSON and command checks.
            intent = Intent.parseUri(message, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        try {
            // Exceptions from either branch are printed and swallowed, so a bad payload never
            // propagates to the calling service.
            if (!canResolveIntent(context, intent)) {
                if (isJsonMessage(message)) {
                    handleJsonMessage(context, message);
                } else if (message.startsWith("command")) {
                    handleCommand(context, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleCommand(Context context, String message) {
    }

    private static void handleJsonMessage(Context context, String message) throws JSONException {
        // Throws JSONException on invalid input, but handleMessage only calls this after
        // isJsonMessage has parsed the same string successfully.
        JSONObject jsonObject = new JSONObject(message);
        String actionUrl = jsonObject.optString("actionUrl");
        String actionActivity = jsonObject.optString("actionActivity");
        String logoUrl = jsonObject.optString("logoUrl");
        String title = jsonObject.optString("title");
        String content = jsonObject.optString("content");
        JSONObject params = jsonObject.optJSONObject("actionParams");
    }

    private static boolean canResolveIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        final List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // MATCH_DEFAULT_ONLY limits matches to activities declaring CATEGORY_DEFAULT, which
        // startActivity would pick; a non-empty list counts as resolvable.
        return (resolveInfoList != null && resolveInfoList.size() > 0);
    }

    /**
     * 判断json格式的数据
     *
     */
    private static boolean isJsonMessage(String content) {
        try {
            // Parses only to test validity; the object is discarded, and handleJsonMessage parses
            // the string a second time.
            JSONObject jsonObject = new JSONObject(content);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
