/*
 * Stand-in for Huawei Push's message type (com.huawei.hms.push.RemoteMessage); probed only.
 */
package com.huawei.hms.push;

public class RemoteMessage {
}
