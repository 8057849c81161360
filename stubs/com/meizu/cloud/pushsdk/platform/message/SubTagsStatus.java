/*
 * Stand-in for Meizu push's status type (com.meizu.cloud.pushsdk.platform.message.SubTagsStatus).
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
