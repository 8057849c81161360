/*
 * Stand-in for Huawei Push's switch (com.huawei.hms.push.HmsMessaging): turning push on or off
 * succeeds.
 */
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        return Task.forResult(null);
    }

    public Task<Void> turnOffPush() {
        return Task.forResult(null);
    }
}
