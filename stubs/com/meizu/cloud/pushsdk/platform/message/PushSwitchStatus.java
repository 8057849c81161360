/*
 * Stand-in for Meizu push's status type (com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus).
 */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
