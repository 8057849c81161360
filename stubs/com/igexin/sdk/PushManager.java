/*
 * Stand-in for Getui's push SDK entry point (com.igexin.sdk.PushManager). initialize hands the
 * client id to the GTIntentService subclass declared in the manifest; receivePayload is how a run
 * or test hands in a pass-through message.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {
    /** The client id the stand-in hands out; a run may set it. */
    public static String clientId = "gt_cid_0001";
    /** How many times initialize ran. */
    public static int initializeCount = 0;

    private static PushManager instance;

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        initializeCount++;
        GTIntentService service = findIntentService(context);
        if (service != null) {
            service.onReceiveClientId(context, clientId);
        }
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        logger.log("getui stand-in logger set");
    }

    public String getVersion(Context context) {
        return "3.2.14.0";
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    /** Delivers a pass-through payload to the declared GTIntentService, as Getui's push does. */
    public static void receivePayload(Context context, String taskId, byte[] payload) {
        GTIntentService service = findIntentService(context);
        if (service != null) {
            service.onReceiveMessageData(context, new GTTransmitMessage(taskId, "msg_" + taskId,
                    context.getPackageName(), clientId, payload));
        }
    }

    private static GTIntentService findIntentService(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services != null) {
                for (ServiceInfo info : services) {
                    Class<?> cls = Class.forName(info.name);
                    if (GTIntentService.class.isAssignableFrom(cls)) {
                        return (GTIntentService) cls.newInstance();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
