/*
 * Sends an order's id and amount to the fuse server under the given pay channel id, then reports
 * the outcome to the current channel's IFuseResponse. The server's result code is reduced to two
 * outcomes before it reaches that callback.
 */
package cn.draritro.gamesdk.channel.util;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.gamesdk.KKKGameSdk;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.fuse.http.FuseServer;

/**
 * Pays an order through the fuse server's own pay channels, for channels whose SDK has no pay.
 */
public final class ChannelPayUtil {
    private ChannelPayUtil() {
    }

    public static void startPay(Activity activity, KKKGameChargeInfo chargeInfo, int payChannelId) {
        K3Logger.d(K3LogMode.PAY, "fuse pay " + chargeInfo + " payChannelId=" + payChannelId);
        K3ResultInfo result = FuseServer.pay(payChannelId, chargeInfo.getOrderId(), chargeInfo.getAmount());
        IFuseResponse callback = KKKGameSdk.getInstance().getChannel().callback;
        if (callback != null) {
            // Code 0 is passed on as 0, and any other code, for example 1 or -1, becomes -2; the
            // server's message goes along unchanged. When the channel has no callback, the result
            // is dropped.
            callback.onPayFinish(result.code == 0 ? 0 : -2, result.msg);
        }
    }
}
