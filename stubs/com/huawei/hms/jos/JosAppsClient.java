/*
 * Stand-in for HUAWEI Game Service's init (JosAppsClient), not rebuilt here: init succeeds at once,
 * or fails with the status code a run sets in initStatusCode. The anti-addiction callback given at
 * init is kept: antiAddictionExit() plays a minor's play time ending.
 */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    /** 0: init succeeds; any other value: init fails with that status code. */
    public static int initStatusCode = 0;
    private static AntiAddictionCallback antiAddictionCallback;

    /** For a run: a minor's play time is up; the anti-addiction service asks the game to exit. */
    public static void antiAddictionExit() {
        antiAddictionCallback.onExit();
    }

    public Task<Void> init(AppParams appParams) {
        antiAddictionCallback = appParams.antiAddictionCallback;
        if (initStatusCode != 0) {
            return Task.forException(new ApiException(new Status(initStatusCode)));
        }
        return Task.forResult(null);
    }
}
