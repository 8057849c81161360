/*
 * Stand-in for HUAWEI Game Service's player client, not rebuilt here: the player is the account
 * signed in at AccountAuthManager (none: the call fails), of the age a run sets in age (by default
 * an adult with real name; 0: no real name), and answers on the main Looper after the call has
 * returned, as the service does; player events answer with their event id as transaction id.
 */
package com.huawei.hms.jos.games;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class PlayersClient {
    /** The player's age as real-name verification knows it; 0: the player has no real name. */
    public static int age = 30;

    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        final TaskCompletionSource<Player> source = new TaskCompletionSource<Player>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AuthAccount account = AccountAuthManager.account;
                if (account == null) {
                    source.setException(new ApiException(new Status(-1)));
                } else {
                    source.setResult(new Player(account));
                }
            }
        });
        return source.getTask();
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        return Task.forResult("{\"transactionId\":\"" + eventId + "\"}");
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        AuthAccount account = AccountAuthManager.account;
        return Task.forResult(account == null ? null : new PlayerExtraInfo(account.getOpenId(), age));
    }
}
