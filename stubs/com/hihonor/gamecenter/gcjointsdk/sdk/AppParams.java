/* Stand-in for the Honor game center joint SDK's init parameters (see GCJointSdk). */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gcjointsdk.sdk.callback.AntiAddictionCallback;

public class AppParams {
    String appId;
    AntiAddictionCallback antiAddictionCallback;

    public static class Builder {
        private final AppParams params = new AppParams();

        public Builder setAppId(String appId) {
            params.appId = appId;
            return this;
        }

        /**
         * This stub ignores the log, privacy and dialog-style settings, whereas the real builder
         * keeps them.
         */
        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        public Builder setAgreePrivacy(boolean agreePrivacy) {
            return this;
        }

        public Builder setDialogStyle(int dialogStyle) {
            return this;
        }

        public Builder setAntiAddictionCallback(AntiAddictionCallback callback) {
            params.antiAddictionCallback = callback;
            return this;
        }

        public AppParams build() {
            return params;
        }
    }
}
