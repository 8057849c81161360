/*
 * Stand-in for the Baidu game SDK's exit listener (com.baidu.gamesdk, not rebuilt here).
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
