/*
 * Stand-in for Getui's notification message (com.igexin.sdk.message.GTNotificationMessage).
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String taskId;
    private final String messageId;
    private final String pkgName;
    private final String clientId;

    public GTNotificationMessage(String taskId, String messageId, String pkgName, String clientId) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.pkgName = pkgName;
        this.clientId = clientId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAppid() {
        return "";
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Always empty here, like getContent and getAppid, whereas Getui fills these from the message
     * it delivers.
     */
    public String getTitle() {
        return "";
    }

    public String getContent() {
        return "";
    }
}
