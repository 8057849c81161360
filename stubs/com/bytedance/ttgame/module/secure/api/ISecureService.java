/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): the security component handed to init.
 */
package com.bytedance.ttgame.module.secure.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface ISecureService extends IModuleApi {
}
