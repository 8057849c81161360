/*
 * Receives the result of a forum request from the game-center SDK and only writes it to the debug
 * log, with the error code on failure; nothing is passed on to the game.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3Logger;

import com.nearme.game.sdk.callback.ApiCallback;

class ForumCallback implements ApiCallback {
    final OppoChannel channel;

    ForumCallback(OppoChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(String msg) {
        K3Logger.d("callOppoForum onSuccess msg = " + msg);
    }

    @Override
    public void onFailure(String msg, int code) {
        K3Logger.d("callOppoForum onFailure msg = " + msg + " code = " + code);
    }
}
