/* Stand-in for the Honor game center joint SDK's anti-addiction callback (see GCJointSdk). */
package com.hihonor.gamecenter.gcjointsdk.sdk.callback;

public interface AntiAddictionCallback {
    void onExit();
}
