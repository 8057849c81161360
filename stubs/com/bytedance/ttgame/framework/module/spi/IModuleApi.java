/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): a component of the SDK.
 */
package com.bytedance.ttgame.framework.module.spi;

public interface IModuleApi {
}
