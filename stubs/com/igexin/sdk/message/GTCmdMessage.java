/*
 * Stand-in for Getui's command result message (com.igexin.sdk.message.GTCmdMessage).
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
