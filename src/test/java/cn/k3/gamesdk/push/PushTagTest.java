package cn.k3.gamesdk.push;

import static org.junit.Assert.assertEquals;

import cn.k3.gamesdk.push.impl.PushManager2;

import example.gamesdk.push.PushServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/** J33: tag bind/unbind with the push server stand-in. */
public class PushTagTest extends PushTestBase {
    final List<String> results = new ArrayList<String>();
    final KKKPushCallback callback = new KKKPushCallback() {
        @Override public void finish(boolean ok, String msg) { results.add(ok + " " + msg); }
    };

    String await(final int n) throws Exception {
        waitFor(new Callable<Boolean>() { @Override public Boolean call() { return results.size() >= n; } });
        return results.get(n - 1);
    }

    @Test public void bindAndUnbindTags() throws Exception {
        boot("samsung");
        List<Integer> tags = Arrays.asList(3, 7);
        sdk.bindTag(app, tags, callback);
        assertEquals("false 绑定标签失败，deviceId未生成", await(1));
        sdk.unbindTag(app, new ArrayList<Integer>(), callback);
        assertEquals("false 解绑标签失败，参数tags不能为空", await(2));

        PushManager2.getInstance().saveDeviceId(app, "dev_0001");   // known from an earlier registration
        sdk.bindTag(app, tags, callback);
        assertEquals("true 绑定标签ID成功", await(3));
        sdk.unbindTag(app, tags, callback);
        assertEquals("true 解绑标签ID成功", await(4));
        assertEquals(Arrays.asList("/push/tag/bind", "/push/tag/unbind"), PushServer.paths);

        PushServer.nextReply = "{\"code\":7,\"msg\":\"tag 7 unknown\"}";
        sdk.bindTag(app, tags, callback);
        assertEquals("false tag 7 unknown", await(5));
    }
}
