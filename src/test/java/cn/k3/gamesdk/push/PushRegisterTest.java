/*
 * Boots the game on five brands in turn. Each must choose its push channel, send one more register
 * request and then return its vendor token from getPushChannelToken. Every register request is
 * refused by PushServer, so the KKKGamePush log must show five such failures. After that,
 * PushManager2 holds no device id and the receiver's rDeviceId is still the empty string that
 * fresh() set.
 */
package cn.k3.gamesdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.k3.game.push.GamePushReceiver;
import cn.k3.gamesdk.push.impl.PushManager2;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Channel by phone brand, vendor token, device registration refused by the push server stand-in. */
public class PushRegisterTest extends PushTestBase {

    /**
     * n counts register requests since the test began, so each later boot passes one more. The
     * token is polled because the vendor answer arrives asynchronously.
     */
    void expectRegistered(final String channel, final String token, int n) throws Exception {
        assertEquals(channel, sdk.getPushChannel());
        waitFor(served("/push/register", n));
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() { return token.equals(sdk.getPushChannelToken(app)); }
        });
    }

    @Test public void channelByBrandAndRegistration() throws Exception {
        boot("samsung");                                // Getui: the player agreed at an earlier start
        expectRegistered("getui", "gt_cid_0001", 1);

        boot("HUAWEI");
        expectRegistered("huawei", "hw_token_0001", 2);
        boot("Xiaomi");
        expectRegistered("xiaomi", "xm_regid_0001", 3);
        boot("OPPO");
        expectRegistered("oppo", "oppo_regid_0001", 4);
        boot("vivo");
        expectRegistered("vivo", "vivo_regid_0001", 5);

        // Five failures, one per boot, matched by the start of the refusal message.
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                int refused = 0;
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KKKGamePush"))
                    if (item.msg.startsWith("sdk register fail. msg=push server stand-in cannot issue device ids")) refused++;
                return refused == 5;
            }
        });
        assertNull(PushManager2.getInstance().getDeviceId(app));
        assertEquals("", GamePushReceiver.rDeviceId);
    }
}
