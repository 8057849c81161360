/*
 * Stand-in for the OPPO game SDK's exit callback (com.nearme.game.sdk, not rebuilt here).
 */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
