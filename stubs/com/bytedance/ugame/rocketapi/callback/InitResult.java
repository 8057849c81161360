/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): a successful init.
 */
package com.bytedance.ugame.rocketapi.callback;

public class InitResult {
}
