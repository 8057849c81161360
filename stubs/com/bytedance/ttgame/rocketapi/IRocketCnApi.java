/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): the event report component.
 */
package com.bytedance.ttgame.rocketapi;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

public interface IRocketCnApi extends IModuleApi {
    void onEvent(String event, JSONObject params);
}
