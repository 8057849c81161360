/*
 * Stand-in for vivo push's notification message (com.vivo.push.model.UPSNotificationMessage).
 */
package com.vivo.push.model;

public class UPSNotificationMessage {
    public String getSkipContent() {
        return null;
    }

    public long getMsgId() {
        return 0L;
    }
}
