/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): the answer to exit: the SDK's own dialog was confirmed, or it has none.
 */
package com.bytedance.ttgame.rocketapi.account;

public interface IExitCallback {
    void onExit();

    void noExitDialog();
}
