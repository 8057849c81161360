/* Stand-in for the Honor game center joint SDK's result callback (see sdk.GCJointSdk). */
package com.hihonor.gamecenter.gcjointsdk;

public interface APICallback {
    void onSuccess(String result);

    void onFailure(int errCode, String errMsg);
}
