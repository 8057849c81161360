/*
 * Stand-in for Getui's pass-through message (com.igexin.sdk.message.GTTransmitMessage).
 */
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTNotificationMessage {
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, String pkgName, String clientId, byte[] payload) {
        super(taskId, messageId, pkgName, clientId);
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
