/*
 * Receives success or failure and a message, as tag binding reports them.
 */
package cn.k3.gamesdk.push;

public interface KKKPushCallback {
    void finish(boolean isSuccess, String msg);
}
