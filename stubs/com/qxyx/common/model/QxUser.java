/* Stand-in for QxSDK's signed-in account (Zhijin SDK). */
package com.qxyx.common.model;

public class QxUser {
    public String guid;
    public String cp_ext = "";
    public String timestamp;
    public String userId;
    public String new_sign;

    public QxUser(String userId) {
        this.userId = userId;
        this.guid = "guid_" + userId;
        this.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        this.new_sign = "sign_" + userId;
    }

    @Override
    public String toString() {
        return "QxUser{userId=" + userId + ", guid=" + guid + "}";
    }
}
