/*
 * Tests the push SDK's wire layer without booting the game. A JSON body must round-trip through
 * CryptoHelper with a string key, and RsaStringCipher's output must decode to a fixed length.
 * PushRequest.send is run against a row of canned server replies, and each is mapped to the code,
 * msg and data that the callback receives. PushMessageParser must reject a message that lacks
 * notify_type or receipt_type, and carry the fields of a good one through an Intent.
 */
package cn.k3.gamesdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import cn.k3.gamesdk.push.crypto.Base64Codec;
import cn.k3.gamesdk.push.crypto.CryptoHelper;
import cn.k3.gamesdk.push.crypto.RsaStringCipher;
import cn.k3.gamesdk.push.entity.KKKPushMessage;
import cn.k3.gamesdk.push.entity.NotificationStyle;
import cn.k3.gamesdk.push.network.PushRequest;
import cn.k3.gamesdk.push.network.ResponseCallback;
import cn.k3.gamesdk.push.util.PushMessageParser;

import example.gamesdk.push.PushServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

/** The request encryption, the reply parsing branches and the push message fields. */
public class PushProtocolTest extends PushTestBase {

    @Test public void cryptoRoundTrip() throws Exception {
        String json = "{\"app_id\":\"1001\",\"push_channel\":\"getui\",\"text\":\"推送\"}";
        // The sealed form must differ from the input and decrypt back to it exactly, Chinese text
        // included.
        String sealed = CryptoHelper.encrypt("k3Ab9xY2pQ7rT5mW", json);
        assertNotEquals(json, sealed);
        assertEquals(json, CryptoHelper.decrypt("k3Ab9xY2pQ7rT5mW", sealed));
        // The RSA-wrapped key is Base64 text; the test pins its decoded length at 128 bytes.
        assertEquals(128, Base64Codec.decode(RsaStringCipher.encrypt("k3Ab9xY2pQ7rT5mW")).length);
    }

    @Test public void replyParsing() throws Exception {
        final List<String> results = new ArrayList<String>();
        // Each reply at index i is served in turn and must give expected[i]. Code 0 with msg
        // passes through with null data, whether data is absent or an empty array. A missing msg,
        // a data object or non-JSON gives -1 with 解析数据出错. An empty body gives -1 with 请求接口出错.
        String[] replies = {"{\"code\":0,\"msg\":\"ok\"}", "{\"code\":0,\"msg\":\"ok\",\"data\":[]}",
                "{\"code\":3,\"msg\":\"no\"}", "{\"code\":0}", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"d\":\"x\",\"ts\":\"y\"}}",
                "not json", ""};
        String[] expected = {"0 ok null", "0 ok null", "3 no null", "-1 解析数据出错 null", "-1 解析数据出错 null",
                "-1 解析数据出错 null", "-1 请求接口出错 null"};
        for (int i = 0; i < replies.length; i++) {
            // A static reply makes PushServer answer every request with this body until the next
            // assignment.
            PushServer.fixedReply = replies[i];
            PushRequest.send(app, "https://push.gamesdk.example/push/report", new JSONObject().put("task_id", "t"),
                    new ResponseCallback() {
                        @Override public void onResult(int code, String msg, JSONObject data) {
                            results.add(code + " " + msg + " " + data);
                        }
                    });
            // The callback runs on the main looper, so waitFor idles it until the i+1-th result is
            // in; n is a final copy for the anonymous class.
            final int n = i + 1;
            waitFor(new Callable<Boolean>() { @Override public Boolean call() { return results.size() >= n; } });
            // The reply itself is the assertion message, so a failure names the case.
            assertEquals(replies[i], expected[i], results.get(i));
        }
    }

    @Test public void messageFields() throws Exception {
        // A message needs both notify_type and receipt_type; missing either one, or an empty
        // string, gives null.
        assertNull(PushMessageParser.parsePushData(app, "{\"task_id\":\"t\",\"receipt_type\":1}"));
        assertNull(PushMessageParser.parsePushData(app, "{\"task_id\":\"t\",\"notify_type\":1}"));
        assertNull(PushMessageParser.parsePushData(app, ""));
        Object[] parsed = PushMessageParser.parsePushData(app,
                "{\"task_id\":\"t9\",\"title\":\"T\",\"body\":\"B\",\"payload\":\"P\",\"notify_type\":2,\"receipt_type\":2}");
        // parsed holds the message at index 0 and the style at index 1. Each is rebuilt from the
        // Intent that buildIntent makes, to prove the fields survive the extras.
        KKKPushMessage msg = new KKKPushMessage(PushMessageParser.buildIntent((KKKPushMessage) parsed[0], null));
        NotificationStyle style = new NotificationStyle(PushMessageParser.buildIntent(null, (NotificationStyle) parsed[1]));
        // The app id 1001 and package name are not in the JSON, so they come from the app.
        assertEquals("t9 T B P 1001 org.cocos2dx.lua", msg.getTaskId() + " " + msg.getTitle() + " " + msg.getContent()
                + " " + msg.getPayload() + " " + msg.getAppId() + " " + msg.getPackageName());
        assertEquals(0, style.getClickType());        // no extra: launch the app
        assertEquals(2, style.getNotifyType());
        assertNull(style.getClickUrl());
        assertEquals(2, style.getReceiptType());
    }
}
