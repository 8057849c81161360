/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): the anti-addiction component.
 */
package com.bytedance.ttgame.rocketapi.antiaddiction;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IAntiAddictionService extends IModuleApi {
    void setStatusChangedListener(IAntiAddictionStatusListener listener);
}
