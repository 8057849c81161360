/*
 * Stand-in for Huawei Push's token service (com.huawei.hms.aaid.HmsInstanceId): getToken answers
 * at once with the token the stand-in holds (a run may set it; null means no token).
 */
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    public static String token = "hw_token_0001";

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        return token;
    }
}
