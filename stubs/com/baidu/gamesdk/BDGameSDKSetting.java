/*
 * Stand-in for the Baidu game SDK's init settings (com.baidu.gamesdk, not rebuilt here).
 */
package com.baidu.gamesdk;

public class BDGameSDKSetting {
    public enum Domain { RELEASE }

    public enum Orientation { LANDSCAPE, PORTRAIT }

    int appId;
    String appKey;

    public void setAppID(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDomain(Domain domain) {
    }

    public void setOrientation(Orientation orientation) {
    }
}
