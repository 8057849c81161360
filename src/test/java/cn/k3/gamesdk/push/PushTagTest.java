/*
 * Calls Lua's invoke entry with bindTag or unbindTag and reads the answer from the
 * pushBindCallback Lua function. Without a saved device id, binding fails locally, and an empty
 * tags array fails unbinding. With one, both calls reach PushServer's tag endpoints and succeed. A
 * non-zero server code comes back to Lua as -1, carrying the server's own message.
 */
package cn.k3.gamesdk.push;

import static org.junit.Assert.assertEquals;

import cn.k3.gamesdk.push.impl.PushManager2;

import example.gamesdk.push.PushServer;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.Test;

/** Lua binds and unbinds push tags; the push server stand-in answers. */
public class PushTagTest extends PushTestBase {
    /**
     * Answers pile up in the same list, so n is the 1-based index of the answer this call must
     * produce, and each call passes one more than the last.
     */
    JSONObject call(String method, String tags, final int n) throws Exception {
        SDKHelper.invoke("{\"method\":\"" + method + "\",\"tags\":" + tags + "}");
        PushTestBase.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() { return lua("pushBindCallback").size() >= n; }
        });
        return lua("pushBindCallback").get(n - 1);
    }

    @Test public void bindAndUnbindTags() throws Exception {
        start(null);
        // Neither failure sends a request, which is why PushServer.paths later holds only the two
        // successful paths.
        assertEquals("绑定标签失败，deviceId未生成", call("bindTag", "[3,7]", 1).getString("msg"));
        assertEquals("解绑标签失败，参数tags不能为空", call("unbindTag", "[]", 2).getString("msg"));

        PushManager2.getInstance().saveDeviceId(activity, "dev_0001");   // known from an earlier registration
        JSONObject bound = call("bindTag", "[3,7]", 3);
        assertEquals(0, bound.getInt("code"));
        assertEquals("绑定标签ID成功", bound.getString("msg"));
        assertEquals("解绑标签ID成功", call("unbindTag", "[3,7]", 4).getString("msg"));
        assertEquals(Arrays.asList("/push/tag/bind", "/push/tag/unbind"), PushServer.paths);

        // The server's code 7 is not passed through; Lua sees -1 along with the server's msg text.
        PushServer.fixedReply = "{\"code\":7,\"msg\":\"tag 7 unknown\"}";
        JSONObject refused = call("bindTag", "[7]", 5);
        assertEquals(-1, refused.getInt("code"));
        assertEquals("tag 7 unknown", refused.getString("msg"));
    }
}
