/*
 * Stand-in for Huawei Push's send error (com.huawei.hms.push.SendException); probed only.
 */
package com.huawei.hms.push;

public class SendException extends Exception {
}
