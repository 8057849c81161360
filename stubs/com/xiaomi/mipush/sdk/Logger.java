/*
 * Stand-in for MiPush's log switch (com.xiaomi.mipush.sdk.Logger).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static void setLogger(Context context, LoggerInterface logger) {
        // Only sets the tag and keeps no logger, unlike MiPush, which logs through it.
        logger.setTag("mipush");
    }
}
