/*
 * Stand-in for Huawei Push's message service (com.huawei.hms.push.HmsMessageService); the code only
 * probes for the class.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
