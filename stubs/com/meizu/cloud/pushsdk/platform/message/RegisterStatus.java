/*
 * Stand-in for Meizu push's status type (com.meizu.cloud.pushsdk.platform.message.RegisterStatus).
 */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
}
