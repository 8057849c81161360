/*
 * Stand-in for HUAWEI Game Service's init (JosAppsClient), not rebuilt here: init succeeds at once,
 * or fails with the status code a run sets in initStatusCode.
 */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    /** 0: init succeeds; any other value: init fails with that status code. */
    public static int initStatusCode = 0;

    public Task<Void> init(AppParams appParams) {
        if (initStatusCode != 0) {
            return Task.forException(new ApiException(new Status(initStatusCode)));
        }
        return Task.forResult(null);
    }
}
