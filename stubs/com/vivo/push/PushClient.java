/*
 * Stand-in for vivo push's client (com.vivo.push.PushClient): turnOnPush answers at once with
 * state 0 and getRegId with the regId the stand-in holds (a run may set it). checkManifest throws
 * when the manifest declares no OpenClientPushMessageReceiver subclass.
 */
package com.vivo.push;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushClient {
    public static String regId = "vivo_regid_0001";

    private final Context context;

    private PushClient(Context context) {
        this.context = context;
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }

    public String getVersion() {
        return "3.0.0.4";
    }

    public void checkManifest() throws Exception {
        ActivityInfo[] receivers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        if (receivers != null) {
            for (ActivityInfo info : receivers) {
                if (OpenClientPushMessageReceiver.class.isAssignableFrom(Class.forName(info.name))) {
                    return;
                }
            }
        }
        throw new IllegalStateException("no OpenClientPushMessageReceiver in the manifest");
    }
}
