/*
 * Stand-in for Meizu push's message type (com.meizu.cloud.pushsdk.handler.MzPushMessage).
 */
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
